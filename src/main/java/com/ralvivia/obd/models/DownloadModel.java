/*
 * Plain pair of a car name and a downloaded flag with no JSON mapping; a new instance starts with
 * a null name and a false flag.
 */
package com.ralvivia.obd.models;

public class DownloadModel {

    private boolean downloaded;
    private String carName;

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
