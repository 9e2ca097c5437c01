/*
 * Per-fuel settings of a car: manual, automatic and third-row flags, messages for each plus diesel
 * and petrol messages, and two strings named manual_json and automatic_json. Gson fills it from
 * the annotated keys. It is also Parcelable, and HomeCarModel writes and reads it as a nested
 * Parcelable for its petrol and diesel fields. Because the only constructor takes a Parcel, Gson
 * builds instances without running any constructor, so missing keys leave fields false or null.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FuelTypes implements Parcelable {
    @SerializedName("manual")
    private boolean manual;
    @SerializedName("automatic")
    private boolean automatic;
    /**
     * Spelled thridRow but mapped from third_row; the getter and setter keep the same spelling.
     */
    @SerializedName("third_row")
    private boolean thridRow;
    @SerializedName("manual_msg")
    private String manualMsg;
    @SerializedName("automatic_msg")
    private String automaticMsg;
    @SerializedName("diesel_msg")
    private String dieselMsg;
    @SerializedName("petrol_msg")
    private String petrolMsg;
    @SerializedName("third_row_msg")
    private String third_row_msg;

    /**
     * Kept as plain strings; nothing in this class parses them.
     */
    @SerializedName("manual_json")
    private String manualJson;
    @SerializedName("automatic_json")
    private String automaticJson;


    /**
     * Reads three flag bytes and then seven strings, the exact order writeToParcel writes them,
     * and treats any nonzero byte as true.
     */
    protected FuelTypes(Parcel in) {
        manual = in.readByte() != 0;
        automatic = in.readByte() != 0;
        thridRow = in.readByte() != 0;
        manualMsg = in.readString();
        automaticMsg = in.readString();
        dieselMsg = in.readString();
        petrolMsg = in.readString();
        third_row_msg = in.readString();
        manualJson = in.readString();
        automaticJson = in.readString();
    }

    /**
     * Used by HomeCarModel's readParcelable, which finds this field to rebuild the nested petrol
     * and diesel values.
     */
    public static final Creator<FuelTypes> CREATOR = new Creator<FuelTypes>() {
        @Override
        public FuelTypes createFromParcel(Parcel in) {
            return new FuelTypes(in);
        }

        @Override
        public FuelTypes[] newArray(int size) {
            return new FuelTypes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as single bytes, 1 or 0, ahead of the seven strings. A new field must
        // take the same position here and in the Parcel constructor.
        dest.writeByte((byte) (manual ? 1 : 0));
        dest.writeByte((byte) (automatic ? 1 : 0));
        dest.writeByte((byte) (thridRow ? 1 : 0));
        dest.writeString(manualMsg);
        dest.writeString(automaticMsg);
        dest.writeString(dieselMsg);
        dest.writeString(petrolMsg);
        dest.writeString(third_row_msg);
        dest.writeString(manualJson);
        dest.writeString(automaticJson);
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public boolean isAutomatic() {
        return automatic;
    }

    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
    }

    public boolean isThridRow() {
        return thridRow;
    }

    public void setThridRow(boolean thridRow) {
        this.thridRow = thridRow;
    }

    public String getManualMsg() {
        return manualMsg;
    }

    public void setManualMsg(String manualMsg) {
        this.manualMsg = manualMsg;
    }

    public String getAutomaticMsg() {
        return automaticMsg;
    }

    public void setAutomaticMsg(String automaticMsg) {
        this.automaticMsg = automaticMsg;
    }

    public String getDieselMsg() {
        return dieselMsg;
    }

    public void setDieselMsg(String dieselMsg) {
        this.dieselMsg = dieselMsg;
    }

    public String getPetrolMsg() {
        return petrolMsg;
    }

    public void setPetrolMsg(String petrolMsg) {
        this.petrolMsg = petrolMsg;
    }

    public String getThird_row_msg() {
        return third_row_msg;
    }

    public void setThird_row_msg(String third_row_msg) {
        this.third_row_msg = third_row_msg;
    }

    public String getManualJson() {
        return manualJson;
    }

    public void setManualJson(String manualJson) {
        this.manualJson = manualJson;
    }

    public String getAutomaticJson() {
        return automaticJson;
    }

    public void setAutomaticJson(String automaticJson) {
        this.automaticJson = automaticJson;
    }
}
