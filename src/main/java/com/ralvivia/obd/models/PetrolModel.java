/*
 * Same layout as DieselModel: two variant arrays from the capitalised keys Manual and Automatic.
 * The key case must match the JSON exactly, and an absent key leaves its array null rather than
 * empty.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

public class PetrolModel {

    @SerializedName("Manual")
    private ManualModel[] manualModel;
    @SerializedName("Automatic")
    private AutomaticModel[] automaticModel;

    public ManualModel[] getManualModel() {
        return manualModel;
    }

    public void setManualModel(ManualModel[] manualModel) {
        this.manualModel = manualModel;
    }

    public AutomaticModel[] getAutomaticModel() {
        return automaticModel;
    }

    public void setAutomaticModel(AutomaticModel[] automaticModel) {
        this.automaticModel = automaticModel;
    }
}
