/*
 * Gson-mapped variant entry from the keys variant_name and variant_id. Both are public strings, so
 * the id stays text even when it looks numeric, and nothing is validated.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

public class AutomaticModel {

    @SerializedName("variant_name")
    public String varientName;
    @SerializedName("variant_id")
    public String varientId;

    public String getVarientName() {
        return varientName;
    }

    public void setVarientName(String varientName) {
        this.varientName = varientName;
    }

    public String getVarientId() {
        return varientId;
    }

    public void setVarientId(String varientId) {
        this.varientId = varientId;
    }
}
