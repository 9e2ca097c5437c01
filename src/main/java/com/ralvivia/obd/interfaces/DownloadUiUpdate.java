/*
 * Callback contract that download code uses to push a queue item's progress percentage or a UI
 * refresh.
 */
package com.ralvivia.obd.interfaces;

import com.ralvivia.obd.models.DownloadQueue;

public interface DownloadUiUpdate {
    void updateProgressPercentage(DownloadQueue downloadQueue, int progressPercentage);
    void updateDownloadUI(DownloadQueue downloadQueue);
}
