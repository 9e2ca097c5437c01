/*
 * Static helpers for an Android app: device and package info, connectivity checks, asset and file
 * reading, dialogs, a stored car list, and activity logging to remote endpoints. Each send* and
 * log method fills a Bundle whose "from" value picks a switch case in callLogAPI or
 * callLogAPIForTestDrive. Those methods build one JSON object, add shared fields from
 * PreferenceManager and wrap it in a one-element array. When isNetworkOnline reports a connected
 * WIFI or MOBILE network, the array is posted through the VolleyRequestQueue singleton as the form
 * field log_data. When offline, callLogAPI saves a LogModel instead, while the test-drive path
 * neither sends nor saves anything. The car-list helpers read PreferenceManager's stored list and
 * write it back.
 */
package com.ralvivia.obd.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralvivia.obd.R;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.LogModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AndroidUtils {
    /**
     * Millisecond spans built up from one minute; a day is 24 * 60 * 60 * 1000 = 86,400,000, which
     * fits well inside int range.
     */
    private static final int MINUTE_MILLIS = 60 * 1000;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int SECOND_MILLIS = 1000;

    /**
     * The class is abstract and its only constructor is private, so it can be neither instantiated
     * nor subclassed from outside; every member is static.
     */
    private AndroidUtils() {

    }

    /**
     * Returns the Settings.Secure ANDROID_ID string. Both log builders send this value as
     * device_id.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceImei(Context context) {
     return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    public static boolean isValidMobileNumber(String mobileNumber) {
        // matches() requires the whole input to be exactly ten ASCII digits, so "98765 43210" and
        // "+919876543210" fail. CASE_INSENSITIVE has no effect on digits. A null argument throws
        // from matcher().
        Pattern pattern = Pattern.compile("[0-9]{10}", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(mobileNumber);
        boolean valid = matcher.matches();
        Log.d("AndroidUtils::", "Valid:" + valid);
        return valid;
    }

    /**
     * Looks up a drawable resource id by name in this app's package; getIdentifier returns 0 when
     * no drawable has that name.
     */
    public static int getDrawable(Context context, String name) {
        Log.d("AndroidUtils::", "Checking Resource Name " + name);
        return context.getResources().getIdentifier(name,
                "drawable", context.getPackageName());
    }

    public static String getAppName(Context context) {
        return getAppName(context, null);
    }

    /**
     * A null packageName means this app. The label resource id is resolved through this context's
     * getString. Any exception, such as an unknown package or a missing label resource, is
     * swallowed, and the method returns "".
     */
    public static String getAppName(Context context, String packageName) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        String name = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int resId = packageInfo.applicationInfo.labelRes;
            name = context.getString(resId);
        } catch (Exception ignored) {
            //ignored
        }
        return name;
    }

    public static String getAppVersionNumber(Context context) {
        return getAppVersionNumber(context, null);
    }

    /**
     * Same null-package rule as getAppName. Returns the package's versionName, or "" if the lookup
     * throws.
     */
    public static String getAppVersionNumber(Context context, String packageName) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception ignored) {
            //ignored
        }
        return versionName;
    }

    public static String getAppVersionCode(Context context) {
        return getAppVersionCode(context, null);
    }

    /**
     * Returns the integer versionCode as decimal text (versionCode 12 gives "12"), or "" if the
     * lookup throws.
     */
    public static String getAppVersionCode(Context context, String packageName) {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        String versionCode = "";
        try {
            versionCode = Integer.toString(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
        } catch (Exception ignored) {
            //ignored
        }
        return versionCode;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersionName() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        try {
            // Reads Build.VERSION.SDK_INT by reflection; if the field cannot be read, the method
            // returns 3.
            return Build.VERSION.class.getField("SDK_INT").getInt(null);
        } catch (Exception ignored) {
            return 3;
        }
    }

    /**
     * True only if at least one network whose type name is WIFI or MOBILE (compared
     * case-insensitively) is connected. An empty network array gives false. Any exception,
     * including a null ConnectivityManager, is printed and also gives false.
     */
    public static boolean isNetworkOnline(Context ctx) {
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
             NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
             boolean isWifi = false;
             boolean isMobile=false;
             // Both flags are set independently, so one connected network of either type is
             // enough; other type names are ignored.
             for (NetworkInfo netInfo : networkInfo) {
                 if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                     if (netInfo.isConnected())
                         isWifi=true;
                 if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                     if (netInfo.isConnected())
                         isMobile=true;
            }
            return isWifi || isMobile;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * Reads an asset into a String decoded as UTF-8. It returns null if opening or reading throws
     * IOException.
     */
    public static String loadJSONfromAsset(String fileName, Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            // The buffer size comes from available(), and the bytes are taken with one read() call
            // into that buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * The "from" value must match a case label in callLogAPI; "login_log" puts activity=login
     * before the shared fields are added.
     */
    public static void sendLoginLog(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "login_log");
        callLogAPI(context, bundle);
    }
    /**
     * Same Bundle as sendLoginLog, but routed to the test-drive endpoint builder, which maps
     * "login_log" the same way.
     */
    public static void sendLoginLogForTestDrive(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "login_log");
        callLogAPIForTestDrive(context, bundle);
    }

    public static void sendLogOutLog(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "logout");
        callLogAPI(context, bundle);
    }

    public static void sendLogOutLogForTestDrive(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "logout");
        callLogAPIForTestDrive(context, bundle);
    }

    /**
     * homeCarModel must be non-null. The asset version is turned into text with String.valueOf,
     * and callLogAPI copies it into the JSON under asset_version next to car_model.
     */
    public static void assetDownloadLog(Context context, HomeCarModel homeCarModel) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "asset_download");
        bundle.putString("car_model_log", homeCarModel.getCarName());
        bundle.putString("asset_version", String.valueOf(homeCarModel.getServerLatestContentVersion()));
        callLogAPI(context, bundle);
    }

    public static void assetDownloadLogForTestDrive(Context context, HomeCarModel homeCarModel) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "asset_download");
        bundle.putString("car_model_log", homeCarModel.getCarName());
        bundle.putString("asset_version", String.valueOf(homeCarModel.getServerLatestContentVersion()));
        callLogAPIForTestDrive(context, bundle);
    }

    public static void sendSeatSel(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "seat_sel_log");
        // The seat value is read from PreferenceManager at call time rather than passed in.
        bundle.putString("seat_sel", PreferenceManager.getSeatSelected());
        callLogAPI(context, bundle);
    }

    public static void sendFuelSel(Context context, String fuelType) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "fuel_log");
        bundle.putString("fuel_type", fuelType);
        callLogAPI(context, bundle);
    }

    public static void sendCarSel(Context context, String carName) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "car_sel_log");
        bundle.putString("car_name", carName);
        callLogAPI(context, bundle);
    }

    public static void sendTransmissionType(Context context, String transmissionType) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "transmission_sel_log");
        bundle.putString("transmission_sel", transmissionType);
        callLogAPI(context, bundle);
    }

    public static void sendLangType(Context context, String languageType) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "lang_sel_log");
        bundle.putString("language_sel", languageType);
        callLogAPI(context, bundle);
    }

    /**
     * Only writes "from" and "key" into the caller's bundle in place and makes no request. In
     * callLogAPI, the "key" entry is what an offline LogModel is stored with.
     */
    public static void sendTriggersData(Context context, Bundle bundle, String key) {
        bundle.putString("from", "trigger_name_log");
        bundle.putString("key", key);
    }


    /**
     * The caller's bundle must already hold the entries the trigger_name_log case reads:
     * triggers_data, feedback_data (both JSON array text), start_time, test_drive_end_time,
     * car_model_log, asset_version and "time duration". This call overwrites any existing "from".
     */
    public static void sendTestDriveDataForTestDriveAPI(Context context, Bundle bundle) {
        bundle.putString("from", "trigger_name_log");
        callLogAPIForTestDrive(context, bundle);
    }

    /**
     * The "feedback" case in the test-drive builder sets only activity=feedback; any other entries
     * in the caller's bundle are not copied into the JSON.
     */
    public static void sendFeedbackDataForTestDrive(Context context, Bundle bundle) {
        bundle.putString("from", "feedback");
        callLogAPIForTestDrive(context, bundle);
    }
    public static void sendTestDriveEndTime(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "test_drive_end_time_log");
        // The timestamp uses getCurrentTimeStamp's format and the device's local time zone.
        bundle.putString("test_drive_end_time", getCurrentTimeStamp());
        callLogAPI(context, bundle);
    }

    public static void sendFeedback(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "feedback_log");
        bundle.putString("feedback", "Feedback Submitted");
        callLogAPI(context, bundle);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // The soft keyboard is hidden through the focused view's window token, so nothing happens
        // when no view has focus.
        if (inputMethodManager != null && activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static String getCurrentTimeStamp() {
        // A new formatter is created on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. The pattern gives 24-hour local time, such as yyyy-MM-dd
        // 14:05:09; the default locale can change the digits used.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Builds and sends, or stores, a single log entry. isFeedback only affects the offline
     * record's feedback_taken field.
     */
    private static void callLogAPI(final Context context, Bundle bundle) {
        String from = bundle.getString("from");
        boolean isFeedback = false;
        JSONObject logObject = new JSONObject();
        final JSONArray logData = new JSONArray();
        try {
            // A missing "from" skips the switch, and an unmatched value does too; the entry then
            // carries only the shared fields.
            if (from != null) {
                switch (from) {
                    case "login_log":
                        logObject.put("activity", "login");
                        break;
                    case "logout":
                        logObject.put("activity", "logout");
                        break;
                    case "asset_download":
                        logObject.put("activity", "asset_download");
                        logObject.put("car_model", bundle.getString("car_model_log"));
                        logObject.put("asset_version", bundle.getString("asset_version"));
                        break;
                    // These cases add no fields of their own, so the entry has no activity key and
                    // only the shared fields below.
                    case "car_sel_log":
                        break;
                    case "transmission_sel_log":
                        break;
                    case "fuel_log":
                        break;
                    case "test_drive_end_time_log":
                        break;
                    case "seat_sel_log":
                        break;
                    case "lang_sel_log":
                        break;
                    case "feedback_log":
                        break;
                    // Reads the duration from the bundle key "time duration", spelled with a
                    // space, so callers must use that exact key.
                    case "feedback":
                        logObject.put("activity", "feedback");
                        logObject.put("ref_id", bundle.getString("ref_id"));
                        logObject.put("testdrive_duration", bundle.getString("time duration"));
                        isFeedback = true;
                        break;
                    case "trigger_name_log":
                        logObject.put("activity", "trigger");
                        String triggersData = bundle.getString("triggers_data");
                        // triggers_data must be JSON array text; malformed text throws
                        // JSONException, which aborts the whole call with only a stack trace.
                        logObject.put("trigger_details", new JSONArray(triggersData));
                        logObject.put("testdrive_start", bundle.getString("start_time"));
                        logObject.put("testdrive_end", bundle.getString("test_drive_end_time"));
                        logObject.put("car_model",bundle.getString("car_model_log"));

                        break;
                }
            }

            // These shared fields are put after the switch, so they replace any same-named key a
            // case set. PreferenceManager getters are read at this moment.
            logObject.put("app_version", getAppVersionNumber(context));
            logObject.put("device", "android");
            logObject.put("device_id", getDeviceImei(context));
            logObject.put("dealer_code", PreferenceManager.getDealerId());
            logObject.put("sc_name", PreferenceManager.getScName());
            logObject.put("sc_mobile", PreferenceManager.getScMobileNumber());
            logObject.put("spear_id", PreferenceManager.getSpearId());
            logObject.put("log_datetime", getCurrentTimeStamp());

            // The server receives a one-element array, for example [{"activity":"login",...}].
            logData.put(logObject);
            Log.d("AndroidUtils::", "Checking the Log Data For Spear ID " + logData.toString());
            // Connectivity is checked once, here. A request that later fails is only logged in
            // onErrorResponse and is not saved for a retry.
            if (isNetworkOnline(context)) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.LOG_API,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("AndroidUtils::", "Checking the Log Details in OnResponse " + response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.d("AndroidUtils::", "Checking the Log Details in OnErrorResponse ");
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("log_data", logData.toString());

                        return params;
                    }
                };
                // Volley delivers the request asynchronously, so this method returns before any
                // response arrives.
                VolleyRequestQueue.getInstance(context).getRequestQueue().add(stringRequest);
            } else {
                // Offline: store the log locally to be sent later
                if (isFeedback) logObject.put("feedback_taken", "yes");
                else logObject.put("feedback_taken", "no");

                // The key comes from the caller's bundle and is null unless one was set, as
                // sendTriggersData does.
                String key = bundle.getString("key");
                LogModel logModel = new LogModel(logObject.toString(), key);
                logModel.save();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same build steps as callLogAPI, but with a larger shared field set and its own
     * endpoint. It has no offline branch and no feedback_taken field.
     */
    private static void callLogAPIForTestDrive(final Context context, Bundle bundle) {
        String from = bundle.getString("from");
        JSONObject logObject = new JSONObject();
        final JSONArray logData = new JSONArray();
        try {
            if (from != null) {
                // Only four "from" values add fields; any other value, or a null one, leaves just
                // the shared fields.
                switch (from) {
                    case "login_log":
                        logObject.put("activity", "login");
                        break;
                    case "logout":
                        logObject.put("activity", "logout");
                        break;
                    case "asset_download":
                        logObject.put("activity", "asset_download");
                        logObject.put("car_model", bundle.getString("car_model_log"));
                        logObject.put("asset_version", bundle.getString("asset_version"));
                        break;
                    case "feedback":
                        logObject.put("activity", "feedback");
                        break;
                    case "trigger_name_log":
                        logObject.put("activity", "testdrive");
                        // Both triggers_data and feedback_data must be JSON array text; malformed
                        // text throws JSONException and nothing is sent. Feedback taken after seat
                        // selection's Finish has no triggers_data: no triggers were played.
                        String triggersData = bundle.getString("triggers_data", "[]");
                        logObject.put("trigger_details", new JSONArray(triggersData));
                        logObject.put("testdrive_start", bundle.getString("start_time"));
                        logObject.put("testdrive_end", bundle.getString("test_drive_end_time"));
                        logObject.put("car_model", bundle.getString("car_model_log"));
                        logObject.put("asset_version", bundle.getString("asset_version"));
                        // Fuel, transmission, seat and language come from PreferenceManager at
                        // send time, not from the bundle.
                        logObject.put("fual_type", PreferenceManager.getFuelSelected());
                        logObject.put("transmission_type", PreferenceManager.getTransmissionSelected());
                        logObject.put("seat", PreferenceManager.getSeatSelected());
                        logObject.put("language", PreferenceManager.getLanguageSelected());
                        logObject.put("log_datetime", PreferenceManager.getLanguageSelected());
                        logObject.put("testdrive_duration", bundle.getString("time duration"));
                        String feedbackData = bundle.getString("feedback_data");
                        // feedback_data has no default, unlike triggers_data, so the bundle must
                        // supply it for this case to succeed.
                        logObject.put("customer_feedback", new JSONArray(feedbackData));
                        break;
                }
            }
            // These shared fields are written after the switch, so on duplicate keys they win;
            // log_datetime, for example, always ends up as getCurrentTimeStamp().
            logObject.put("app_version", getAppVersionNumber(context));
            logObject.put("customer_name", PreferenceManager.getCustomerName());
            Log.d("AndroidUtils::", "Checking flow:: customer name " + PreferenceManager.getCustomerName());
            logObject.put("device", "mobile");
            logObject.put("device_type", "Android");
            logObject.put("device_id", getDeviceImei(context));
            logObject.put("dealer_code", PreferenceManager.getDealerId());
            logObject.put("dealer_name", PreferenceManager.getDealerName());
            logObject.put("region", PreferenceManager.getREGION());
            logObject.put("sc_name", PreferenceManager.getScName());
            logObject.put("sc_mobile", PreferenceManager.getScMobileNumber());
            logObject.put("spear_id", PreferenceManager.getSpearId());
            logObject.put("log_datetime", getCurrentTimeStamp());

            logData.put(logObject);
            Log.d("AndroidUtils::", "Checking the Testdrive Log  " + logData.toString());
            // When offline, this method returns without sending or storing the entry.
            if (isNetworkOnline(context)) {
                StringRequest stringRequest = new StringRequest(Request.Method.POST,
                        "https://logs.example/testdrive_api/V1/test_drive_log/",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("AndroidUtils::", "Checking the Testdrive Log on responsen ::" + response);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.d("AndroidUtils::", "Checking the Testdrive Log on error " + volleyError.toString());

                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("log_data", logData.toString());

                        return params;
                    }
                };
                VolleyRequestQueue.getInstance(context).getRequestQueue().add(stringRequest);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable message dialog with a single OK button that only dismisses it. The
     * dialog is built from context, but activity decides whether it is shown.
     */
    public static void showAlert(String msg, Context context, Activity activity) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        android.app.AlertDialog alert = builder.create();
        // A dialog is shown only if the activity is not finishing; otherwise it is built and
        // dropped.
        if (!activity.isFinishing()) {
            alert.show();
            // The message TextView is looked up after show(), when the dialog's content view
            // exists. The font is loaded from assets on every call.
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface face = Typeface.createFromAsset(context.getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(face);

        }
    }

    /**
     * Uses reflection to call StorageManager.getVolumeList and each volume's getPath and
     * isRemovable. It returns the path of the first volume whose isRemovable value equals
     * is_removale, so false picks the first non-removable volume. It returns null when the service
     * is missing, no volume matches, or a reflection step throws.
     */
    public static String getInternalExternalStoragePath(Context context, boolean is_removale) {
        StorageManager storageManager = (StorageManager) context.getSystemService
                (Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz = null;
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");

            if (storageManager == null) {
                return null;
            }
            java.lang.reflect.Method getPathList = storageManager.getClass().getMethod("getVolumeList");

            java.lang.reflect.Method getPath = storageVolumeClazz.getMethod("getPath");
            java.lang.reflect.Method isPrimary = storageVolumeClazz.getMethod("isRemovable");
            Object result = getPathList.invoke(storageManager);

            // getVolumeList returns an array of an arbitrary component type, so
            // java.lang.reflect.Array reads its length and elements.
            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String path = (String) getPath.invoke(storageVolumeElement);
                boolean primary = (boolean) isPrimary.invoke(storageVolumeElement);
                // The local named primary holds isRemovable(), so a match here means the
                // removability flag equals the argument.
                if (is_removale == primary) {
                    return path;
                }
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the file's text with a newline appended after every line, including the last, so
     * "a\nb" comes back as "a\nb\n". A missing file or an IOException gives "". Bytes are decoded
     * with the platform default charset.
     */
    public static String readJsonfromSdcard(String json_path) {
        try {
            File file = new File(json_path);
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);

                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

                String line = "";
                String textbuffer = "";
                while ((line = reader.readLine()) != null) {
                    // Building the text by string concatenation copies it on each line, which
                    // costs quadratic time in the number of lines.
                    textbuffer += line + "\n";
                }
                reader.close();
                Log.d("JSONFROMSDCARD", "Buffer::" + textbuffer);
                return textbuffer;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Scans the whole stored list; if several cars share carId, the last match wins, and no match
     * returns "".
     */
    public static String getUnzippedFolderName(int carId) {
        ArrayList<HomeCarModel> homeCarModels = PreferenceManager.getCarList();
        String unzippedFolderName = "";
        for (HomeCarModel homeCarModel : homeCarModels) {
            if (homeCarModel.getId() == carId) {
                unzippedFolderName = homeCarModel.getUnZippedFolderName();
            }
        }
        return unzippedFolderName;
    }

    /**
     * Updates status and downloaded version on every entry with carId, then always saves the full
     * list, even when nothing matched.
     */
    public static void updatePreference(int carId, String status, int version) {
        ArrayList<HomeCarModel> homeCarModels = PreferenceManager.getCarList();
        for (HomeCarModel homeCarModel : homeCarModels) {
            if (homeCarModel.getId() == carId) {
                homeCarModel.setStatus(status);
                homeCarModel.setDownloadedContentVersion(version);
            }
        }

        PreferenceManager.saveCarList(homeCarModels);
    }


    /**
     * Returns the last segment of a slash-separated path, or an empty string for null.
     */
    public static String getFileName(String input) {
        if (input != null) {
            String[] splitedArray = input.split("/");
            // split drops trailing empty strings, so "a/b/c.zip" gives "c.zip" and "a/b/" gives
            // "b". A string made only of slashes yields an empty array, and indexing it throws
            // ArrayIndexOutOfBoundsException.
            return splitedArray[splitedArray.length - 1];
        } else {
            return "";
        }
    }

    /**
     * Opens the app's page in the Play Store.
     */
    public static void goToPlayStore(Context context) {

        Intent i = new Intent(Intent.ACTION_VIEW);
        // The market: scheme opens the store listing for this fixed package id; startActivity
        // throws ActivityNotFoundException if no app handles the intent.
        i.setData(Uri.parse("market://details?id=" + "com.ralvivia.obd"));
        context.startActivity(i);

    }

    /**
     * Shows a cancelable yes/no dialog. Yes closes it and then opens the store page through
     * goToPlayStore, while No only closes it.
     */
    public static void alertDialog(String text, Context context) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(text);
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", (dialog, id) -> {
            dialog.cancel();
            goToPlayStore(context);
        });

        builder.setNegativeButton(
                "No", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }
}
