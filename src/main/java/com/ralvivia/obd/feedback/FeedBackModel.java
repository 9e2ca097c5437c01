/*
 * Holds one feedback submission as ten plain String fields that Gson maps to and from snake_case
 * JSON keys through the SerializedName annotations. The fields are public and also have
 * getter/setter pairs, so direct access and the accessors read and write the same value. There is
 * no validation and there are no defaults, so any key missing from incoming JSON leaves its field
 * null.
 */
package com.ralvivia.obd.feedback;

import com.google.gson.annotations.SerializedName;

public class FeedBackModel {
    /**
     * The JSON key is "dealer_code", while the Java field and its accessors use dealercode.
     * Renaming the field is safe for Gson, but changing the annotation string changes the wire
     * format.
     */
    @SerializedName("dealer_code")
    public String dealercode;

    @SerializedName("dealer_name")
    public String dealerName;

    @SerializedName("region")
    public String region;

    @SerializedName("sc_name")
    public String scName;

    @SerializedName("sc_mobile")
    public String scMobile;

    @SerializedName("spear_id")
    public String spearId;

    @SerializedName("feedback")
    public String feedback;

    @SerializedName("device_type")
    public String deviceType;

    /**
     * The JSON key is device_id. It is separate from device_type, so both keys can appear in the
     * same payload.
     */
    @SerializedName("device_id")
    public String deviceid;

    /**
     * The screen_shot value is carried as a single String. Whatever encoding the image uses must
     * fit in text, because Gson writes the value as-is.
     */
    @SerializedName("screen_shot")
    public String screenshot;

    public String getDealercode() {
        return dealercode;
    }

    public void setDealercode(String dealercode) {
        this.dealercode = dealercode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getScName() {
        return scName;
    }

    public void setScName(String scName) {
        this.scName = scName;
    }

    public String getScMobile() {
        return scMobile;
    }

    public void setScMobile(String scMobile) {
        this.scMobile = scMobile;
    }

    public String getSpearId() {
        return spearId;
    }

    public void setSpearId(String spearId) {
        this.spearId = spearId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getScreenshot() {
        return screenshot;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
