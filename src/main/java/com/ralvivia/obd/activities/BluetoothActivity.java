/*
 * A base activity for screens that talk to the adapter. Subclasses override the empty hooks to
 * show results. The flow runs from the picker dialog to connect, which starts a worker thread,
 * sends the setup commands and then enters runLiveData. Every hook call except changeStatus is
 * posted to mainHandler, so UI code runs on the main thread. isLiveDataRunning is the one stop
 * signal shared by the UI thread and the worker. stopLiveData and onDestroy clear it and close the
 * socket, which also ends a blocking read.
 */
package com.ralvivia.obd.activities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.pires.obd.commands.ObdCommand;
import com.github.pires.obd.commands.protocol.EchoOffCommand;
import com.github.pires.obd.commands.protocol.LineFeedOffCommand;
import com.github.pires.obd.commands.protocol.ObdResetCommand;
import com.github.pires.obd.commands.protocol.SelectProtocolCommand;
import com.github.pires.obd.commands.protocol.TimeoutCommand;
import com.github.pires.obd.enums.AvailableCommandNames;
import com.github.pires.obd.enums.ObdProtocols;
import com.github.pires.obd.exceptions.UnsupportedCommandException;
import com.ralvivia.obd.R;
import com.ralvivia.obd.obd.ObdCommandJob;
import com.ralvivia.obd.obd.ObdConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Connects to a paired ELM327 OBD-II adapter over Bluetooth RFCOMM and reads live data:
 * ObdConfig's commands run in a loop on a worker thread, and each finished job reaches
 * stateUpdate on the main thread.
 */
public class BluetoothActivity extends AppCompatActivity {
    private static final String TAG = "BluetoothActivity";
    /**
     * The well-known Serial Port Profile service UUID, which RFCOMM serial adapters accept
     * connections on.
     */
    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Pause between two rounds of the live data commands.
     */
    private static final long LOOP_DELAY_MS = 250;

    /**
     * Set when the picker dialog opens and cleared when a device is picked or the dialog is
     * cancelled.
     */
    public boolean isDialogShown = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BluetoothSocket socket;
    /**
     * Written on the main thread by stopLiveData and onDestroy and read by the worker loop. Being
     * volatile, the change is seen by the worker without extra locking.
     */
    private volatile boolean isLiveDataRunning = false;

    /**
     * Lists the paired devices in a dialog and connects to the one picked.
     */
    public void showPairedLeDevicesAndConnect() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, Bluetooth switched off, or nothing paired, the failure hook runs and no
        // dialog is shown.
        if (adapter == null || !adapter.isEnabled() || adapter.getBondedDevices().isEmpty()) {
            onConnectionFailure();
            return;
        }
        // The set is copied into a list once, so the index the dialog reports maps to the same
        // device whose text is at names[which].
        final ArrayList<BluetoothDevice> devices = new ArrayList<>(adapter.getBondedDevices());
        String[] names = new String[devices.size()];
        for (int i = 0; i < devices.size(); i++) {
            names[i] = devices.get(i).getName() + "\n" + devices.get(i).getAddress();
        }
        isDialogShown = true;
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> {
                    isDialogShown = false;
                    connect(devices.get(which));
                })
                .setOnCancelListener(dialog -> {
                    isDialogShown = false;
                    onServiceDisconnectedCallback();
                })
                .show();
    }

    private void connect(final BluetoothDevice device) {
        // Runs on the calling thread before the worker starts. It is the only hook that is not
        // posted through mainHandler.
        changeStatus(getString(R.string.connecting));
        new Thread(() -> {
            try {
                // Stored in the field so that stopLiveData, on another thread, can close it.
                socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
                socket.connect();
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                // The reset comes first so the following settings are not undone. Echo and line
                // feeds go off, then a timeout is set and the protocol is chosen automatically.
                // Any exception here skips the live data and goes to the catch below.
                new ObdResetCommand().run(in, out);
                new EchoOffCommand().run(in, out);
                new LineFeedOffCommand().run(in, out);
                new TimeoutCommand(62).run(in, out);
                new SelectProtocolCommand(ObdProtocols.AUTO).run(in, out);
                // The flag must be true before runLiveData starts, because the loop exits at once
                // when it is false.
                isLiveDataRunning = true;
                mainHandler.post(this::onLiveDataStarted);
                runLiveData(in, out);
            } catch (Exception e) {
                Log.d(TAG, "connect: " + e.getMessage());
                closeSocket();
                mainHandler.post(this::onConnectionFailure);
            }
        }).start();
    }

    /**
     * Each round runs every command from ObdConfig in order and then sleeps. The flag is checked
     * before each command, so a stop takes effect between commands. Every job is posted with
     * shouldStopLiveData set to true, whatever its end state.
     */
    private void runLiveData(InputStream in, OutputStream out) throws InterruptedException {
        while (isLiveDataRunning) {
            for (ObdCommand command : ObdConfig.getCommands()) {
                if (!isLiveDataRunning) {
                    return;
                }
                final ObdCommandJob job = new ObdCommandJob(command);
                job.setState(ObdCommandJob.ObdCommandJobState.RUNNING);
                try {
                    // Blocks on the socket while the adapter answers, which is why closing the
                    // socket is what interrupts a running command.
                    command.run(in, out);
                    job.setState(ObdCommandJob.ObdCommandJobState.FINISHED);
                } catch (UnsupportedCommandException e) {
                    job.setState(ObdCommandJob.ObdCommandJobState.NOT_SUPPORTED);
                } catch (IOException e) {
                    // Closing the socket in stopLiveData makes the blocked read throw. With the
                    // flag already cleared, that is a normal stop and no BROKEN_PIPE job is
                    // posted. A real I/O error posts BROKEN_PIPE and the loop moves on to the next
                    // command.
                    if (!isLiveDataRunning) {
                        return;
                    }
                    job.setState(ObdCommandJob.ObdCommandJobState.BROKEN_PIPE);
                } catch (InterruptedException e) {
                    // Rethrown so the catch-all below cannot swallow an interrupt and keep the
                    // loop running.
                    throw e;
                } catch (Exception e) {
                    job.setState(ObdCommandJob.ObdCommandJobState.EXECUTION_ERROR);
                }
                // The job is final, so the lambda posts the exact instance whose state was just
                // set.
                mainHandler.post(() -> stateUpdate(job, true));
            }
            Thread.sleep(LOOP_DELAY_MS);
        }
    }

    /**
     * Ends the live data loop and closes the connection.
     */
    public void stopLiveData() {
        // The flag is cleared before the socket is closed, so the loop treats the resulting
        // IOException as a stop and not as a broken pipe. The disconnect hook is posted even when
        // no connection was open.
        isLiveDataRunning = false;
        closeSocket();
        mainHandler.post(this::onServiceDisconnectedCallback);
    }

    /**
     * A failure to close is only logged. The field is nulled either way, so a second call skips
     * the close.
     */
    private void closeSocket() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            Log.d(TAG, "closeSocket: " + e.getMessage());
        }
        socket = null;
    }

    /**
     * Maps a command's name to the name of its AvailableCommandNames constant, for example "Engine
     * RPM" to "ENGINE_RPM".
     */
    public String LookUpCommand(String txt) {
        // Scans the enum in declaration order and returns the first constant whose value equals
        // txt. Text with no match comes back unchanged.
        for (AvailableCommandNames item : AvailableCommandNames.values()) {
            if (item.getValue().equals(txt)) {
                return item.name();
            }
        }
        return txt;
    }

    /**
     * Empty hooks for subclasses. This class always passes true as shouldStopLiveData.
     */
    public void stateUpdate(final ObdCommandJob job, final boolean shouldStopLiveData) {
    }

    public void onLiveDataStarted() {
    }

    public void onServiceDisconnectedCallback() {
    }

    public void onConnectionFailure() {
    }

    public void changeStatus(String msg) {
    }

    @Override
    protected void onDestroy() {
        // Stops the loop and closes the socket only if live data is running. Unlike stopLiveData,
        // it posts no onServiceDisconnectedCallback.
        if (isLiveDataRunning) {
            isLiveDataRunning = false;
            closeSocket();
        }
        super.onDestroy();
    }
}
