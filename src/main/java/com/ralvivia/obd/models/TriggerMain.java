/*
 * Wraps the feature_data JSON array as a list of TriggerAdapterModel entries for Gson;
 * getTriggerDetails and setTriggerDetails read and write that one list.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TriggerMain {

    public TriggerMain() {

    }

    public ArrayList<TriggerAdapterModel> getTriggerDetails() {
        return triggerAdapterModels;
    }

    public void setTriggerDetails(ArrayList<TriggerAdapterModel> triggerAdapterModels) {
        this.triggerAdapterModels = triggerAdapterModels;
    }

    @SerializedName("feature_data")
    private ArrayList<TriggerAdapterModel> triggerAdapterModels;
}
