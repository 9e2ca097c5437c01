/*
 * Holds the details object of a trigger response as four TriggerTypeModel groups, keyed in JSON as
 * name, hover_message, image and voice_over_file. Each group is split further by trigger type and
 * then by seat. Gson fills the object through the annotated fields, and it can travel in a Parcel,
 * where each group is nested as its own Parcelable.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TriggerModel implements Parcelable {
    @SerializedName("name")
    TriggerTypeModel nameList;
    @SerializedName("hover_message")
    TriggerTypeModel hoverMessageList;
    @SerializedName("image")
    TriggerTypeModel imageList;
    @SerializedName("voice_over_file")
    TriggerTypeModel voiceOverList;

    public TriggerTypeModel getNameList() {
        return nameList;
    }

    public void setNameList(TriggerTypeModel nameList) {
        this.nameList = nameList;
    }

    public TriggerTypeModel getHoverMessageList() {
        return hoverMessageList;
    }

    public void setHoverMessageList(TriggerTypeModel hoverMessageList) {
        this.hoverMessageList = hoverMessageList;
    }

    public TriggerTypeModel getImageList() {
        return imageList;
    }

    public void setImageList(TriggerTypeModel imageList) {
        this.imageList = imageList;
    }

    public TriggerTypeModel getVoiceOverList() {
        return voiceOverList;
    }

    public void setVoiceOverList(TriggerTypeModel voiceOverList) {
        this.voiceOverList = voiceOverList;
    }


    public TriggerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each group's class ahead of its contents and accepts null, so a
        // missing group comes back as null. The constructor must read the four groups in this same
        // order.
        dest.writeParcelable(this.nameList, flags);
        dest.writeParcelable(this.hoverMessageList, flags);
        dest.writeParcelable(this.imageList, flags);
        dest.writeParcelable(this.voiceOverList, flags);
    }

    protected TriggerModel(Parcel in) {
        // The TriggerTypeModel class loader lets readParcelable resolve the class named in the
        // parcel and find its CREATOR.
        this.nameList = in.readParcelable(TriggerTypeModel.class.getClassLoader());
        this.hoverMessageList = in.readParcelable(TriggerTypeModel.class.getClassLoader());
        this.imageList = in.readParcelable(TriggerTypeModel.class.getClassLoader());
        this.voiceOverList = in.readParcelable(TriggerTypeModel.class.getClassLoader());
    }

    public static final Creator<TriggerModel> CREATOR = new Creator<TriggerModel>() {
        @Override
        public TriggerModel createFromParcel(Parcel source) {
            return new TriggerModel(source);
        }

        @Override
        public TriggerModel[] newArray(int size) {
            return new TriggerModel[size];
        }
    };

}
