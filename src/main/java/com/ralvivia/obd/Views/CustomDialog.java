/*
 * Builds a two-button dialog from the dialog_message layout and sends each button to a hook that
 * subclasses can override. Subclasses change only onPositive or onNegative, and both hooks receive
 * the same HomeCarModel that was passed to showDialog.
 */
package com.ralvivia.obd.Views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralvivia.obd.R;
import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.models.HomeCarModel;

/**
 * Asks whether to download a car's content. The positive button opens the download screen through
 * HomeActivity, the negative one closes the dialog.
 */
public class CustomDialog {

    protected final Context context;
    protected Dialog dialog;

    public CustomDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a new Dialog into the dialog field. With cancelable false, only the
     * buttons can close it. A cancel by back press or outside touch runs neither hook.
     */
    public void showDialog(String message, String positiveText, String negativeText, boolean cancelable, HomeCarModel homeCarModel) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_message);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.dialog_message_tv)).setText(message);
        TextView positiveButton = dialog.findViewById(R.id.dialog_positive_btn);
        TextView negativeButton = dialog.findViewById(R.id.dialog_negative_btn);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        // The dialog is dismissed before the hook runs, so a hook that starts another screen
        // leaves no dialog showing behind it.
        positiveButton.setOnClickListener(view -> {
            dialog.dismiss();
            onPositive(homeCarModel);
        });
        negativeButton.setOnClickListener(view -> {
            dialog.dismiss();
            onNegative(homeCarModel);
        });
        dialog.show();
    }

    /**
     * The context given to the constructor must be a HomeActivity, or this cast throws
     * ClassCastException.
     */
    protected void onPositive(HomeCarModel homeCarModel) {
        ((HomeActivity) context).openLanguageDownloadActivity(homeCarModel);
    }

    /**
     * Does nothing by default, so the negative button only closes the dialog unless a subclass
     * overrides this.
     */
    protected void onNegative(HomeCarModel homeCarModel) {
    }
}
