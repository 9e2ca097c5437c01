/*
 * Lazily created singleton whose one job is to draw a view into a new bitmap.
 * takeScreenshotForView only forwards to takeScreenShotCanvas.
 */
package com.ralvivia.obd.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Captures a view as it is drawn, for the problem report.
 */
public class ScreenshotUtil {

    private static ScreenshotUtil instance;

    public static ScreenshotUtil getInstance() {
        if (instance == null) {
            instance = new ScreenshotUtil();
        }
        return instance;
    }

    public Bitmap takeScreenshotForView(View view) {
        return takeScreenShotCanvas(view);
    }

    public Bitmap takeScreenShotCanvas(View view) {
        // Bitmap.createBitmap throws for a zero width or height. A view that has not been laid out
        // therefore yields a blank 1 by 1 bitmap instead of a crash. ARGB_8888 keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
