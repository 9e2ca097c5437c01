/*
 * Wrapper for a JSON reply whose list sits under the key objects. Gson fills the public list of
 * SCListModel entries, and the list stays null if the key is missing.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SCBaseModel {

    @SerializedName("objects")
    public ArrayList<SCListModel> scArrayList;

    public ArrayList<SCListModel> getScArrayList() {
        return scArrayList;
    }

    public void setScArrayList(ArrayList<SCListModel> scArrayList) {
        this.scArrayList = scArrayList;
    }
}
