/*
 * Maps a JSON object with the capitalized keys Petrol and Diesel onto two typed sub-models through
 * Gson. Either getter returns null when its key is absent from the JSON.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

public class VarientDetailsModel {
    @SerializedName("Petrol")
    private PetrolModel petrolModel;
    @SerializedName("Diesel")
    private DieselModel dieselModel;

    public PetrolModel getPetrolModel() {
        return petrolModel;
    }

    public void setPetrolModel(PetrolModel petrolModel) {
        this.petrolModel = petrolModel;
    }

    public DieselModel getDieselModel() {
        return dieselModel;
    }

    public void setDieselModel(DieselModel dieselModel) {
        this.dieselModel = dieselModel;
    }
}
