/*
 * Gson-mapped car bundle of a seat list, variant details and a language array, also declared
 * Serializable and Parcelable. The Parcel constructor reads nothing and writeToParcel writes
 * nothing, so an instance passed through a Parcel comes back with all three fields null.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CarMainModel implements Serializable, Parcelable {


    @SerializedName("seat_array")
    public ArrayList<String> seatType;

    @SerializedName("variant_details")
    private VarientDetailsModel varientDetails;
    @SerializedName("language_details")
    public LanguagesModel[] languages;


    /**
     * Ignores its Parcel argument, so the fields keep their Java defaults.
     */
    public  CarMainModel(Parcel dest) {

    }

    /**
     * Hands each Parcel to the constructor above, which reads no data from it. newArray only
     * allocates an array of nulls.
     */
    public static final Creator<CarMainModel> CREATOR = new Creator<CarMainModel>() {
        @Override
        public CarMainModel createFromParcel(Parcel in) {
            return new CarMainModel(in);
        }

        @Override
        public CarMainModel[] newArray(int size) {
            return new CarMainModel[size];
        }
    };

    public ArrayList<String> getSeatType() {
        return seatType;
    }

    public void setSeatType(ArrayList<String> seatType) {
        this.seatType = seatType;
    }

    public LanguagesModel[] getLanguages() {
        return languages;
    }

    public void setLanguages(LanguagesModel[] languages) {
        this.languages = languages;
    }

    public VarientDetailsModel getVarientDetails() {
        return varientDetails;
    }

    public void setVarientDetails(VarientDetailsModel varientDetails) {
        this.varientDetails = varientDetails;
    }


    /**
     * 0 means no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes, so nothing from seatType, varientDetails or languages enters the Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
