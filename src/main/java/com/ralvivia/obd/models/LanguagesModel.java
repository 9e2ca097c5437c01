/*
 * Gson fills language from its key. Being Serializable, the model can go into a Bundle together
 * with an object that holds it.
 */
package com.ralvivia.obd.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a car's language_details.
 */
public class LanguagesModel implements Serializable {

    @SerializedName("language")
    private String language;

    public String getLanguage() {
        return language;
    }
}
