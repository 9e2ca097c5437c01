package com.ralvivia.obd;

import android.app.DownloadManager;
import android.os.Environment;

import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.PreferenceManager;
import com.orm.SugarApp;

import java.io.File;

public class HondaApplication extends SugarApp {

    public static DownloadManager downloadManager;
    File fileNew;

    @Override
    public void onCreate() {
        super.onCreate();

        // PreferenceManager must be initialised before the defaults below read from it.
        PreferenceManager.init(this);
        // This is static so other classes can reach the download service; it stays null until
        // onCreate runs.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        //Save a default storage path if none has been saved yet.
        if(PreferenceManager.getStoragePath().isEmpty()){
            PreferenceManager.saveStoragePath(AndroidUtils.getInternalExternalStoragePath(this, false));
        }

        //Default file path: "Test" inside the app's external Downloads directory.
        if(PreferenceManager.getFilePath().isEmpty()){
            fileNew = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Test");
            PreferenceManager.saveFilePath(fileNew.toString());
        }
    }
}
