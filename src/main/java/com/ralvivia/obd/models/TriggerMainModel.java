/*
 * Top-level Gson wrapper whose details key holds one TriggerModel; the field is package-private
 * and stays null until set.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

public class TriggerMainModel {
    public TriggerMainModel() {

    }

    public void setDetails(TriggerModel details) {
        this.details = details;
    }

    public TriggerModel getDetails() {
        return details;
    }

    @SerializedName("details")
    TriggerModel details;

}
