/*
 * Gson fills these fields through the SerializedName keys. There are no setters, and a key missing
 * from the response leaves the id at 0 and the strings null.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

/**
 * One dealer of the "objects" list that get_dealers sends.
 */
public class DealerListModel {

    @SerializedName("id")
    private int id;
    @SerializedName("dealer_code")
    private String dealerCode;
    @SerializedName("dealer_name")
    private String dealerName;
    @SerializedName("region")
    private String region;

    public int getId() {
        return id;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getRegion() {
        return region;
    }
}
