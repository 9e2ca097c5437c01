/*
 * Robolectric tests of the home screen's car grid. Each test builds the home screen through Flow,
 * then reads or taps grid cells found by cell, which lays out the RecyclerView so that view
 * holders exist. The tests check the grid's order and image display, and which screen or dialog a
 * tap on a car opens in each download state. They also check that logs stored while offline are
 * posted and deleted, and that the stored list still shows without a connection. setCity rewrites
 * the stored car list and cycles the activity so that the grid reads it again.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.adapters.HomeAdapter;
import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.activities.SeatSelectActivity;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.LogModel;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void theGridLoadsSortedAndShowsTheDownloadedImages() {
        HomeActivity home = Flow.home();
        // Position 0 is the downloaded car and position 1 the other; their images sit in folders 1
        // and 2, fetched by Host.completeDownloads.
        assertEquals("City", carName(home, 0));
        assertEquals("Amaze", carName(home, 1));
        assertTrue(new File(PreferenceManager.getFilePath() + "/.honda/1/city.png").exists());
        assertTrue(new File(PreferenceManager.getFilePath() + "/.honda/2/amaze.png").exists());
        // Images load asynchronously, so the drawable is awaited; shadow_iv is hidden for the car
        // with content and visible for the car without.
        Host.idleUntil("the images", () -> ((ImageView) cell(home, 0).findViewById(R.id.car_iv)).getDrawable() != null);
        assertEquals(View.GONE, cell(home, 0).findViewById(R.id.shadow_iv).getVisibility());
        assertEquals(View.VISIBLE, cell(home, 1).findViewById(R.id.shadow_iv).getVisibility());

        // A row bound anew to a car whose image is gone drops the picture it showed.
        new File(PreferenceManager.getFilePath() + "/.honda/2/amaze.png").delete();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        // Binding row 0's holder to position 1 runs the adapter's missing-image path on a holder
        // that already shows a picture.
        HomeAdapter.MyViewHolder row = (HomeAdapter.MyViewHolder) grid.findViewHolderForAdapterPosition(0);
        ((HomeAdapter) grid.getAdapter()).onBindViewHolder(row, 1);
        // The image load runs off the main thread, so settle gives it real time before the
        // drawable is checked.
        Host.settle(200);
        assertNull(row.listCarImageView.getDrawable());
    }

    @Test
    public void tappingACarFollowsItsContent() {
        ActivityController<HomeActivity> controller = Flow.homeController();
        HomeActivity home = controller.get();
        // Car 1 has content, so the tap goes straight to the seat screen, with car_id 1 and the
        // car model as extras.
        tap(home, 0);
        Intent seat = shadowOf(home).getNextStartedActivity();
        assertEquals(SeatSelectActivity.class.getName(), seat.getComponent().getClassName());
        assertEquals(1, seat.getIntExtra("car_id", 0));
        assertEquals("City", ((HomeCarModel) seat.getSerializableExtra("car_details")).getCarName());

        // The second car has no content, so its tap asks for a download: negative closes the
        // dialog, positive opens the download screen with flow from_dialog.
        tap(home, 1);
        Dialog download = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.download_content), message(download));
        Host.tap(download.findViewById(R.id.dialog_negative_btn));
        assertFalse(download.isShowing());
        tap(home, 1);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn));
        Intent fromDialog = shadowOf(home).getNextStartedActivity();
        assertEquals(LanguageDownloadActivity.class.getName(), fromDialog.getComponent().getClassName());
        assertEquals("from_dialog", fromDialog.getStringExtra("flow"));

        // While the status is downloading, the tap shows an alert and opens no screen.
        setCity(controller, "downloading", 2);
        tap(home, 0);
        assertEquals(home.getString(R.string.download_in_progress), DownloadTest.alertMessage());

        // With unzip_success and downloaded version 1, the tap offers new content; declining still
        // opens the seat screen and accepting opens the download screen.
        setCity(controller, "unzip_success", 1);
        tap(home, 0);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.new_content_available), message(update));
        Host.tap(update.findViewById(R.id.dialog_negative_btn));
        assertEquals(SeatSelectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, 0);
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn));
        assertEquals(LanguageDownloadActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Moving the car's content folder away makes the tap ask for a download again, as for a
        // car never downloaded.
        new File(PreferenceManager.getFilePath() + "/.honda/1/city/English_Petrol_Manual_11.json").getParentFile().renameTo(
                new File(PreferenceManager.getFilePath() + "/.honda/1/moved"));
        tap(home, 0);
        assertEquals(home.getString(R.string.download_content), message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void storedOfflineLogsArePostedAndDeleted() {
        HomeActivity first = Flow.home();
        // Logging out offline keeps the log as one local LogModel row marked feedback_taken no.
        Host.online(false);
        AndroidUtils.sendLogOutLog(first);
        assertEquals(1, LogModel.count(LogModel.class));
        assertTrue(LogModel.listAll(LogModel.class).get(0).getData().contains("\"feedback_taken\":\"no\""));
        Host.online(true);
        // Clearing the server's files before the new home launch means the logout line found
        // afterwards came from the stored row, which is deleted once posted.
        Host.clearStored();
        Host.launch(HomeActivity.class, null);
        Host.idleUntil("the stored log", () -> LogModel.count(LogModel.class) == 0);
        assertTrue(Host.stored("activity_log.jsonl").stream().anyMatch(l -> l.contains("\"activity\":\"logout\"")));
    }

    @Test
    public void offlineTheStoredListShows() {
        Flow.home();
        Host.online(false);
        // A fresh home screen offline still lists both cars from the stored list and shows the
        // connection toast.
        HomeActivity home = Host.launch(HomeActivity.class, null).get();
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals("Please check your connection! Try again", Host.toast());
    }

    private static void setCity(ActivityController<HomeActivity> home, String status, int downloaded) {
        ArrayList<HomeCarModel> cars = PreferenceManager.getCarList();
        // Changes only the first car, then saves the whole list back.
        cars.get(0).setStatus(status);
        cars.get(0).setDownloadedContentVersion(downloaded);
        PreferenceManager.saveCarList(cars);
        // The grid shows the stored list again when the screen comes back.
        home.pause().stop().restart().start().resume();
    }

    /**
     * Lays out the grid at 1000 by 2000 on every call so that the cell at position has a holder;
     * an unlaid position would give a null holder.
     */
    static View cell(HomeActivity home, int position) {
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String carName(HomeActivity home, int position) {
        return ((TextView) cell(home, position).findViewById(R.id.car_tv)).getText().toString();
    }

    private static void tap(HomeActivity home, int position) {
        Host.tap(cell(home, position).findViewById(R.id.car_iv));
    }

    /**
     * Fails at once if no dialog was shown, then reads the custom dialog's message view.
     */
    private static String message(Dialog dialog) {
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString();
    }
}
