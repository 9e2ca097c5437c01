/*
 * Callback for an API call: onSuccess, or onFailure with response text.
 */
package com.ralvivia.obd.utils;

public interface ApiResult {

    void onSuccess();

    void onFailure(String response);

}
