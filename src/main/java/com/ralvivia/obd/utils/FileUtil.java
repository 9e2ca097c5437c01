/*
 * Lazily created singleton. getInstance builds the instance on its first call and returns the same
 * one afterwards.
 */
package com.ralvivia.obd.utils;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes report screenshots to storage.
 */
public class FileUtil {

    private static FileUtil instance;

    public static FileUtil getInstance() {
        if (instance == null) {
            instance = new FileUtil();
        }
        return instance;
    }

    /**
     * Writes the bitmap as a PNG at the path, making its folders first.
     */
    public void storeBitmap(Bitmap bitmap, String path) {
        // Missing parent folders are created first. An existing file at the path is overwritten.
        // For PNG the quality value of 100 has no effect, because PNG is lossless. An IOException
        // is only logged, so callers cannot tell whether the write failed.
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            Log.d("FileUtil::", "storeBitmap: " + e.getMessage());
        }
    }
}
