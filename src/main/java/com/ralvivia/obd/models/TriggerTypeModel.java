/*
 * Groups one TriggerSubModel for each of nine trigger types, each under its own JSON key.
 * TriggerModel holds four of these groups, one per attribute, so a single string is found by
 * attribute, then by trigger type, then by seat list. The class is Parcelable, and its nine
 * children are nested parcelables that are written and read back in one fixed order.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TriggerTypeModel implements Parcelable {
    /**
     * These keys are camelCase, except marketingtriggers, which is all lower case. Gson compares
     * names case-sensitively, so each annotation string must match the JSON key exactly or its
     * field stays null.
     */
    @SerializedName("ignitionTriggers")
    TriggerSubModel ignitionTriggers;
    @SerializedName("enginePickupTriggers")
    TriggerSubModel enginePickupTriggers;
    @SerializedName("engineIdlingTriggers")
    TriggerSubModel engineIdlingTriggers;
    @SerializedName("smoothAcceleration")
    TriggerSubModel smoothAcceleration;
    @SerializedName("marketingtriggers")
    TriggerSubModel marketingtriggers;
    @SerializedName("softBrakeTriggers")
    TriggerSubModel softBrakeTriggers;
    @SerializedName("hardBrakeTriggers")
    TriggerSubModel hardBrakeTriggers;
    @SerializedName("reverseGearTriggers")
    TriggerSubModel reverseGearTriggers;
    @SerializedName("seatbeltTriggers")
    TriggerSubModel seatbeltTriggers;

    /**
     * Gson uses this constructor and leaves every field null, so any getter here can return null
     * when its key is missing from the JSON.
     */
    public TriggerTypeModel() {

    }

    public TriggerSubModel getIgnitionTriggers() {
        return ignitionTriggers;
    }

    public void setIgnitionTriggers(TriggerSubModel ignitionTriggers) {
        this.ignitionTriggers = ignitionTriggers;
    }

    public TriggerSubModel getEnginePickupTriggers() {
        return enginePickupTriggers;
    }

    public void setEnginePickupTriggers(TriggerSubModel enginePickupTriggers) {
        this.enginePickupTriggers = enginePickupTriggers;
    }

    public TriggerSubModel getEngineIdlingTriggers() {
        return engineIdlingTriggers;
    }

    public void setEngineIdlingTriggers(TriggerSubModel engineIdlingTriggers) {
        this.engineIdlingTriggers = engineIdlingTriggers;
    }

    public TriggerSubModel getSmoothAcceleration() {
        return smoothAcceleration;
    }

    public void setSmoothAcceleration(TriggerSubModel smoothAcceleration) {
        this.smoothAcceleration = smoothAcceleration;
    }

    public TriggerSubModel getMarketingtriggers() {
        return marketingtriggers;
    }

    public void setMarketingtriggers(TriggerSubModel marketingtriggers) {
        this.marketingtriggers = marketingtriggers;
    }

    public TriggerSubModel getSoftBrakeTriggers() {
        return softBrakeTriggers;
    }

    public void setSoftBrakeTriggers(TriggerSubModel softBrakeTriggers) {
        this.softBrakeTriggers = softBrakeTriggers;
    }

    public TriggerSubModel getHardBrakeTriggers() {
        return hardBrakeTriggers;
    }

    public void setHardBrakeTriggers(TriggerSubModel hardBrakeTriggers) {
        this.hardBrakeTriggers = hardBrakeTriggers;
    }

    public TriggerSubModel getReverseGearTriggers() {
        return reverseGearTriggers;
    }

    public void setReverseGearTriggers(TriggerSubModel reverseGearTriggers) {
        this.reverseGearTriggers = reverseGearTriggers;
    }

    public TriggerSubModel getSeatbeltTriggers() {
        return seatbeltTriggers;
    }

    public void setSeatbeltTriggers(TriggerSubModel seatbeltTriggers) {
        this.seatbeltTriggers = seatbeltTriggers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the nine groups in declaration order. Each writeParcelable stores the
        // TriggerSubModel class with its contents, or a null marker, so a null group survives as
        // null. A new trigger type has to be added at the same position here and in the Parcel
        // constructor.
        dest.writeParcelable(this.ignitionTriggers, flags);
        dest.writeParcelable(this.enginePickupTriggers, flags);
        dest.writeParcelable(this.engineIdlingTriggers, flags);
        dest.writeParcelable(this.smoothAcceleration, flags);
        dest.writeParcelable(this.marketingtriggers, flags);
        dest.writeParcelable(this.softBrakeTriggers, flags);
        dest.writeParcelable(this.hardBrakeTriggers, flags);
        dest.writeParcelable(this.reverseGearTriggers, flags);
        dest.writeParcelable(this.seatbeltTriggers, flags);
    }

    protected TriggerTypeModel(Parcel in) {
        // Reads the groups back in the exact order writeToParcel uses. Any mismatch would assign
        // one trigger type's seat lists to another field.
        this.ignitionTriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.enginePickupTriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.engineIdlingTriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.smoothAcceleration = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.marketingtriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.softBrakeTriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.hardBrakeTriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.reverseGearTriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
        this.seatbeltTriggers = in.readParcelable(TriggerSubModel.class.getClassLoader());
    }

    /**
     * Android uses this CREATOR to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<TriggerTypeModel> CREATOR = new Creator<TriggerTypeModel>() {
        @Override
        public TriggerTypeModel createFromParcel(Parcel source) {
            return new TriggerTypeModel(source);
        }

        @Override
        public TriggerTypeModel[] newArray(int size) {
            return new TriggerTypeModel[size];
        }
    };
}
