/*
 * Gson-mapped contact entry with a name, a mobile number and spear_id, all strings. The mobile
 * number stays text, so formatting and leading zeros are kept.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

public class SCListModel {

    @SerializedName("sc_name")
    private String sc_name;
    @SerializedName("sc_mobile")
    private String sc_mobile;
    /**
     * Unlike the other two fields this one is public, so it can be written without its setter.
     */
    @SerializedName("spear_id")
    public String spear_id;

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public String getSc_mobile() {
        return sc_mobile;
    }

    public void setSc_mobile(String sc_mobile) {
        this.sc_mobile = sc_mobile;
    }

    public String getSpear_id() {
        return spear_id;
    }

    public void setSpear_id(String spear_id) {
        this.spear_id = spear_id;
    }
}
