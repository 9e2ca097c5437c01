/*
 * Describes one car in the home list as the server sends it, together with local download state.
 * Gson fills the annotated fields, including name, images, messages, petrol and diesel FuelTypes,
 * asset version, size and URL, car id and languages. The unannotated fields (order, status,
 * percentage, awsId, the downloaded version and the unzipped folder name) are read by Gson only
 * under keys equal to their field names, and setters are their other way in. Several getters
 * replace null or 0 with a default, but writeToParcel sends the raw fields, so those defaults are
 * applied again after each Parcel round trip.
 */
package com.ralvivia.obd.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeCarModel implements Serializable, Parcelable {

    @SerializedName("car_name")
    private String carName;
    @SerializedName("car_image")
    private String carImage;
    @SerializedName("welcome_msg")
    private String welcomeMsg;
    /**
     * Mapped from is_active; a missing key leaves it false.
     */
    @SerializedName("is_active")
    private boolean isActive;
    @SerializedName("Petrol")
    private FuelTypes petrol;
    @SerializedName("Diesel")
    private FuelTypes diesel;
    @SerializedName("seat_selection_bg_image")
    private String seatSelectionBgImage;
    /**
     * The asset version the server reports as current, to be compared with
     * downloadedContentVersion.
     */
    @SerializedName("asset_version")
    private int serverLatestContentVersion;
    /**
     * A string, not a number, so any size arithmetic needs parsing elsewhere.
     */
    @SerializedName("asset_size")
    private String assetSize;
    /**
     * Has no annotation, so Gson fills it only from a key spelled downloadedContentVersion;
     * otherwise it stays 0 until set locally.
     */
    private int downloadedContentVersion;
    @SerializedName("asset_url")
    private String assetUrl;
    @SerializedName("feedback_msg")
    private String feedbackMsg;

    /**
     * Mapped from car_id, not from a key named id.
     */
    @SerializedName("car_id")
    private int id;

    private int order;
    @SerializedName("language")
    String[] languages;
    private String status;
    private int percentage;
    /**
     * Package-private, unlike its neighbours, so same-package code can write it without setAwsId.
     */
    int awsId;

    private String unZippedFolderName;


    public String getAssetSize() {
        return assetSize;
    }

    public void setAssetSize(String assetSize) {
        this.assetSize = assetSize;
    }

    /**
     * Returns "" instead of null, so callers can call string methods without a null check; the
     * same pattern appears in the other string getters below.
     */
    public String getCarName() {
        return carName == null ? "" : carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCarImage() {
        return carImage == null ? "" : carImage;
    }

    public void setCarImage(String carImage) {
        this.carImage = carImage;
    }

    public String getWelcomeMsg() {
        return welcomeMsg == null ? "" : welcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public FuelTypes getPetrol() {
        return petrol;
    }

    public void setPetrol(FuelTypes petrol) {
        this.petrol = petrol;
    }

    public FuelTypes getDiesel() {
        return diesel;
    }

    public void setDiesel(FuelTypes diesel) {
        this.diesel = diesel;
    }

    public String getSeatSelectionBgImage() {
        return seatSelectionBgImage == null ? "" : seatSelectionBgImage;
    }

    public void setSeatSelectionBgImage(String seatSelectionBgImage) {
        this.seatSelectionBgImage = seatSelectionBgImage;
    }

    public String getAssetUrl() {
        return assetUrl == null ? "" : assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFeedbackMsg() {
        return feedbackMsg == null ? "" : feedbackMsg;
    }

    public void setFeedbackMsg(String feedbackMsg) {
        this.feedbackMsg = feedbackMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getServerLatestContentVersion() {
        return serverLatestContentVersion;
    }

    public void setServerLatestContentVersion(int serverLatestContentVersion) {
        this.serverLatestContentVersion = serverLatestContentVersion;
    }

    public int getDownloadedContentVersion() {
        // A stored 0 is reported as -1. For a fresh object the field is 0, so the getter gives -1,
        // and -1 is less than any server version of 0 or more. A real stored version of 0 cannot
        // be told apart from an unset one.
        return downloadedContentVersion == 0 ? -1 : downloadedContentVersion;
    }

    public void setDownloadedContentVersion(int downloadedContentVersion) {
        this.downloadedContentVersion = downloadedContentVersion;
    }

    public String[] getLanguages() {
        return languages;
    }

    public void setLanguages(String[] languages) {
        this.languages = languages;
    }

    public String getStatus() {
        // Null or empty both map to "about_to_download", so an object from the server with no
        // status reads as not yet downloaded.
        return status != null && !status.isEmpty() ? status : "about_to_download";
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public String getUnZippedFolderName() {
        return unZippedFolderName == null ? "" : unZippedFolderName;
    }

    public void setUnZippedFolderName(String unZippedFolderName) {
        this.unZippedFolderName = unZippedFolderName;
    }

    public int getAwsId() {
        return awsId;
    }

    public void setAwsId(int awsId) {
        this.awsId = awsId;
    }

    /**
     * Writes nineteen values in a fixed order that the Parcel constructor must match. It writes
     * raw fields rather than getters, so null strings stay null and an unset downloaded version
     * goes out as 0, not -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.carName);
        dest.writeString(this.carImage);
        dest.writeString(this.welcomeMsg);
        dest.writeByte(this.isActive ? (byte) 1 : (byte) 0);
        // Nested FuelTypes are written together with their class name, which is why the reading
        // side passes FuelTypes' class loader.
        dest.writeParcelable(this.petrol, flags);
        dest.writeParcelable(this.diesel, flags);
        dest.writeString(this.seatSelectionBgImage);
        dest.writeInt(this.serverLatestContentVersion);
        dest.writeInt(this.downloadedContentVersion);
        dest.writeString(this.assetUrl);
        dest.writeString(this.feedbackMsg);
        dest.writeInt(this.order);
        dest.writeInt(this.id);
        dest.writeStringArray(this.languages);
        dest.writeInt(this.awsId);
        dest.writeString(this.status);
        dest.writeInt(this.percentage);
        dest.writeString(this.unZippedFolderName);
        dest.writeString(this.assetSize);
    }

    /**
     * The no-arg constructor Gson uses; every field starts at its Java default.
     */
    public HomeCarModel() {
    }

    /**
     * Reads the nineteen values back in the same order writeToParcel wrote them; an extra or
     * missing read shifts every later field.
     */
    protected HomeCarModel(Parcel in) {
        this.carName = in.readString();
        this.carImage = in.readString();
        this.welcomeMsg = in.readString();
        this.isActive = in.readByte() != 0;
        this.petrol = in.readParcelable(FuelTypes.class.getClassLoader());
        this.diesel = in.readParcelable(FuelTypes.class.getClassLoader());
        this.seatSelectionBgImage = in.readString();
        this.serverLatestContentVersion = in.readInt();
        this.downloadedContentVersion = in.readInt();
        this.assetUrl = in.readString();
        this.feedbackMsg = in.readString();
        this.order = in.readInt();
        this.id = in.readInt();
        // Pairs with writeStringArray, and a null array written there comes back as null here.
        this.languages = in.createStringArray();
        this.awsId = in.readInt();
        this.status = in.readString();
        this.percentage = in.readInt();
        unZippedFolderName = in.readString();
        this.assetSize = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<HomeCarModel> CREATOR = new Creator<HomeCarModel>() {
        @Override
        public HomeCarModel createFromParcel(Parcel source) {
            return new HomeCarModel(source);
        }

        @Override
        public HomeCarModel[] newArray(int size) {
            return new HomeCarModel[size];
        }
    };
}
