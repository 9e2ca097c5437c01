/*
 * Reuses CustomDialog's layout and its no-op negative button, and swaps the positive action for a
 * direct download on the current screen.
 */
package com.ralvivia.obd.Views;

import android.content.Context;

import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.models.HomeCarModel;

/**
 * Asks whether to download a car's content again. The positive button starts the download on the
 * download screen, the negative one closes the dialog.
 */
public class RestoreDialog extends CustomDialog {

    public RestoreDialog(Context context) {
        super(context);
    }

    /**
     * The context must be a LanguageDownloadActivity, and downloadCarDetail runs for the same car
     * the dialog was shown for.
     */
    @Override
    protected void onPositive(HomeCarModel homeCarModel) {
        ((LanguageDownloadActivity) context).downloadCarDetail(homeCarModel);
    }
}
