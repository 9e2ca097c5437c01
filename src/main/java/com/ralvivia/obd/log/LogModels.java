/*
 * Gson-mapped record for one test-drive log. It covers the dealer, region, car, customer, device
 * and app details, the start, end and duration values, a list of TriggerDetailsModel entries and a
 * list of Feedback entries. Every scalar is a String, so timestamps, durations and versions keep
 * whatever text format the caller sets. The fields are private and reached through getter/setter
 * pairs, while Gson reads and writes the fields directly by reflection. Any field left unset stays
 * null, and Gson's default configuration omits null fields from its output.
 */
package com.ralvivia.obd.log;

import com.google.gson.annotations.SerializedName;
import com.ralvivia.obd.models.Feedback;

import java.util.ArrayList;

public class LogModels {
    /**
     * The log_datetime value is stored as the caller formats it. Nothing here parses or checks it.
     */
    @SerializedName("log_datetime")
    private String logdatetime;

    @SerializedName("car_model")
    private String carmodel;

    @SerializedName("spear_id")
    private String spearid;


    @SerializedName("device_id")
    private String deviceid;

    @SerializedName("app_version")
    private String appversion;

    @SerializedName("asset_version")
    private String assetversion;


    @SerializedName("language")
    private String language;

    @SerializedName("device_type")
    private String devicetype;

    @SerializedName("transmission_type")
    private String transmissiontype;

    /**
     * The duration is kept as text, so its unit and format come entirely from whoever calls the
     * setter.
     */
    @SerializedName("testdrive_duration")
    private String testdriveduration;

    @SerializedName("testdrive_end")
    private String testdriveend;

    @SerializedName("testdrive_start")
    private String testdrivestart;

    @SerializedName("dealer_name")
    private String dealername;

    /**
     * Gson matches the key string exactly, so "fual_type" must stay as spelled for values to map
     * to and from the JSON.
     */
    @SerializedName("fual_type")
    private String fualtype;

    @SerializedName("customer_name")
    private String customername;

    @SerializedName("seat")
    private String seat;

    @SerializedName("region")
    private String region;

    /**
     * Unlike its neighbours, this field uses an underscored name, so its accessors are
     * getDealer_code and setDealer_code.
     */
    @SerializedName("dealer_code")
    private String dealer_code;

    @SerializedName("sc_name")
    private String scname;

    @SerializedName("sc_mobile")
    private String scmobile;


    /**
     * The "device" key is distinct from "device_type" and "device_id". All three are written
     * independently.
     */
    @SerializedName("device")
    private String device;

    /**
     * Each element serializes as an object with feature and trigger_type keys. If the field is
     * never set, it stays null and Gson leaves the key out.
     */
    @SerializedName("trigger_details")
    private ArrayList<TriggerDetailsModel> triggerdetailsModel;

    /**
     * The activity value has its own "activity" key and is independent of the trigger list.
     */
    @SerializedName("activity")
    private String activity;

    /**
     * Serialized as the "customer_feedback" array of Feedback objects.
     */
    @SerializedName("customer_feedback")
    private ArrayList<Feedback> customer_feedback;



    public String getLogdatetime() {
        return logdatetime;
    }

    public void setLogdatetime(String logdatetime) {
        this.logdatetime = logdatetime;
    }

    public String getCarmodel() {
        return carmodel;
    }

    public void setCarmodel(String carmodel) {
        this.carmodel = carmodel;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getAssetversion() {
        return assetversion;
    }

    public void setAssetversion(String assetversion) {
        this.assetversion = assetversion;
    }

    public String getSpearid() {
        return spearid;
    }

    public void setSpearid(String spearid) {
        this.spearid = spearid;
    }

    public String getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTestdriveduration() {
        return testdriveduration;
    }

    public void setTestdriveduration(String testdriveduration) {
        this.testdriveduration = testdriveduration;
    }

    public String getTransmissiontype() {
        return transmissiontype;
    }

    public void setTransmissiontype(String transmissiontype) {
        this.transmissiontype = transmissiontype;
    }

    public ArrayList<Feedback> getCustomer_feedback() {
        return customer_feedback;
    }

    /**
     * The setter stores the list passed in, so later changes the caller makes to that list show up
     * when this model is serialized.
     */
    public void setCustomer_feedback(ArrayList<Feedback> customer_feedback) {
        this.customer_feedback = customer_feedback;
    }

    public String getDealer_code() {
        return dealer_code;
    }

    public void setDealer_code(String dealer_code) {
        this.dealer_code = dealer_code;
    }

    public String getScname() {
        return scname;
    }

    public void setScname(String scname) {
        this.scname = scname;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getTestdrivestart() {
        return testdrivestart;
    }

    public void setTestdrivestart(String testdrivestart) {
        this.testdrivestart = testdrivestart;
    }

    public String getTestdriveend() {
        return testdriveend;
    }

    public void setTestdriveend(String testdriveend) {
        this.testdriveend = testdriveend;
    }

    public String getDealername() {
        return dealername;
    }

    public void setDealername(String dealername) {
        this.dealername = dealername;
    }

    public String getFualtype() {
        return fualtype;
    }

    public void setFualtype(String fualtype) {
        this.fualtype = fualtype;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }



    public String getScmobile() {
        return scmobile;
    }

    public void setScmobile(String scmobile) {
        this.scmobile = scmobile;
    }

    public ArrayList<TriggerDetailsModel> getTriggerdetailsModel() {
        return triggerdetailsModel;
    }

    /**
     * The setter stores the caller's list as given, so the caller and this model share it.
     */
    public void setTriggerdetailsModel(ArrayList<TriggerDetailsModel> triggerdetailsModel) {
        this.triggerdetailsModel = triggerdetailsModel;
    }
}
