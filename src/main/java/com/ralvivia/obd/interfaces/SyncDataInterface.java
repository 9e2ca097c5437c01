/*
 * Single-method contract, implemented by SyncData, that starts an upload using an Android Context.
 */
package com.ralvivia.obd.interfaces;

import android.content.Context;

public interface SyncDataInterface {
    void syncDataToServer(Context context);
}
