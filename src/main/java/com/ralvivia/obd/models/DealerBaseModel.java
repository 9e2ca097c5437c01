/*
 * Wrapper for a JSON reply whose list sits under the key objects. Gson fills the public list of
 * DealerListModel entries, and the list stays null if that key is missing.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DealerBaseModel {

    @SerializedName("objects")
    public ArrayList<DealerListModel> dealerListArrayList;

    public ArrayList<DealerListModel> getDealerListArrayList() {
        return dealerListArrayList;
    }

    public void setDealerListArrayList(ArrayList<DealerListModel> dealerListArrayList) {
        this.dealerListArrayList = dealerListArrayList;
    }
}
