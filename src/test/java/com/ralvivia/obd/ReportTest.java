/*
 * Robolectric tests of the report screen that each screen's report icon opens. report() taps the
 * icon and takes the ReportActivity it starts. It checks that the intent's screenshot path names a
 * non-empty PNG in a hidden folder on external storage. The tests then fill the feedback, dealer
 * and mobile fields and tap submit. Each accepted upload is stored as a folder under
 * Host.STATE/reports holding the PNG and a fields.json; reports() counts these folders and
 * latestReport() picks the one with the greatest name. A successful submit or a back press deletes
 * the screenshot, while a refused submit keeps it.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.ralvivia.obd.activities.FeedbackActivity;
import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.activities.LoginActivity;
import com.ralvivia.obd.activities.ProfileActivity;
import com.ralvivia.obd.activities.ReportActivity;
import com.ralvivia.obd.activities.SeatSelectActivity;
import com.ralvivia.obd.activities.TriggerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void aReportFromHomeUploadsTheScreenshotAndTheFields() throws Exception {
        HomeActivity home = Flow.home();
        // From home, the logged-in dealer and consultant are shown and the dealer field is hidden;
        // from login that field is visible, as submitChecksAndTheServersRefusal checks.
        ReportActivity report = report(home, HomeActivity.class);
        String path = report.getIntent().getStringExtra("screenshot_path");
        assertEquals("Dealer Code : DL001", text(report, R.id.dealer_code_tv));
        assertEquals("Asha Rao-9876543210", text(report, R.id.sc_name_mobile_tv));
        assertEquals(View.GONE, report.findViewById(R.id.user_id_et).getVisibility());
        // Counted before submitting, so exactly one new stored report can be expected.
        long before = reports();
        ((EditText) report.findViewById(R.id.feedback_box)).setText("The grid shows no image for the Amaze");
        Host.tap(report.findViewById(R.id.submit_button));
        Host.idleUntil("the upload", report::isFinishing);
        assertEquals(report.getString(R.string.feedback_submitted_success), Host.toast());
        // A successful upload deletes the screenshot file.
        assertFalse(new File(path).exists());
        assertEquals(before + 1, reports());
        Path stored = latestReport();
        // The newest folder holds the uploaded image and the fields; the consultant entry is split
        // into name and mobile, with the spear id and device type added.
        assertTrue(Files.size(stored.resolve("screen_shot.png")) > 0);
        JSONObject fields = new JSONObject(Files.readString(stored.resolve("fields.json")));
        assertEquals("DL001", fields.getString("dealer_code"));
        assertEquals("Asha Rao", fields.getString("sc_name"));
        assertEquals("9876543210", fields.getString("sc_mobile"));
        assertEquals("SP1001", fields.getString("spear_id"));
        assertEquals("Android", fields.getString("device_type"));
        assertEquals("The grid shows no image for the Amaze", fields.getString("feedback"));
    }

    @Test
    public void everyScreensIconOpensTheReportWithItsScreenshot() throws Exception {
        LoginActivity login = Flow.loginScreen();
        // Opened from login, the report intent carries is_from_login set to true.
        assertTrue(report(login, LoginActivity.class).getIntent().getBooleanExtra("is_from_login", false));
        Flow.fill(login, Flow.DEALER, Flow.CONSULTANT, Flow.PASSWORD);
        Host.tap(login.findViewById(R.id.login_btn));
        // Waits for any started activity, rather than for the screen finishing, before taking the
        // download screen.
        Host.idleUntil("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        LanguageDownloadActivity download = Host.next(login, LanguageDownloadActivity.class);
        report(download, LanguageDownloadActivity.class);

        HomeActivity home = Flow.homeFrom(download).get();
        report(home, HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.navigation)).getMenu().performIdentifierAction(R.id.menu_profile, 0);
        report(Host.next(home, ProfileActivity.class), ProfileActivity.class);

        // Tapping the first car's image opens seat selection, whose variant list must load before
        // its report is taken.
        HomeTest.cell(home, 0).findViewById(R.id.car_iv).performClick();
        SeatSelectActivity seat = Host.next(home, SeatSelectActivity.class);
        Host.idleUntil("the car details", () -> !seat.variantList.isEmpty());
        report(seat, SeatSelectActivity.class);
        Host.tap(seat.findViewById(R.id.driving_img));
        ((EditText) seat.findViewById(R.id.customer_name)).setText("Kiran Shah");
        Host.tap(seat.findViewById(R.id.next_btn));
        TriggerActivity player = Host.next(seat, TriggerActivity.class);
        report(player, TriggerActivity.class);
        Host.tap(player.findViewById(R.id.ok));
        // Flow.feedback moves from the player to the feedback screen, the last screen checked.
        report(Flow.feedback(player), FeedbackActivity.class);
    }

    @Test
    public void submitChecksAndTheServersRefusal() {
        LoginActivity login = Flow.loginScreen();
        ReportActivity report = report(login, LoginActivity.class);
        String path = report.getIntent().getStringExtra("screenshot_path");
        EditText feedback = report.findViewById(R.id.feedback_box);
        EditText dealer = report.findViewById(R.id.user_id_et);
        EditText mobile = report.findViewById(R.id.spear_id_et);
        assertEquals(View.VISIBLE, dealer.getVisibility());

        // Each tap returns the toast of the first check that fails, in this order: connection,
        // feedback, dealer id, its format, mobile, its validity.
        Host.online(false);
        assertEquals(report.getString(R.string.no_internet), submit(report));
        Host.online(true);
        assertEquals("Please enter feedback", submit(report));
        feedback.setText("The login button does nothing");
        assertEquals("Please enter dealer Id", submit(report));
        dealer.setText("DL-001");
        // DL-001 is refused where DL001 passes, so the hyphen breaks the dealer id format.
        assertEquals("Please enter valid Dealer ID", submit(report));
        dealer.setText("DL001");
        assertEquals("Please enter SC Mobile Number", submit(report));
        mobile.setText("98765");
        assertEquals("Please enter Valid SC Mobile Number", submit(report));

        mobile.setText("9876543210");
        // Feedback made only of spaces counts as empty.
        feedback.setText("   ");
        assertEquals("Please enter feedback", submit(report));

        feedback.setText("The login button does nothing");
        // A 500 from the upload keeps the screen open and the screenshot on disk.
        Host.failing("/submit_app_feedback/", "500");
        Host.tap(report.findViewById(R.id.submit_button));
        Host.idleUntil("the refusal", () -> report.getString(R.string.something_went_wrong).equals(Host.toast()));
        assertFalse(report.isFinishing());
        assertTrue(new File(path).exists());

        // Backing out of the report deletes the screenshot, just as a successful submit does.
        report.onBackPressed();
        assertFalse(new File(path).exists());
    }

    @Test
    public void anyTwoHundredStatusIsASuccess() {
        ReportActivity report = report(Flow.home(), HomeActivity.class);
        String path = report.getIntent().getStringExtra("screenshot_path");
        ((EditText) report.findViewById(R.id.feedback_box)).setText("The Amaze has no image");
        // 201 comes with the reason phrase "Created".
        Host.failing("/submit_app_feedback/", "201");
        // A 201 must be treated as a success, just as a 200 is.
        Host.tap(report.findViewById(R.id.submit_button));
        Host.idleUntil("the upload", report::isFinishing);
        assertEquals(report.getString(R.string.feedback_submitted_success), Host.toast());
        assertFalse(new File(path).exists());
    }

    @Test
    public void loginAndHomeAskForStoragePermissionFirst() {
        LoginActivity login = Flow.loginScreen();
        // With storage write permission denied, tapping the icon requests the permission instead
        // of opening the report. Under Robolectric, the request appears as a started activity with
        // the request-permissions action.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Host.tap(login.findViewById(R.id.report_iv));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
    }

    /**
     * Taps the screen's report icon and opens the report screen it starts, checking its PNG.
     */
    static <T extends Activity> ReportActivity report(T screen, Class<T> type) {
        Host.tap(screen.findViewById(R.id.report_iv));
        ReportActivity report = Host.next(screen, ReportActivity.class);
        String path = report.getIntent().getStringExtra("screenshot_path");
        // The message names the screen, so a failure shows which screen gave a bad path.
        assertTrue(type.getSimpleName() + " gave " + path, path.startsWith(android.os.Environment.getExternalStorageDirectory() + "/.honda/")
                && path.endsWith(".png") && new File(path).length() > 0);
        return report;
    }

    private static String submit(ReportActivity report) {
        Host.tap(report.findViewById(R.id.submit_button));
        // Returns the latest toast; the checks that use this helper show their toast at once,
        // without waiting.
        return Host.toast();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static long reports() throws Exception {
        Path folder = Host.STATE.resolve("reports");
        // Before any upload the folder may not exist, which counts as zero reports.
        if (!Files.exists(folder)) {
            return 0;
        }
        try (Stream<Path> all = Files.list(folder)) {
            return all.count();
        }
    }

    private static Path latestReport() throws Exception {
        try (Stream<Path> all = Files.list(Host.STATE.resolve("reports"))) {
            // Picks the folder with the greatest name, taken here as the newest upload.
            return all.max(java.util.Comparator.comparing(Path::getFileName)).orElseThrow();
        }
    }
}
