/*
 * One entry of a log's trigger_details list. It holds a feature string and a trigger_type string,
 * mapped by Gson through SerializedName and read through getter/setter pairs.
 */
package com.ralvivia.obd.log;

import com.google.gson.annotations.SerializedName;

public class TriggerDetailsModel {
    @SerializedName("feature")
    private String feature;

    /**
     * The JSON key is trigger_type, while the field and its accessors are named triggertype.
     */
    @SerializedName("trigger_type")
    private String triggertype;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getTriggertype() {
        return triggertype;
    }

    public void setTriggertype(String triggertype) {
        this.triggertype = triggertype;
    }
}
