/*
 * Extends BluetoothActivity with only a log tag and public string constants that name trigger
 * categories. Its onCreate defers entirely to the superclass.
 */
package com.ralvivia.obd.activities;

import android.os.Bundle;

import androidx.annotation.Nullable;

public class TriggerBaseActivity extends BluetoothActivity {
    public String TAG = TriggerBaseActivity.class.getSimpleName();
    /**
     * The values are compared as exact, case-sensitive strings, so use these constants rather than
     * retyping the literals.
     */
    public static final String IGNITION_TYPE = "ignitionTriggers";
    public static final String HARD_BRAKE_TYPE = "hardBrakeTriggers";
    public static final String ENGINE_IDLING_TYPE = "engineIdlingTriggers";
    public static final String SOFT_BRAKE_TYPE = "softBrakeTriggers";
    public static final String REVERSE_GEAR_TYPE = "reverseGearTriggers";
    public static final String SEAT_BELT_TYPE = "seatbeltTriggers";
    public static final String ENGINE_PICKUP_TYPE = "enginePickupTriggers";
    public static final String MARKETING_TYPE = "marketingtriggers";
    public static final String SMOOTH_ACCELERATION_TYPE = "smoothAcceleration";


    /**
     * Adds no setup of its own, so all initialisation comes from BluetoothActivity.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
