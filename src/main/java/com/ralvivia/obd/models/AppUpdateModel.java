/*
 * Holds one app-update record as Gson fills it from the JSON keys named in the @SerializedName
 * annotations. All eight fields are public, so the getters and setters are only one way to reach
 * them, and nothing here checks or converts a value. Version, link, flag, update type and
 * timestamp all stay as the text received.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

public class AppUpdateModel {

    /**
     * The only int field; if the key is absent, Gson leaves it at 0.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("device_type")
    public String deviceType;
    @SerializedName("playstore_app_version")
    public String playstoreAppVersion;
    @SerializedName("app_link")
    public String appLink;
    /**
     * The key reads like a flag, but the field is a String, so callers compare text rather than
     * test a boolean.
     */
    @SerializedName("is_playstore_link")
    public String playstoreLink;
    @SerializedName("message")
    public String message;
    @SerializedName("update_type")
    public String updatetype;
    /**
     * Kept as received text; no date parsing happens here, so any format check falls to the
     * reader.
     */
    @SerializedName("created_date_time")
    public String createddatetime;



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }


    public String getPlaystoreAppVersion() {
        return playstoreAppVersion;
    }

    public void setPlaystoreAppVersion(String playstoreAppVersion) {
        this.playstoreAppVersion = playstoreAppVersion;
    }


    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getPlaystoreLink() {
        return playstoreLink;
    }

    public void setPlaystoreLink(String playstoreLink) {
        this.playstoreLink = playstoreLink;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(String updatetype) {
        this.updatetype = updatetype;
    }



    public String getCreateddatetime() {
        return createddatetime;
    }

    public void setCreateddatetime(String createddatetime) {
        this.createddatetime = createddatetime;
    }

}
