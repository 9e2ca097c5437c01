/*
 * Stand-in for an ELM327 OBD-II Bluetooth adapter, which is a device and can't be had here. It is
 * not a car or an adapter's firmware: it plays the adapter on the two ends of the socket that
 * Robolectric's Bluetooth shadows give (the app writes commands into one, reads answers from the
 * other). AT commands answer OK; "01 0C" (engine RPM) and "01 0D" (vehicle speed) answer with the
 * values of a drive profile, a list of timed speed and rpm samples, at the time elapsed since the
 * first live-data request. Each answer ends with the '>' prompt, as an ELM327's does.
 */
package obd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ObdAdapter implements Runnable {

    /**
     * From atMillis after the first live-data request on, the car runs at this speed and rpm.
     */
    public record Sample(long atMillis, int speedKmh, int rpm) {}

    private final InputStream fromApp;
    private final OutputStream toApp;
    private final List<Sample> profile;
    private volatile long start = -1;
    private volatile boolean stopped;

    public ObdAdapter(InputStream fromApp, OutputStream toApp, List<Sample> profile) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        this.profile = profile;
    }

    public Thread start() {
        Thread thread = new Thread(this, "obd-adapter");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        StringBuilder line = new StringBuilder();
        try {
            while (!stopped) {
                int c = fromApp.read();
                if (c < 0) {
                    return;
                }
                if (c != '\r') {
                    line.append((char) c);
                    continue;
                }
                String answer = answer(line.toString().replace(" ", "").toUpperCase());
                line.setLength(0);
                // The command is never echoed back before the answer, whereas a real ELM327 echoes
                // each command until it is sent ATE0.
                toApp.write((answer + "\r\r>").getBytes(StandardCharsets.US_ASCII));
                toApp.flush();
            }
        } catch (IOException e) {
            // the app closed the connection
        }
    }

    String answer(String command) {
        if (command.startsWith("AT")) {
            // Every AT command gets OK here, whereas a real ELM327 answers ATZ and ATI with its
            // identifier string instead.
            return "OK";
        }
        if (command.equals("010C") || command.equals("010D")) {
            if (start < 0) {
                start = System.currentTimeMillis();
            }
            Sample now = sampleAt(System.currentTimeMillis() - start);
            if (command.equals("010C")) {
                int quarters = now.rpm() * 4;
                return String.format("41 0C %02X %02X", quarters >> 8, quarters & 0xFF);
            }
            return String.format("41 0D %02X", now.speedKmh());
        }
        return "NO DATA";
    }

    private Sample sampleAt(long elapsed) {
        Sample current = profile.get(0);
        for (Sample sample : profile) {
            if (sample.atMillis() <= elapsed) {
                current = sample;
            }
        }
        return current;
    }
}
