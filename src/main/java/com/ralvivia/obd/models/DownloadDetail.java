/*
 * A plain mutable holder. Nothing checks the values, so an unset file name reads as null and an
 * unset car id as 0.
 */
package com.ralvivia.obd.models;

/**
 * A car image to download: its server file name and the car it belongs to.
 */
public class DownloadDetail {

    private String fileName;
    private int carId;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
