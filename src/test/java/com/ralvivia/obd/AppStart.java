/*
 * This test asserts nothing. It follows the launcher activity to the screen it starts next, waits
 * for that screen, draws it to a PNG, and prints the screen's class name and the file path. NATIVE
 * graphics mode is what makes draw put real pixels into the bitmap.
 */
package com.ralvivia.obd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): Robolectric builds HondaApplication from the manifest, the launcher
 * intent starts the app, the screen it opens is followed, given time to load from the stand-in,
 * and written as target/start/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        Host.boot();
        // The package manager builds this intent from the launcher activity declared in the
        // manifest.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ralvivia.obd");
        Activity launcher = Host.launch(classOf(launch), launch).get();
        // The screen that is captured is whichever activity the launcher starts, not the launcher
        // itself.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Host.launch(classOf(next), next).get();
        AutoCompleteTextView dealerCodes = screen.findViewById(R.id.dealer_code);
        // On a screen without the dealer code field the condition is true at once. Otherwise the
        // test waits until the field's adapter has entries.
        Host.idleUntil("the screen to load", () -> dealerCodes == null || dealerCodes.getAdapter().getCount() > 0);
        if (dealerCodes != null) {
            // Text is typed and the list is forced open so that the drop-down appears in the
            // picture.
            dealerCodes.setText("DL");
            dealerCodes.showDropDown();
        }
        // Extra time for the drop-down and layout to finish before drawing.
        Host.settle(1000);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the window must already be laid out or
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dealerCodes != null && dealerCodes.isPopupShowing()) {
            // The dealer codes' drop-down is a window of its own, drawn below the field.
            View dropDown = ((ListPopupWindow) ReflectionHelpers.getField(dealerCodes, "mPopup")).getListView().getRootView();
            int[] field = new int[2];
            dealerCodes.getLocationInWindow(field);
            // The canvas is moved to the field's position in the window and then down by its
            // height, so the drop-down is drawn where it appears on screen.
            canvas.translate(field[0], field[1] + dealerCodes.getHeight());
            dropDown.draw(canvas);
        }
        // The relative path resolves against the working directory, and its folder is created if
        // it is missing.
        File png = new File("target/start/screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app opened " + screen.getClass().getSimpleName() + "; its screen is in " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
