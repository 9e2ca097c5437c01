/*
 * Robolectric tests of the feedback screen that closes a drive. Each test resets the host with
 * Host.boot and clears the server's stored files, then walks the app's own screens through Flow to
 * the feedback screen. It taps rating rows with rate and submits, then checks the JSON lines the
 * server stored, read back with Host.stored. The tests cover the end clip playing and stopping,
 * the rule that every rating group must be filled before submit, ratings kept locally while
 * offline until a later home start, and an end clip that fails to load.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.widget.TextView;

import com.ralvivia.obd.activities.FeedbackActivity;
import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.activities.SeatSelectActivity;
import com.ralvivia.obd.activities.TriggerActivity;
import com.ralvivia.obd.models.User;
import com.ralvivia.obd.utils.PreferenceManager;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * One rating view id per feedback group, in the order of the record's feed_back array. rate
     * taps the first n of them, so index 3 is always the ride group's poor rating.
     */
    private static final int[] RATINGS = {R.id.test_drive_excellent_layout, R.id.sales_good_layout, R.id.car_condition_average_layout,
            R.id.ride_poor_layout, R.id.overall_feedback_excellent_layout};

    /**
     * Runs before every test so that each Host.stored read sees only lines this test caused.
     */
    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void doneSyncsTheRecordPostsTheDriveAndReturnsHome() throws Exception {
        // Seat view driving_img with language position 0; the clip path checked below ends in
        // english_end_message.wav.
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        // Plays narration before leaving the player; the drive log later is expected to list
        // Welcome as its first trigger feature.
        Host.tap(player.findViewById(R.id.ok));
        Host.tap(player.findViewById(R.id.play_pause_img));
        FeedbackActivity feedback = Flow.feedback(player);
        // The end clip's player is read from the screen's private field mp.
        MediaPlayer end = ReflectionHelpers.getField(feedback, "mp");
        assertTrue(end.isPlaying());
        // The shadow keeps the data source in a private field; the path must end in the city
        // folder's English end clip.
        assertTrue(ReflectionHelpers.<String>getField(shadowOf(end).getDataSource(), "dataSource").endsWith("/city/english_end_message.wav"));
        // Host.boot gives every clip 1000 ms, so 1100 ms of looper time passes its end; END shows
        // the screen released the player after it completed.
        Host.pass(1100);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(end).getState());

        // Only four of five groups are rated, so submit must answer with the enter_feedback toast,
        // and back must not close the screen.
        rate(feedback, 4);
        Host.tap(feedback.findViewById(R.id.submit_button));
        assertEquals(feedback.getString(R.string.enter_feedback), Host.toast());
        feedback.onBackPressed();
        assertTrue(!feedback.isFinishing());

        // Taps groups 0 to 4, which fills the fifth; reset drops earlier dialogs so the wait below
        // sees only the thank-you dialog.
        rate(feedback, 5);
        ShadowAlertDialog.reset();
        Host.tap(feedback.findViewById(R.id.submit_button));
        Host.idleUntil("the thank-you dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(feedback.getString(R.string.thank_you_feeedback), DownloadTest.alertMessage());
        // After a successful sync no local User row remains, and the server holds exactly one
        // record line.
        assertEquals(0, User.count(User.class));
        assertEquals(1, Host.stored("test_drive_records.jsonl").size());
        JSONObject record = new JSONObject(Host.stored("test_drive_records.jsonl").get(0));
        assertEquals("Kiran Shah", record.getString("customer_name"));
        // Index 3 is the ride group, rated with ride_poor_layout, so its text is the poor string.
        assertEquals(feedback.getString(R.string.poor), record.getJSONArray("feed_back").getJSONObject(3).getString("feedback"));
        assertEquals(5, record.getJSONArray("feed_back").length());
        assertTrue(!record.getString("test_drive_end").isEmpty());
        // The activity and drive logs are posted asynchronously, so they are awaited rather than
        // read at once.
        Host.idleUntil("the feedback log", () -> Host.stored("activity_log.jsonl").stream().anyMatch(l -> l.contains("\"activity\":\"feedback\"")));
        Host.idleUntil("the drive log", () -> Host.stored("test_drive_log.jsonl").stream().anyMatch(l -> l.contains("\"testdrive\"")));
        JSONObject drive = new JSONObject(Host.stored("test_drive_log.jsonl").stream().filter(l -> l.contains("\"testdrive\"")).findFirst().get());
        JSONArray triggers = drive.getJSONArray("trigger_details");
        assertEquals("Welcome", triggers.getJSONObject(0).getString("feature"));
        JSONArray answers = drive.getJSONArray("customer_feedback");
        assertEquals(5, answers.length());
        assertEquals(feedback.getString(R.string.poor), answers.getJSONObject(3).getString("feedback"));
        assertEquals("Kiran Shah", drive.getString("customer_name"));

        // Confirming the thank-you dialog is what leaves for the home screen.
        Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Host.next(feedback, HomeActivity.class);
    }

    @Test
    public void feedbackAfterSeatSelectionsFinishIsTakenToo() throws Exception {
        // Reaches feedback through the seat screen's finish button, with no narration drive.
        SeatSelectActivity seat = Flow.seatScreen();
        Host.tap(seat.findViewById(R.id.finish_btn));
        FeedbackActivity feedback = Host.next(seat, FeedbackActivity.class);
        // An earlier drive's record, not yet synced, keeps its own (empty) ratings.
        new User("Asha Menon", "", "", String.valueOf(System.currentTimeMillis()), "", "0", "[]", "101", "SP1001", "").save();
        rate(feedback, 5);
        Host.tap(feedback.findViewById(R.id.submit_button));
        Host.idleUntil("the thank-you dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // get(0) is the earlier record whose feedback was saved as []; a length of 0 shows this
        // screen's five ratings were not written onto it.
        assertEquals(0, new JSONObject(Host.stored("test_drive_records.jsonl").get(0)).getJSONArray("feed_back").length());
        Host.idleUntil("the drive log", () -> Host.stored("test_drive_log.jsonl").stream().anyMatch(l -> l.contains("\"testdrive\"")));
        Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Host.next(feedback, HomeActivity.class);
    }

    @Test
    public void offlineRatingsWaitOnTheRecordForTheNextHomeStart() throws Exception {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        FeedbackActivity feedback = Flow.feedback(player);
        rate(feedback, 5);
        // Offline at submit, the thank-you still shows, and all five ratings stay as JSON on the
        // first local User row.
        Host.online(false);
        ShadowAlertDialog.reset();
        Host.tap(feedback.findViewById(R.id.submit_button));
        assertEquals(feedback.getString(R.string.thank_you_feeedback), DownloadTest.alertMessage());
        assertEquals(5, new JSONArray(User.first(User.class).getFeedback()).length());
        // Back online, the home screen opened after the dialog sends the waiting record, and the
        // server then holds one record with all five ratings.
        Host.online(true);
        Host.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Host.next(feedback, HomeActivity.class);
        Host.idleUntil("the synced record", () -> Host.stored("test_drive_records.jsonl").size() == 1);
        assertEquals(5, new JSONObject(Host.stored("test_drive_records.jsonl").get(0)).getJSONArray("feed_back").length());
    }

    @Test
    public void anUnreadableEndClipIsLeftOut() {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        // Registers an IOException for the end clip's data source under
        // PreferenceManager.getFilePath(), so the feedback screen's attempt to load it fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(PreferenceManager.getFilePath() + "/.honda/1/city/english_end_message.wav"),
                new IOException("unreadable"));
        FeedbackActivity feedback = Flow.feedback(player);
        MediaPlayer end = ReflectionHelpers.getField(feedback, "mp");
        // The failed clip leaves the player not playing, yet submitting still reaches the
        // thank-you dialog.
        assertFalse(end.isPlaying());
        rate(feedback, 5);
        Host.tap(feedback.findViewById(R.id.submit_button));
        Host.idleUntil("the thank-you dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    /**
     * Taps RATINGS[0] through RATINGS[groups - 1], one rating per group; groups must stay between
     * 0 and 5.
     */
    private static void rate(FeedbackActivity feedback, int groups) {
        for (int i = 0; i < groups; i++) {
            Host.tap(feedback.findViewById(RATINGS[i]));
        }
    }
}
