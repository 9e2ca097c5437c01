package com.ralvivia.obd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part, which Android, the device and the user would play: the server stand-in's
 * process, network state, permissions, content providers, DownloadManager's fetching, media info
 * and the passing of time on the main looper. The app's own code does none of this.
 */
public final class Host {

    /**
     * Absolute folder of the server's files: the JSON lines it stored, its log, and the fail and
     * update settings this class writes.
     */
    public static final Path STATE = Paths.get("target/stand-in").toAbsolutePath();
    /**
     * Length in milliseconds that every clip reports to ShadowMediaPlayer.
     */
    private static final long CLIP_MS = 1000;
    /**
     * How many DownloadManager requests completeDownloads has already finished; requests beyond
     * this count are new.
     */
    private static int completedDownloads;
    /**
     * Request ids already fetched, so that no id is fetched or broadcast twice.
     */
    private static final java.util.Set<Long> fetched = new java.util.HashSet<>();

    private Host() {
    }

    /**
     * Starts the stand-in when it isn't answering, online and with permissions granted, and
     * installs the content provider that Android would create at process start.
     */
    public static Application boot() {
        // The device's VM: libraries such as Retrofit deliver callbacks on the main thread only
        // when they see it.
        System.setProperty("java.vm.name", "Dalvik");
        // Started once per JVM; later boots find it answering and return at once.
        standIn();
        // Deleting fail.properties ends any failure an earlier test set with failing.
        STATE.resolve("fail.properties").toFile().delete();
        Application app = RuntimeEnvironment.getApplication();
        online(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADMIN);
        // A fixed value, so the secure device id the app reads is the same in every run.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        // Picasso gets its context from this provider, and Robolectric does not create providers
        // by itself.
        Robolectric.buildContentProvider(PicassoProvider.class).create("com.ralvivia.obd.com.squareup.picasso");
        // ButterKnife drops a click until the main looper has run its re-enable step; a test that
        // ended before that step would leave later clicks dropped.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        // Setting HOST_LOG in the environment sends Robolectric's log output to the console.
        if (System.getenv("HOST_LOG") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // A fresh Bluetooth stack: the shadow keeps one socket for every device.
        ReflectionHelpers.setStaticField(org.robolectric.shadows.ShadowBluetoothDevice.class, "bluetoothSocket", null);
        // Reset on every boot, so completeDownloads counts only the requests of the current test.
        completedDownloads = 0;
        fetched.clear();
        // Every data source reports CLIP_MS length and no preparation delay, so a clip ends
        // CLIP_MS after it starts.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo((int) CLIP_MS, 0));
        return app;
    }

    /**
     * Synchronized so that concurrent boots start at most one server; the shutdown hook stops it
     * when the JVM exits.
     */
    private static synchronized void standIn() {
        if (answering()) {
            return;
        }
        try {
            Process start = new ProcessBuilder("bash", "stubs/stand-in.sh", "start").inheritIO().start();
            // A non-zero exit from the start script stops the run with an IllegalStateException.
            if (start.waitFor() != 0) {
                throw new IllegalStateException("the stand-in did not start");
            }
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    new ProcessBuilder("bash", "stubs/stand-in.sh", "stop").inheritIO().start().waitFor();
                } catch (IOException | InterruptedException e) {
                    // the JVM is ending
                }
            }));
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answering() {
        try {
            // Probes the dealer list endpoint with a 1-second connect timeout; an IO failure or
            // any status other than 200 counts as not answering.
            HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/cache_request/honda_testdrive_api/V1/get_dealers/").openConnection();
            c.setConnectTimeout(1000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A Wi-Fi network, connected or not, as the device reports it.
     */
    @SuppressWarnings("deprecation")
    public static void online(boolean connected) {
        // Mobile is always reported down, so the app's connectivity check follows only this flag:
        // offline means a disconnected Wi-Fi entry and no active network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = networkInfo(ConnectivityManager.TYPE_WIFI, "WIFI", connected);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networkInfo(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
        shadowOf(cm).setActiveNetworkInfo(connected ? wifi : null);
    }

    @SuppressWarnings("deprecation")
    private static NetworkInfo networkInfo(int type, String name, boolean up) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, up, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // Sets the name that getTypeName reports, WIFI or MOBILE, through the private field.
        ReflectionHelpers.setField(info, "mTypeName", name);
        return info;
    }

    /**
     * Creates, starts and resumes a screen for the intent.
     */
    public static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Launches the screen that the given one started last, checking its type.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The intent is taken off the queue either way; a missing intent or one for another class
        // fails, with the actual intent in the message.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return launch(type, intent);
    }

    /**
     * Runs the main looper with the device clock following real time, in short steps that leave
     * time to the app's worker threads and the stand-in, until the condition holds.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // Gives up after 20 seconds of wall time. The condition is checked only after a step, so
        // at least one 20 ms step always runs.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
        }
    }

    /**
     * Taps a view and lets the main looper run what the tap posted, as a dialog button's click.
     */
    public static void tap(View view) {
        view.performClick();
        // idle runs only what is due now without moving the clock, so delayed posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void step() {
        // Each step moves looper time and real time by 20 ms, keeping the device clock near real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        sleep(20);
    }

    /**
     * Idles the main looper for a while of real time, for work on the app's other threads.
     */
    public static void settle(long millis) {
        // Runs whole 20 ms steps until the time is up, so it can run up to one step long; zero or
        // negative millis runs none.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * Lets clock time pass on the main looper, as the device would.
     */
    public static void pass(long millis) {
        // Unlike settle, moves only looper time and returns at once, so work on other threads gets
        // no real time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so that a caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown.
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fetches each DownloadManager request recorded since the last call to its destination and
     * sends DOWNLOAD_COMPLETE, as the system's download service does.
     */
    public static int completeDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        int done = 0;
        // Tries ids upward from 0 while fewer requests are finished than recorded, skipping ids
        // with no request or already in fetched. For example, with 2 recorded and 0 finished, the
        // loop ends once two new requests are fetched; the next call starts at 0 again and skips
        // them.
        for (long id = 0; completedDownloads < downloads.getRequestCount(); id++) {
            DownloadManager.Request request = downloads.getRequest(id);
            if (request == null || !fetched.add(id)) {
                continue;
            }
            String uri = shadowOf(request).getUri().toString();
            File destination = new File(shadowOf(request).getDestination().getPath());
            // Copies the body at the request's URI to its destination, creating parent folders and
            // replacing any old file; a failure fails the test.
            try (InputStream in = new URL(uri).openStream()) {
                destination.getParentFile().mkdirs();
                Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new AssertionError("download of " + uri + " failed", e);
            }
            // Carries the request id so that the app's receiver can match the completion to its
            // own request.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            completedDownloads++;
            done++;
        }
        // Runs the receivers that the broadcasts queued on the main looper before returning the
        // count.
        shadowOf(Looper.getMainLooper()).idle();
        return done;
    }

    /**
     * The lines that the stand-in stored in one of its files, each a JSON text.
     */
    public static List<String> stored(String file) {
        try {
            Path path = STATE.resolve(file);
            // A missing file reads as no lines, which is the state clearStored leaves.
            return Files.exists(path) ? Files.readAllLines(path) : new ArrayList<>();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> standInLog() {
        return stored("stand-in.log");
    }

    /**
     * Forgets what the stand-in stored, so that a test reads only its own entries.
     */
    public static void clearStored() {
        for (String file : new String[]{"activity_log.jsonl", "test_drive_log.jsonl", "test_drive_records.jsonl", "app_update.properties"}) {
            STATE.resolve(file).toFile().delete();
        }
    }

    /**
     * Has the stand-in answer the requests whose path ends so with a status alone, or ("drop")
     * close their connection unanswered, until the next boot.
     */
    public static void failing(String pathEnding, String how) {
        try {
            // Appends a line pathEnding=how, so several endings can fail at once until boot
            // deletes the file.
            Files.writeString(STATE.resolve("fail.properties"), pathEnding + "=" + how + "\n", java.nio.file.StandardOpenOption.CREATE,
                    java.nio.file.StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void appUpdate(int latest, int minimum) {
        try {
            // Overwrites the file with the latest and minimum versions; clearStored deletes it
            // again.
            Files.writeString(STATE.resolve("app_update.properties"), "latest=" + latest + "\nminimum=" + minimum + "\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

}
