package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.activities.FeedbackActivity;
import com.ralvivia.obd.activities.TriggerActivity;
import com.ralvivia.obd.models.TriggerAdapterModel;
import com.ralvivia.obd.models.User;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TriggerTest {

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void thePlayerPlaysTheSeatsFeaturesAndHandsTheDriveToFeedback() throws Exception {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        User record = User.first(User.class);
        assertEquals("SP1001", record.getSpearId());
        assertEquals("101", record.getDealerId());
        assertEquals(List.of("Welcome", "Seat Comfort", "Engine Pickup", "Smooth Acceleration", "Soft Brake", "Engine Idling",
                "Sunroof", "Connected Car"), features(player));

        Host.tap(player.findViewById(R.id.ok));
        assertEquals(View.GONE, player.findViewById(R.id.help_layout).getVisibility());
        // Muted and unmuted before any clip: the first clip has sound.
        Host.tap(player.findViewById(R.id.mute_img));
        Host.tap(player.findViewById(R.id.mute_img));
        Host.tap(player.findViewById(R.id.play_pause_img));
        assertTrue(playing(player).endsWith("/city/english_welcome.wav"));
        assertEquals(1f, shadowOf(mp(player)).getLeftVolume(), 0);
        Host.tap(player.findViewById(R.id.play_pause_img));
        assertFalse(mp(player).isPlaying());

        row(player, 1).performClick();
        Host.settle(50);
        assertTrue(playing(player).endsWith("/city/english_seat_comfort.wav"));
        Host.tap(player.findViewById(R.id.mute_img));
        assertEquals(0f, shadowOf(mp(player)).getLeftVolume(), 0);
        Host.tap(player.findViewById(R.id.mute_img));
        assertEquals(1f, shadowOf(mp(player)).getLeftVolume(), 0);
        Host.pass(1500);
        assertTrue(list(player).get(1).isCompleted());

        Host.tap(player.findViewById(R.id.back_img));
        android.app.AlertDialog ask = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(player.getString(R.string.confirm_finish), ((android.widget.TextView) ask.findViewById(android.R.id.message)).getText().toString());
        Host.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent feedback = shadowOf(player).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        JSONArray triggers = new JSONArray(feedback.getStringExtra("triggers_data"));
        assertEquals("Welcome", triggers.getJSONObject(0).getString("feature"));
        assertEquals("Seat Comfort", triggers.getJSONObject(1).getString("feature"));
        assertEquals("City", feedback.getStringExtra("car_model_log"));
        assertEquals("2", feedback.getStringExtra("asset_version"));
        assertTrue(feedback.hasExtra("start_time") && feedback.hasExtra("test_drive_end_time") && feedback.hasExtra("time duration"));
        assertEquals("End Message", ((TriggerAdapterModel) feedback.getParcelableExtra("end_message")).getFeature());
    }

    @Test
    public void theRearSeatAndAChangedLanguageKeepWhatWasPlayed() {
        TriggerActivity player = Flow.drive(R.id.rear_img, 0);
        List<String> rear = features(player);
        assertTrue(rear.contains("Rear AC Vents"));
        assertFalse(rear.contains("Engine Idling"));
        Host.tap(player.findViewById(R.id.ok));
        row(player, 1).performClick();
        Host.pass(1500);
        assertTrue(list(player).get(1).isCompleted());

        Host.tap(player.findViewById(R.id.change_seat_img));
        Dialog change = ShadowDialog.getLatestDialog();
        ((Spinner) change.findViewById(R.id.languages_spinner)).setSelection(1);
        Host.settle(100);
        Host.tap(change.findViewById(R.id.tv_ok));
        Host.settle(100);
        assertEquals("Hindi", com.ralvivia.obd.utils.PreferenceManager.getSeatSelectionDetails().getLanguage());
        assertTrue(list(player).get(1).isCompleted());
        row(player, 2).performClick();
        Host.settle(50);
        assertTrue(playing(player).endsWith("/city/hindi_" + list(player).get(2).getFeature().toLowerCase().replace(' ', '_') + ".wav"));
    }

    @Test
    public void aChangedFuelLoadsItsFileInOrderAndRowsWithoutAClipBreakNothing() {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        Host.tap(player.findViewById(R.id.ok));
        Host.tap(player.findViewById(R.id.change_seat_img));
        Dialog change = ShadowDialog.getLatestDialog();
        Host.settle(100);
        Host.tap(change.findViewById(R.id.diesel_tv));
        Host.tap(change.findViewById(R.id.tv_ok));
        Host.settle(100);
        // The diesel file lists its rows from the lowest order up, and its pickup row has no clip.
        assertEquals("Diesel", list(player).get(0).getFuelType());
        assertEquals(List.of("Welcome", "Seat Comfort", "Engine Pickup", "Smooth Acceleration", "Soft Brake", "Engine Idling",
                "Sunroof", "Connected Car"), features(player));
        row(player, 1).performClick();
        Host.settle(50);
        assertTrue(playing(player).endsWith("/city/english_seat_comfort.wav"));
        Host.pass(1100);
        ObdTest.settled(player);
        ObdTest.reading(player, 31, 2001);
        assertEquals("31km/h", ObdTest.text(player, R.id.speed_val));
    }

    static List<String> features(TriggerActivity player) {
        return list(player).stream().map(TriggerAdapterModel::getFeature).collect(Collectors.toList());
    }

    static ArrayList<TriggerAdapterModel> list(TriggerActivity player) {
        return ReflectionHelpers.getField(player, "mTriggerAdapterModelList");
    }

    static MediaPlayer mp(TriggerActivity player) {
        return ReflectionHelpers.getField(player, "mp");
    }

    static String playing(TriggerActivity player) {
        MediaPlayer mp = mp(player);
        assertTrue(mp != null && mp.isPlaying());
        return ReflectionHelpers.getField(shadowOf(mp).getDataSource(), "dataSource");
    }

    static View row(TriggerActivity player, int position) {
        RecyclerView rows = player.findViewById(R.id.recycler_view);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
