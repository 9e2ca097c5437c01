/*
 * Robolectric tests of the trigger player's live OBD data and the clips it plays from that data.
 * One test connects through a paired Bluetooth device whose socket is answered by ObdAdapter,
 * replaying a list of samples. The others skip the connection and call TriggerActivity.stateUpdate
 * directly with FINISHED jobs, each holding a command that has parsed a canned adapter answer.
 * Host.pass and Host.settle are called between readings wherever a rule depends on elapsed time:
 * zeros while unconnected, high readings ignored just after connecting, speed and rpm thresholds,
 * per-second speed changes, idle counts and the marketing-clip interval. playing() and then
 * settled() prepare the player before readings are expected to trigger clips.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.pires.obd.commands.ObdCommand;
import com.github.pires.obd.commands.SpeedCommand;
import com.github.pires.obd.commands.engine.RPMCommand;
import com.ralvivia.obd.activities.TriggerActivity;
import com.ralvivia.obd.models.TriggerAdapterModel;
import com.ralvivia.obd.obd.ObdCommandJob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import obd.ObdAdapter;
import obd.ObdAdapter.Sample;

@RunWith(RobolectricTestRunner.class)
public class ObdTest {

    /**
     * The service record UUID used for every socket the tests create on the paired device.
     */
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void liveDataShowsAndAPickupPlaysItsClip() throws IOException {
        // Opens the player for the driving seat; the next two taps close the help and start the
        // welcome clip, as playing() does, but without waiting for it.
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        Host.tap(player.findViewById(R.id.ok));
        Host.tap(player.findViewById(R.id.play_pause_img));
        // The adapter replays two samples, the later one reading 50 km/h at 2500 rpm, as the
        // assertions below expect.
        ObdAdapter adapter = adapter(List.of(new Sample(0, 0, 850), new Sample(4500, 50, 2500)));
        TextView connect = player.findViewById(R.id.connect_tv);
        assertEquals("00", text(player, R.id.speed_val));

        // Tapping connect lists the paired devices in a dialog; item 0 is the only bonded device.
        Host.tap(connect);
        assertEquals(player.getString(R.string.connecting), connect.getText().toString());
        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(player.isDialogShown);
        shadowOf(devices.getListView()).performItemClick(0);
        Host.idleUntil("the connection", () -> connect.getText().toString().equals(player.getString(R.string.connected)));
        // Once connected, speed and rpm show with units, unlike the bare "00" shown before.
        Host.idleUntil("the live data", () -> text(player, R.id.rpm_val).equals("2500RPM") && text(player, R.id.speed_val).equals("50km/h"));
        Host.idleUntil("some distance", () -> text(player, R.id.distance_val).endsWith(" m"));
        // Index 2 of the trigger list is expected to be the pickup clip, and it may already have
        // completed when the wait checks.
        Host.idleUntil("the pickup clip", () -> TriggerTest.list(player).get(2).isPlaying() || TriggerTest.list(player).get(2).isCompleted());
        assertEquals("Engine Pickup", TriggerTest.list(player).get(2).getFeature());

        Host.tap(connect);
        // Tapping connect while connected asks for confirmation, and the positive button
        // disconnects.
        Host.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.idleUntil("the disconnection", () -> connect.getText().toString().equals(player.getString(R.string.connect)));
        adapter.stop();
    }

    @Test
    public void aRefusedConnectionSaysSo() throws IOException {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        // Pairs the device so the dialog lists it, and takes its socket for the same UUID so it
        // can be closed before the screen connects.
        BluetoothSocket socket = bondedAdapter().createRfcommSocketToServiceRecord(SERIAL_PORT);
        // The adapter refuses: its end of the connection is closed.
        socket.close();
        Host.tap(player.findViewById(R.id.connect_tv));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        // A failed connection must show the error toast, put the label back to connect and clear
        // isDialogShown.
        Host.idleUntil("the refusal", () -> player.getString(R.string.error_connecting).equals(Host.toast()));
        assertEquals(player.getString(R.string.connect), text(player, R.id.connect_tv));
        assertFalse(player.isDialogShown);
    }

    @Test
    public void zerosWhileNotConnectedAndHighReadingsIgnoredRightAfterConnecting() {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        // Before connecting, readings change nothing on screen: rpm, speed and distance all stay
        // "00".
        reading(player, 50, 2500);
        assertEquals("00", text(player, R.id.rpm_val));
        assertEquals("00", text(player, R.id.speed_val));
        assertEquals("00", text(player, R.id.distance_val));

        connected(player);
        // Within the settling window after connecting, 900 rpm is shown but 3500 rpm is ignored,
        // and so is 50 km/h.
        reading(player, 50, 900);
        reading(player, 50, 3500);
        assertEquals("900RPM", text(player, R.id.rpm_val));
        assertEquals("00", text(player, R.id.speed_val));
        // After 3500 ms the same high reading is accepted.
        Host.settle(3500);
        reading(player, 50, 3500);
        assertEquals("3500RPM", text(player, R.id.rpm_val));
        assertEquals("50km/h", text(player, R.id.speed_val));
    }

    @Test
    public void pickupNeedsMoreThan30KmhAnd2000RpmAndPlaysOnce() {
        TriggerActivity player = playing(Flow.drive(R.id.driving_img, 0));
        settled(player);
        // Exactly 30 km/h, or exactly 2000 rpm, plays nothing because both limits are strict; 31
        // km/h at 2001 rpm is the first reading that triggers.
        reading(player, 30, 2500);
        reading(player, 31, 2000);
        assertFalse(feature(player, "Engine Pickup").isPlaying());
        reading(player, 31, 2001);
        assertTrue(feature(player, "Engine Pickup").isPlaying());
        // The clip is expected to have completed after 1100 ms, and a repeat qualifying reading
        // must not play it again.
        Host.pass(1100);
        assertTrue(feature(player, "Engine Pickup").isCompleted());
        reading(player, 31, 2001);
        assertFalse(feature(player, "Engine Pickup").isPlaying());
    }

    @Test
    public void aRiseOf10Above20KmhIsSmoothAndADropOf10IsASoftBrake() {
        TriggerActivity player = playing(Flow.drive(R.id.driving_img, 0));
        settled(player);
        // Speeds one second apart at 1500 rpm, below the pickup limit: 30 is only 9 above the
        // earlier 21s, while 31 is 10 above them and plays the smooth-acceleration clip.
        everySecond(player, 1500, 21, 21, 21, 21, 21, 21, 30);
        assertFalse(feature(player, "Smooth Acceleration").isPlaying());
        everySecond(player, 1500, 31);
        assertTrue(feature(player, "Smooth Acceleration").isPlaying());
        Host.pass(1100);

        // After holding 60, a drop to 51 is a fall of 9 and plays nothing; 50 makes the fall 10
        // and plays the soft-brake clip.
        everySecond(player, 1500, 60, 60, 60, 60, 60, 51);
        assertFalse(feature(player, "Soft Brake").isPlaying());
        everySecond(player, 1500, 50);
        assertTrue(feature(player, "Soft Brake").isPlaying());
    }

    @Test
    public void idlingCountsOnlyAfterTheFirstTriggerClipThenMarketingFollowsEvery40Seconds() {
        TriggerActivity player = playing(Flow.drive(R.id.driving_img, 0));
        settled(player);
        // Standstill updates with the engine running; 60 of them before any trigger clip has
        // played don't lead to the idling clip.
        reading(player, 0, 800);
        idle(player, 60);
        assertFalse(feature(player, "Engine Idling").isPlaying());
        // A pickup reading plays the first trigger clip, after which idle updates start to count.
        reading(player, 31, 2001);
        Host.pass(1100);
        reading(player, 0, 800);
        // After the standstill reading, 54 more updates play nothing and one more plays the idling
        // clip.
        idle(player, 54);
        assertFalse(feature(player, "Engine Idling").isPlaying());
        idle(player, 1);
        assertTrue(feature(player, "Engine Idling").isPlaying());
        Host.pass(1100);

        // Marketing clips follow about 40 s apart: nothing at 38 s after the idling clip, the
        // sunroof clip by 40 s, then the connected-car clip 40 s later.
        Host.pass(38000);
        assertFalse(feature(player, "Sunroof").isPlaying());
        Host.pass(2000);
        assertTrue(feature(player, "Sunroof").isPlaying());
        Host.pass(1100);
        assertFalse(feature(player, "Connected Car").isPlaying());
        Host.pass(40000);
        assertTrue(feature(player, "Connected Car").isPlaying());
    }

    @Test
    public void aTriggerWaitsForThePlayingClipAndClosingStopsTheSampling() {
        ActivityController<TriggerActivity> controller = Flow.driveController(R.id.driving_img, 0);
        TriggerActivity player = playing(controller.get());
        settled(player);
        // Row 1 is tapped to play a clip by hand (the seat-comfort clip checked below), so the
        // pickup reading arrives while that clip plays.
        TriggerTest.row(player, 1).performClick();
        Host.settle(50);
        reading(player, 31, 2001);
        // The pickup doesn't interrupt the playing clip; once the seat clip has completed, a fresh
        // qualifying reading finds the pickup clip playing.
        assertFalse(feature(player, "Engine Pickup").isPlaying());
        Host.pass(1100);
        assertTrue(feature(player, "Seat Comfort").isCompleted());
        assertFalse(feature(player, "Engine Pickup").isCompleted());
        reading(player, 31, 2001);
        assertTrue(feature(player, "Engine Pickup").isPlaying());

        Host.pass(2000);
        controller.pause().stop().destroy();
        // Both private queues are read by reflection; their combined size must not grow in the 3 s
        // after the player is destroyed.
        List<Integer> samples = ReflectionHelpers.getField(player, "speedQueue");
        List<Integer> pickupSamples = ReflectionHelpers.getField(player, "speedPickupQueue");
        int taken = samples.size() + pickupSamples.size();
        Host.pass(3000);
        assertEquals(taken, samples.size() + pickupSamples.size());
    }

    /**
     * The player with the help closed and the welcome clip played through.
     */
    private static TriggerActivity playing(TriggerActivity player) {
        Host.tap(player.findViewById(R.id.ok));
        Host.tap(player.findViewById(R.id.play_pause_img));
        Host.pass(1100);
        return player;
    }

    /**
     * Tells the player live data has begun, as a successful connection would, then lets a second
     * pass.
     */
    private static void connected(TriggerActivity player) {
        player.onLiveDataStarted();
        Host.pass(1000);
    }

    /**
     * Connected, and past the settling window in which high readings are ignored.
     */
    static void settled(TriggerActivity player) {
        connected(player);
        Host.settle(3500);
    }

    static void reading(TriggerActivity player, int speed, int rpm) {
        // The RPM answer carries rpm × 4 in two bytes, high then low: 2500 rpm gives 10000 =
        // 0x2710, so the answer is "41 0C 27 10".
        int quarters = rpm * 4;
        player.stateUpdate(job(new RPMCommand(), String.format("41 0C %02X %02X", quarters >> 8, quarters & 0xFF)), true);
        speed(player, speed);
    }

    private static void speed(TriggerActivity player, int speed) {
        // Speed is one byte of km/h: 50 gives the answer "41 0D 32".
        player.stateUpdate(job(new SpeedCommand(), String.format("41 0D %02X", speed)), true);
    }

    /**
     * Updates at standstill, with the engine running at the rpm last read.
     */
    private static void idle(TriggerActivity player, int updates) {
        for (int i = 0; i < updates; i++) {
            speed(player, 0);
        }
    }

    /**
     * One speed reading a second, with the rpm kept below the pickup threshold.
     */
    private static void everySecond(TriggerActivity player, int rpm, int... speeds) {
        for (int speed : speeds) {
            reading(player, speed, rpm);
            Host.pass(1000);
        }
    }

    /**
     * A job as the live-data loop hands it on, its command run against an adapter's answer.
     */
    private static ObdCommandJob job(ObdCommand command, String answer) {
        try {
            // The answer ends with carriage returns and the '>' prompt so the command reads a
            // complete response; the output stream only collects the request the command writes.
            command.run(new ByteArrayInputStream((answer + "\r\r>").getBytes(StandardCharsets.US_ASCII)), new ByteArrayOutputStream());
        } catch (IOException | InterruptedException e) {
            throw new AssertionError(e);
        }
        ObdCommandJob job = new ObdCommandJob(command);
        job.setState(ObdCommandJob.ObdCommandJobState.FINISHED);
        return job;
    }

    private static TriggerAdapterModel feature(TriggerActivity player, String name) {
        // Finds a clip by its feature name; an unknown name throws NoSuchElementException and
        // fails the test.
        return TriggerTest.list(player).stream().filter(t -> t.getFeature().equals(name)).findFirst().orElseThrow();
    }

    /**
     * The host's part: a paired adapter named like an OBD one, played by the stand-in.
     */
    static ObdAdapter adapter(List<Sample> profile) throws IOException {
        BluetoothSocket socket = bondedAdapter().createRfcommSocketToServiceRecord(SERIAL_PORT);
        // ObdAdapter gets the shadow socket's output sink and input feeder, so it sees what the
        // screen writes and can feed what the screen reads.
        ObdAdapter adapter = new ObdAdapter(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder(), profile);
        adapter.start();
        return adapter;
    }

    private static BluetoothDevice bondedAdapter() {
        // With Bluetooth enabled and this the only bonded device, it is the first entry in the
        // player's device dialog.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:1D:A5:68:98:8B");
        shadowOf(device).setName("OBDII");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
        shadowOf(bluetooth).setBondedDevices(Set.of(device));
        return device;
    }

    static String text(TriggerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
