/*
 * Counts down the stored download total once per broadcast received, and sends an "IMAGE DOWNLOAD
 * COMPLETE" broadcast when it reaches zero.
 */
package com.ralvivia.obd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvivia.obd.utils.PreferenceManager;

public class DownloadManagerReceiver extends BroadcastReceiver {

    public DownloadManagerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int count = PreferenceManager.getDownloadCount() - 1;
        PreferenceManager.saveDownloadCount(count);

        // Only an exact zero fires: a stored count of 1 becomes 0 and broadcasts, while a stored 0
        // becomes -1 and does not.
        if(count == 0) {
            PreferenceManager.saveDownloadCount(0);
            Intent completeIntent = new Intent();
            completeIntent.setAction("IMAGE DOWNLOAD COMPLETE");
            context.sendBroadcast(completeIntent);
        }
    }
}
