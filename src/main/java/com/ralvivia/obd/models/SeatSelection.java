/*
 * A mutable holder filled one choice at a time. No setter checks its value, and any choice not yet
 * made reads as null.
 */
package com.ralvivia.obd.models;

/**
 * The fuel, transmission, seat and language picked for a test drive; PreferenceManager stores it
 * as JSON.
 */
public class SeatSelection {

    private String fuelType;
    /**
     * Holds the transmission choice. Its name is used as it stands by the getter and setter.
     */
    private String varientType;
    private String seat;
    private String language;

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getVarientType() {
        return varientType;
    }

    public void setVarientType(String varientType) {
        this.varientType = varientType;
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
}
