/*
 * Robolectric tests of the content download screen. They cover fetching and unzipping a car's
 * archive, a broken archive, a missing object, merging the stored car list with the server list,
 * restore, and leaving the screen. State is read back through PreferenceManager's stored car list,
 * where each car's status string moves through values such as downloading, unzip_success,
 * unzip_failure and about_to_download. The helpers at the bottom lay out the RecyclerView so its
 * rows can be tapped, and they count S3 GET lines in Host's request log to prove that a second
 * fetch happened.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.os.Process;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.models.DownloadQueue;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.utils.AWSDownloadClass;
import com.ralvivia.obd.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.ArrayList;

/**
 * Every test starts from boot and clearStored, so no car list or log from another test remains.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void aRowsDownloadFetchesUnzipsAndRecordsTheContent() {
        LanguageDownloadActivity download = Flow.login();
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        Host.idleUntil("the car list", () -> rows.getAdapter().getItemCount() == 2);
        // Row 0 is car id 1. Its status reads downloading right after the tap, and the test then
        // waits until the unzip has finished.
        tapDownload(download, 0);
        assertEquals("downloading", car(1).getStatus());
        Host.idleUntil("the content", () -> car(1).getStatus().equals("unzip_success"));
        HomeCarModel city = car(1);
        // After success the car records content version 2, the folder name city/, and the unpacked
        // JSON inside that folder, and an asset_download line appears in the activity log.
        assertEquals(2, city.getDownloadedContentVersion());
        assertEquals("city/", city.getUnZippedFolderName());
        assertTrue(new File(PreferenceManager.getFilePath() + "/.honda/1/city/English_Petrol_Manual_11.json").exists());
        Host.idleUntil("the download log", () -> Host.stored("activity_log.jsonl").stream().anyMatch(l -> l.contains("asset_download")));
    }

    @Test
    public void withNoStoredFilePathTheContentGoesToTheDevicesStorage() {
        LanguageDownloadActivity download = Flow.login();
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        Host.idleUntil("the car list", () -> rows.getAdapter().getItemCount() == 2);
        // The host's part: the device's own storage, its primary volume that can't be removed.
        File storage = Environment.getExternalStorageDirectory();
        // The volume is registered as primary and not removable, so the content is expected under
        // the storage directory itself.
        shadowOf((StorageManager) download.getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(new StorageVolumeBuilder("primary", storage,
                "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(true).setIsRemovable(false).build());
        // The stored path is cleared so that the storage volume is used instead.
        PreferenceManager.saveFilePath("");
        tapDownload(download, 0);
        Host.idleUntil("the content", () -> car(1).getStatus().equals("unzip_success"));
        assertTrue(new File(storage, ".honda/1/city/English_Petrol_Manual_11.json").exists());
    }

    @Test
    public void aBrokenArchiveFailsAsAWholeAndStaysRecordedSo() throws Exception {
        LanguageDownloadActivity download = Flow.login();
        Host.idleUntil("the car list", () -> PreferenceManager.getCarList() != null);
        File folder = new File(PreferenceManager.getFilePath() + "/.honda/1");
        folder.mkdirs();
        // Two entries, the second cut short.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("city/English_Petrol_Manual_11.json"));
            zip.write("{}".getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("city/english_welcome.wav"));
            byte[] noise = new byte[60000];
            // A fixed seed makes the bytes the same on every run. Random bytes barely compress, so
            // the second entry stays about 60000 bytes. Cutting 30000 bytes from the end therefore
            // lands inside the second entry and also drops the zip's central directory.
            new Random(7).nextBytes(noise);
            zip.write(noise);
        }
        File archive = new File(folder, "city_v2.zip");
        Files.write(archive.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() - 30000));
        // The test reaches the UnZipFile inner task through this instance and runs the unzip
        // directly on the broken file.
        AWSDownloadClass aws = new AWSDownloadClass(download, "key", "secret", "honda-content", download);
        DownloadQueue queue = new DownloadQueue("content/city_v2.zip", "1", archive.getPath(), true, false, folder.getPath());
        aws.new UnZipFile(archive.getPath(), folder.getPath(), queue).execute();
        Host.idleUntil("the unzip's failure", () -> car(1).getStatus().equals("unzip_failure"));
        // The failure is recorded on car 1, and the truncated second entry is not left on disk.
        assertFalse(new File(folder, "city/english_welcome.wav").exists());
    }

    @Test
    public void theCarHandedToTheDownloadScreenKeepsItsAssetSize() {
        HomeCarModel car = new HomeCarModel();
        car.setAssetSize("14 MB");
        Parcel parcel = Parcel.obtain();
        car.writeToParcel(parcel, 0);
        // The parcel is rewound before reading, so createFromParcel reads from the start and must
        // bring back the asset size written above.
        parcel.setDataPosition(0);
        assertEquals("14 MB", HomeCarModel.CREATOR.createFromParcel(parcel).getAssetSize());
    }

    @Test
    public void storedListMergesWithTheServerList() {
        Flow.login();
        Host.idleUntil("the car list", () -> PreferenceManager.getCarList() != null);
        HomeCarModel gone = car(1);
        gone.setId(9);
        // The stored list has car 1 mid-download at version 1, plus a car with id 9 that the
        // server does not send.
        store(1, "downloading", 1, "city/", gone);
        menuScreen();
        // A car stored as downloading keeps that status after the merge, and the screen still
        // shows two rows.
        assertEquals("downloading", car(1).getStatus());

        // Now car 1 is stored as unzipped at version 1, and the other car as unzipped at the
        // server's latest version in the folder amaze/.
        store(1, "unzip_success", 1, "city/", null);
        menuScreen();
        // After the merge both cars read about_to_download, car 2's downloaded version is -1, and
        // the stored list holds only the two server cars.
        assertEquals("about_to_download", car(1).getStatus());
        assertEquals("about_to_download", car(2).getStatus());
        assertEquals(-1, car(2).getDownloadedContentVersion());
        assertEquals(2, PreferenceManager.getCarList().size());
    }

    @Test
    public void aMissingObjectFailsAndTheRowCanBeTriedAgain() {
        LanguageDownloadActivity download = Flow.login();
        Host.idleUntil("the car list", () -> PreferenceManager.getCarList() != null);
        HomeCarModel withdrawn = car(1);
        // Pointing car 1 at an archive name that is not on the server makes the download fail.
        withdrawn.setAssetUrl("content/withdrawn.zip");
        download.downloadCarDetail(withdrawn);
        Host.idleUntil("the failure", () -> !car(1).getStatus().equals("about_to_download") && !car(1).getStatus().equals("downloading"));
        // Either failure status is accepted, together with the error toast.
        assertTrue(car(1).getStatus().equals("canceled") || car(1).getStatus().equals("download_error"));
        assertEquals("Something went wrong while downloading.", Host.toast());
        // The row can still be tapped after the failure, and that download succeeds.
        tapDownload(download, 0);
        Host.idleUntil("the content", () -> car(1).getStatus().equals("unzip_success"));
    }

    @Test
    public void leavingWaitsForTheDownloadThenContinueOpensHome() {
        LanguageDownloadActivity download = Flow.login();
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        Host.idleUntil("the car list", () -> rows.getAdapter().getItemCount() == 2);
        // Both are tried at once, before the main looper can hear of the download's end.
        tapDownload(download, 1);
        download.findViewById(R.id.continue_button).performClick();
        // Continue during a download shows the wait message instead of moving on.
        assertEquals(download.getString(R.string.download_in_progress_wait), alertMessage());
        // Reset so that the alert checked next must come from the back press.
        ShadowAlertDialog.reset();
        download.onBackPressed();
        assertEquals(download.getString(R.string.download_in_progress_wait), alertMessage());
        // The back press also shows the wait message and does not close the screen.
        assertFalse(download.isFinishing());
        Host.idleUntil("the content", () -> car(2).getStatus().equals("unzip_success"));
        // Once car 2 has unzipped, Continue opens HomeActivity and finishes the download screen.
        Host.tap(download.findViewById(R.id.continue_button));
        Host.next(download, HomeActivity.class);
        assertTrue(download.isFinishing());
    }

    @Test
    public void restoreAsksThenDownloadsAgain() {
        LanguageDownloadActivity download = Flow.login();
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        Host.idleUntil("the car list", () -> rows.getAdapter().getItemCount() == 2);
        // Restore is disabled until the row has content.
        assertFalse(row(download, 0).findViewById(R.id.restore_btn).isEnabled());
        tapDownload(download, 0);
        Host.idleUntil("the content", () -> car(1).getStatus().equals("unzip_success"));
        // The S3 GET count is taken after the first download, so the restore below must add
        // exactly one.
        long fetches = s3Fetches();

        Host.tap(row(download, 0).findViewById(R.id.restore_btn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The restore dialog shows the restore text, and its negative button closes it without a
        // download.
        assertEquals(download.getString(R.string.restore), ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString());
        Host.tap(dialog.findViewById(R.id.dialog_negative_btn));
        assertFalse(dialog.isShowing());

        Host.tap(row(download, 0).findViewById(R.id.restore_btn));
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn));
        // The positive button fetches the archive once more and ends again at unzip_success.
        Host.idleUntil("the second download", () -> s3Fetches() == fetches + 1 && car(1).getStatus().equals("unzip_success"));

        Host.tap(download.findViewById(R.id.continue_button));
        Host.next(download, HomeActivity.class);
    }

    @Test
    public void onTheMenuFlowContinueReturnsToTheCaller() {
        Flow.login();
        Host.idleUntil("the car list", () -> PreferenceManager.getCarList() != null);
        LanguageDownloadActivity download = menuScreen();
        Host.tap(download.findViewById(R.id.continue_button));
        // In the Menu flow Continue finishes the screen, whereas from the login flow it opens
        // HomeActivity.
        assertTrue(download.isFinishing());
    }

    /**
     * Launches the download screen in the Menu flow and waits until the merged list shows two
     * rows.
     */
    static LanguageDownloadActivity menuScreen() {
        LanguageDownloadActivity download = Host.launch(LanguageDownloadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanguageDownloadActivity.class).putExtra("flow", "Menu")).get();
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        Host.idleUntil("the merged list", () -> rows.getAdapter().getItemCount() == 2);
        return download;
    }

    /**
     * Stores the car list as an earlier run would have left it.
     */
    private static void store(int id, String status, int downloaded, String folder, HomeCarModel extra) {
        ArrayList<HomeCarModel> cars = PreferenceManager.getCarList();
        // The car with the given id gets the given status, version and folder. Every other car is
        // marked unzipped at its server's latest version in amaze/.
        for (HomeCarModel car : cars) {
            car.setStatus(car.getId() == id ? status : "unzip_success");
            car.setDownloadedContentVersion(car.getId() == id ? downloaded : car.getServerLatestContentVersion());
            car.setUnZippedFolderName(car.getId() == id ? folder : "amaze/");
        }
        if (extra != null) {
            // The extra car is appended as given, so a test can add one that the server does not
            // know.
            cars.add(extra);
        }
        PreferenceManager.saveCarList(cars);
    }

    static void tapDownload(LanguageDownloadActivity download, int position) {
        // Clicks the download image inside the row's own view.
        row(download, position).findViewById(R.id.download_image_view).performClick();
    }

    static View row(LanguageDownloadActivity download, int position) {
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        // A RecyclerView has no row views until it is laid out. Without this measure and layout at
        // 1000 by 2000, findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String alertMessage() {
        // Reads the message text of the newest alert dialog.
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static long s3Fetches() {
        // Counts the request log lines for the GET of the city archive, which show how many times
        // it was fetched.
        return Host.standInLog().stream().filter(l -> l.contains("GET honda-content.s3.amazonaws.com/content/city_v2.zip")).count();
    }

    static HomeCarModel car(int id) {
        // Reads the stored list and returns the first car with the id. It throws
        // NoSuchElementException if no stored car has that id.
        return PreferenceManager.getCarList().stream().filter(c -> c.getId() == id).findFirst().orElseThrow();
    }
}
