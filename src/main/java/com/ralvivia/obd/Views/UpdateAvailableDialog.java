/*
 * Keeps CustomDialog's positive action, which needs a HomeActivity context, and replaces the
 * negative action with a jump straight to SeatSelectActivity.
 */
package com.ralvivia.obd.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralvivia.obd.activities.SeatSelectActivity;
import com.ralvivia.obd.models.HomeCarModel;

/**
 * Offers newer content for a car whose older content is on disk. The positive button opens the
 * download screen, the negative one goes on to seat selection with the content already there.
 */
public class UpdateAvailableDialog extends CustomDialog {

    public UpdateAvailableDialog(Context context) {
        super(context);
    }

    @Override
    protected void onNegative(HomeCarModel homeCarModel) {
        // The car id goes in as a plain car_id extra, and the whole model goes in as a
        // Serializable under car_details. Both come from the HomeCarModel the dialog was shown
        // with.
        Intent carIntent = new Intent(context, SeatSelectActivity.class);
        carIntent.putExtra("car_id", homeCarModel.getId());
        Bundle bundle = new Bundle();
        bundle.putSerializable("car_details", homeCarModel);
        carIntent.putExtras(bundle);
        context.startActivity(carIntent);
    }
}
