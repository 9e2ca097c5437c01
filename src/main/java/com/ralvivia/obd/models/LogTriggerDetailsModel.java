/*
 * Groups six strings describing one trigger event: trigger type, feature, seat, language, fuel
 * type and transmission type. All six are set together in the constructor, and each can be
 * replaced through a setter. No JSON mapping or checks are attached, so any of them may be null.
 */
package com.ralvivia.obd.models;

public class LogTriggerDetailsModel {

    private String triggerType;
    private String feature;
    private String seat;
    private String language;
    private String fuelType;
    private String transmissionType;

    /**
     * Because all six parameters are Strings, swapping two arguments still compiles and stores
     * each value in the wrong field, so the argument order must match exactly.
     */
    public LogTriggerDetailsModel(String triggerType, String feature, String seat, String language, String fuelType, String transmissionType) {
        this.triggerType = triggerType;
        this.feature = feature;
        this.seat = seat;
        this.language = language;
        this.fuelType = fuelType;
        this.transmissionType = transmissionType;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getTransmissionType() {
        return transmissionType;
    }

    public void setTransmissionType(String transmissionType) {
        this.transmissionType = transmissionType;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
