/*
 * Holds three string lists for one trigger type, one for each seat position, under the JSON keys
 * driver, passenger and third_row. Each list starts empty. Because Gson builds the object through
 * the public no-arg constructor, a key missing from the JSON leaves that list empty rather than
 * null.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TriggerSubModel implements Parcelable {
    @SerializedName("driver")
    ArrayList<String> driverList = new ArrayList<>();
    @SerializedName("passenger")
    ArrayList<String> passengerList = new ArrayList<>();
    @SerializedName("third_row")
    ArrayList<String> thirdRowList = new ArrayList<>();

    public ArrayList<String> getDriverList() {
        return driverList;
    }

    public void setDriverList(ArrayList<String> driverList) {
        this.driverList = driverList;
    }

    public ArrayList<String> getPassengerList() {
        return passengerList;
    }

    public void setPassengerList(ArrayList<String> passengerList) {
        this.passengerList = passengerList;
    }

    public ArrayList<String> getThirdRowList() {
        return thirdRowList;
    }

    public void setThirdRowList(ArrayList<String> thirdRowList) {
        this.thirdRowList = thirdRowList;
    }

    public TriggerSubModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Lists are written and read back in the order driver, passenger, third row. A null list
        // survives the round trip as null, not as an empty list.
        dest.writeStringList(this.driverList);
        dest.writeStringList(this.passengerList);
        dest.writeStringList(this.thirdRowList);
    }

    protected TriggerSubModel(Parcel in) {
        this.driverList = in.createStringArrayList();
        this.passengerList = in.createStringArrayList();
        this.thirdRowList = in.createStringArrayList();
    }

    public static final Creator<TriggerSubModel> CREATOR = new Creator<TriggerSubModel>() {
        @Override
        public TriggerSubModel createFromParcel(Parcel source) {
            return new TriggerSubModel(source);
        }

        @Override
        public TriggerSubModel[] newArray(int size) {
            return new TriggerSubModel[size];
        }
    };
}
