/*
 * Uploads every stored User record to the sync endpoint, one Volley POST per record, and deletes
 * each record that the server acknowledges with status "true". The count field holds the number of
 * requests still outstanding. Each reply, parse failure or network error decrements it, and the
 * callback that brings it to zero reports through onSuccess or onFailure. The reported outcome
 * therefore reflects only the last request to finish, not how the earlier ones fared.
 */
package com.ralvivia.obd.interfaces;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvivia.obd.models.User;
import com.ralvivia.obd.utils.ApiResult;
import com.ralvivia.obd.utils.UrlConstants;
import com.ralvivia.obd.utils.VolleyRequestQueue;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncData implements SyncDataInterface, ApiResult {

    /**
     * Set to the user count at the start of each sync and decremented exactly once per finished
     * request.
     */
    private  int count;

    @Override
    public void syncDataToServer(Context context) {
        // With no stored users, no request is sent and onSuccess follows at once.
        List<User> userList = User.listAll(User.class);
        // The count is set before any request is queued, so an early reply cannot drive it to zero
        // before every request has been added.
        count = userList.size();
        Log.d("SyncData::", "syncDataToServer: userListSize: " + userList.size());
        if (userList.isEmpty()) {
            onSuccess();
        }
        for (int i = 0; i < userList.size(); i++) {
            User user = userList.get(i);
            callSyncApi(user, context);
        }
    }

    private void callSyncApi(User user, Context context) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
        // Free-text values are quoted so they cannot break the JSON structure
        String log_data = "{\"dealer_obj_id\":" + user.getDealerId() + ",\"customer_name\": " + JSONObject.quote(user.getName()) + ",\"test_drive_start\": \"" + user.getTestDriveStartTimeString() + "\",\"test_drive_date_time\": \"" + user.getTestDriveStartTimeString() + "\",\"test_drive_end\": \"" + user.getTestDriveEndTime() + "\",\"spear_id\": " + JSONObject.quote(user.getSpearId()) + ",\"device\": \"android\",\"test_drive_duration\":" + user.getTestDriveDuration() + ",\"feed_back\":" + user.getFeedback() + "}";

        // log_data is stored as a string value, so the server receives JSON text nested inside a
        // JSON string rather than a nested object. The dealer id, the duration and the feedback
        // are inserted unquoted, so they must already be valid JSON values.
        JSONObject params = new JSONObject();
        try {
            params.put("log_data", log_data);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d("SyncData::", "callSyncApi: URL: " + UrlConstants.SYNC_API);
        Log.d("SyncData::", "callSyncApi: Params: " + params.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, UrlConstants.SYNC_API, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                Log.d("SyncData::", "callSyncApi: response: " + response.toString());
                try {
                    // getString throws JSONException when "status" is absent, which sends control
                    // to the catch block. "TRUE" or "true" deletes the record. Any other value
                    // keeps the record for the next sync.
                    if (response.getString("status").equalsIgnoreCase("true")) {
                        User.delete(user);
                    }
                    // The decrement runs whether or not the record was deleted. For example, with
                    // 3 users the count goes 3, 2, 1, 0, and only the third reply calls onSuccess.
                    count--;
                    if (count == 0) {
                        onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that cannot be parsed still counts as finished. If it is the last
                    // one, the whole sync reports failure.
                    count--;
                    if (count == 0) {
                        onFailure(e.toString());
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("SyncData::", "callSyncApi: error:: " + error.toString());
                // Network and HTTP errors also decrement the count, so a failed request never
                // leaves the count stuck above zero.
                count--;
                if (count == 0) {
                    onFailure(error.toString());

                }


            }
        });

        // Requests go to the shared queue from VolleyRequestQueue and complete asynchronously, in
        // any order.
        VolleyRequestQueue.getInstance(context).getRequestQueue().add(jsonObjectRequest);

    }
}
