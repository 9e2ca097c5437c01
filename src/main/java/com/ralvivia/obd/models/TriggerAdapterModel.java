/*
 * Holds one feature-trigger entry that Gson reads from JSON and that Android components pass to
 * each other as a Parcelable. The annotated fields take their keys from the JSON. All thirteen
 * fields go into the parcel, including the five without annotations. writeToParcel and the Parcel
 * constructor must keep the same field order, because a Parcel is read back by position and not by
 * name.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TriggerAdapterModel implements Parcelable {

    @SerializedName("is_marketing_trigger")
    private boolean isMarketingTrigger;


    @SerializedName("audio_file")
    private ArrayList<String> audioFiles;


    @SerializedName("feature_image_file")
    private String featureImage;
    @SerializedName("is_driving_seat_feature")
    private boolean isDrivingSeatFeature;
    @SerializedName("is_rear_seat_feature")
    private boolean isRearSeatFeature;
    @SerializedName("is_third_row_feature")
    private boolean isthirdrowfeature;
    @SerializedName("fuel_type")
    private String fuelType;
    @SerializedName("variant")
    private String variant;

    public boolean isThirdRowSeatFeature() {
        return isthirdrowfeature;
    }

    public void setThirdRowSeatFeature(boolean thirdRowSeatFeature) {
        isthirdrowfeature = thirdRowSeatFeature;
    }

    public boolean isDrivingSeatFeature() {
        return isDrivingSeatFeature;
    }

    public void setDrivingSeatFeature(boolean drivingSeatFeature) {
        isDrivingSeatFeature = drivingSeatFeature;
    }

    public boolean isRearSeatFeature() {
        return isRearSeatFeature;
    }

    public void setRearSeatFeature(boolean rearSeatFeature) {
        isRearSeatFeature = rearSeatFeature;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    private String trigger;
    private String feature;
    private int order;
    private boolean isPlaying;
    private boolean isCompleted;

    public TriggerAdapterModel() {
    }

    protected TriggerAdapterModel(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them, and each boolean comes
        // back from one byte, where any nonzero value means true. Moving a line here without the
        // same move in writeToParcel shifts every later field onto the wrong value.
        isMarketingTrigger = in.readByte() != 0;
        // Gives null when the written list was null, so getAudioFiles can still return null after
        // a round trip.
        audioFiles = in.createStringArrayList();
        featureImage = in.readString();
        isDrivingSeatFeature = in.readByte() != 0;
        isthirdrowfeature = in.readByte() != 0;
        isRearSeatFeature = in.readByte() != 0;
        fuelType = in.readString();
        variant = in.readString();
        trigger = in.readString();
        feature = in.readString();
        order = in.readInt();
        isPlaying = in.readByte() != 0;
        isCompleted = in.readByte() != 0;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    /**
     * Android uses this public static CREATOR field to rebuild instances and typed arrays from a
     * Parcel.
     */
    public static final Creator<TriggerAdapterModel> CREATOR = new Creator<TriggerAdapterModel>() {
        @Override
        public TriggerAdapterModel createFromParcel(Parcel in) {
            return new TriggerAdapterModel(in);
        }

        @Override
        public TriggerAdapterModel[] newArray(int size) {
            return new TriggerAdapterModel[size];
        }
    };

    public boolean isMarketingTrigger() {
        return isMarketingTrigger;
    }

    public void setMarketingTrigger(boolean marketingTrigger) {
        isMarketingTrigger = marketingTrigger;
    }

    public ArrayList<String> getAudioFiles() {
        return audioFiles;
    }

    public void setAudioFiles(ArrayList<String> audioFiles) {
        this.audioFiles = audioFiles;
    }

    public String getFeatureImage() {
        // A null field becomes the empty string, so callers need no null check. getTrigger and
        // getFeature follow the same rule, but getAudioFiles, getFuelType and getVariant return
        // the raw field.
        return featureImage == null ? "" : featureImage;
    }

    public void setFeatureImage(String featureImage) {
        this.featureImage = featureImage;
    }

    public String getTrigger() {
        return trigger == null ? "" : trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getFeature() {
        return feature == null ? "" : feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, 1 for true and 0 for false. For example,
        // isMarketingTrigger true writes 1, and the constructor reads 1 back as true.
        dest.writeByte((byte) (isMarketingTrigger ? 1 : 0));
        dest.writeStringList(audioFiles);
        // writeString keeps null, so featureImage reads back as null rather than empty; only the
        // getter turns it into an empty string.
        dest.writeString(featureImage);
        dest.writeByte((byte) (isDrivingSeatFeature ? 1 : 0));
        // The third-row flag is written before the rear-seat flag, which differs from the
        // declaration order. The constructor reads them in this same order, and only this matching
        // keeps them straight.
        dest.writeByte((byte) (isthirdrowfeature ? 1 : 0));
        dest.writeByte((byte) (isRearSeatFeature ? 1 : 0));
        dest.writeString(fuelType);
        dest.writeString(variant);
        dest.writeString(trigger);
        dest.writeString(feature);
        dest.writeInt(order);
        dest.writeByte((byte) (isPlaying ? 1 : 0));
        dest.writeByte((byte) (isCompleted ? 1 : 0));
    }
}
