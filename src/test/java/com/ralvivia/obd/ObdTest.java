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

import com.ralvivia.obd.activities.TriggerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import obd.ObdAdapter;
import obd.ObdAdapter.Sample;

@RunWith(RobolectricTestRunner.class)
public class ObdTest {

    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void liveDataShowsAndAPickupPlaysItsClip() throws IOException {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        Host.tap(player.findViewById(R.id.ok));
        Host.tap(player.findViewById(R.id.play_pause_img));
        ObdAdapter adapter = adapter(List.of(new Sample(0, 0, 850), new Sample(4500, 50, 2500)));
        TextView connect = player.findViewById(R.id.connect_tv);
        assertEquals("00", text(player, R.id.speed_val));

        Host.tap(connect);
        assertEquals(player.getString(R.string.connecting), connect.getText().toString());
        AlertDialog devices = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(player.isDialogShown);
        shadowOf(devices.getListView()).performItemClick(0);
        Host.idleUntil("the connection", () -> connect.getText().toString().equals(player.getString(R.string.connected)));
        Host.idleUntil("the live data", () -> text(player, R.id.rpm_val).equals("2500RPM") && text(player, R.id.speed_val).equals("50km/h"));
        Host.idleUntil("some distance", () -> text(player, R.id.distance_val).endsWith(" m"));
        Host.idleUntil("the pickup clip", () -> TriggerTest.list(player).get(2).isPlaying() || TriggerTest.list(player).get(2).isCompleted());
        assertEquals("Engine Pickup", TriggerTest.list(player).get(2).getFeature());

        Host.tap(connect);
        Host.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.idleUntil("the disconnection", () -> connect.getText().toString().equals(player.getString(R.string.connect)));
        adapter.stop();
    }

    @Test
    public void aRefusedConnectionSaysSo() throws IOException {
        TriggerActivity player = Flow.drive(R.id.driving_img, 0);
        BluetoothSocket socket = bondedAdapter().createRfcommSocketToServiceRecord(SERIAL_PORT);
        // The adapter refuses: its end of the connection is closed.
        socket.close();
        Host.tap(player.findViewById(R.id.connect_tv));
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        Host.idleUntil("the refusal", () -> player.getString(R.string.error_connecting).equals(Host.toast()));
        assertEquals(player.getString(R.string.connect), text(player, R.id.connect_tv));
        assertFalse(player.isDialogShown);
    }

    /**
     * The host's part: a paired adapter named like an OBD one, played by the stand-in.
     */
    static ObdAdapter adapter(List<Sample> profile) throws IOException {
        BluetoothSocket socket = bondedAdapter().createRfcommSocketToServiceRecord(SERIAL_PORT);
        ObdAdapter adapter = new ObdAdapter(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder(), profile);
        adapter.start();
        return adapter;
    }

    private static BluetoothDevice bondedAdapter() {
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
