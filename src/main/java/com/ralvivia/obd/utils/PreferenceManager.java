/*
 * Wraps one private SharedPreferences file in static getters and setters. Any code can use them to
 * read or persist the login state, the dealer and sales-consultant identity, the current car,
 * fuel, transmission, language and seat choices, and cached JSON. init(Context) must run once
 * before any other method, because every method goes through the static mSharedPrefs and throws
 * NullPointerException while it is null. Each setter uses apply(), which updates the in-memory
 * values at once and writes to disk in the background, so a getter called right after sees the new
 * value. Object values are stored as Gson JSON strings and parsed again on every read.
 */
package com.ralvivia.obd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.SeatSelection;

import java.util.ArrayList;
import java.util.List;

public class PreferenceManager {
    /**
     * Public and static, so other code can reach the raw preferences directly; it points at
     * whatever file init last opened.
     */
    public static SharedPreferences mSharedPrefs;
    /**
     * The file name and the key strings below identify the stored data and are case-sensitive;
     * changing any of them leaves values saved under the old string unreadable.
     */
    private static final String SHARED_PREF = "shared_pref";
    private static final String LANGUAGE_SELECTED = "language_selected";
    private static final String SEAT_SELECTED = "seat_selected";
    private static final String VARIANT_SELECTED = "variant_selected";
    private static final String TRANS_SELECTED = "TRANS_SELECTED";
    private static final String FUEL_SELECTED = "FUEL_SELECTED";
    private static final String VARIANT_JSON_SELECTED = "variant_json_selected";
    private static final String SPEAR_ID = "spear_id";
    private static final String SC_NAME = "sc_name";
    private static final String SC_MOBILE_NO = "sc_mobile";
    private static final String SEAT_SELECTION_DETAILS = "seat_selection_details";
    private static final String PREVIOUS_DATE = "previous_date";
    private static final String IS_LOGGED_IN = "is_logged_in";
    private static final String LOGIN_IN_MONTH = "login_in_month";
    private static final String DEALER_ID = "dealer_id";
    private static final String DEALER_NAME = "DEALER_NAME";
    private static final String REGION_LOG = "REGION_LOG";
    private static final String DEALER_OBJ_ID = "dealer_obj_id";
    private static final String CAR_LIST = "car_list";
    private static final String STORAGE_PATH = "storage_path";
    private static final String CAR_DETAILS_JSON ="CAR_DETAILS_JSON";
    private static final String DOWNLOAD_COUNT="download_count";
    private static final String SC_NAME_NEW="sc_name_new";
    private static final String SC_MOBILE_NO_NEW="sc_mobile_new" ;
    private static final String SPEAR_ID_NEW="spear_id_new";
    private static final String DEALER_CODE="dealer_code";
    private static final String CUSTOMER_NAME="customer_name";
    private static final String FILE_PATH = "file_path";
    private static final String SELECTED_SEAT_SHOWING = "selected seat showing";



    public static void saveFilePath(String path){
        mSharedPrefs.edit().putString(FILE_PATH, path).apply();
    }

    public static String getFilePath() {
        // String getters return "" when nothing was saved, so a missing value reads as empty text,
        // not null.
        return mSharedPrefs.getString(FILE_PATH,"");
    }

    public static void saveSelectedSeatShowing(String seat){
        mSharedPrefs.edit().putString(SELECTED_SEAT_SHOWING, seat).apply();
    }

        public static String getSelectedSeatShowing() {
            return mSharedPrefs.getString(SELECTED_SEAT_SHOWING,"");
        }


    public static void saveCustomerName(String customerName){
        mSharedPrefs.edit().putString(CUSTOMER_NAME,customerName).apply();
    }
    public static String getCustomerName(){
        return mSharedPrefs.getString(CUSTOMER_NAME,"");
    }

    public static String getVariantJsonSelected() {
        return mSharedPrefs.getString(VARIANT_JSON_SELECTED,"");
    }



    public static void saveVariantJsonSelected(String variantJson) {
        mSharedPrefs.edit().putString(VARIANT_JSON_SELECTED, variantJson).apply();
    }
    public static void saveScName(String scName){
        mSharedPrefs.edit().putString(SC_NAME, scName).apply();
    }
    public static String getScName() {
        return mSharedPrefs.getString(SC_NAME,"");
    }

    public static void saveScMobileNumber(String mobileNumber){
        mSharedPrefs.edit().putString(SC_MOBILE_NO, mobileNumber).apply();
    }
    public static String getScMobileNumber() {
        return mSharedPrefs.getString(SC_MOBILE_NO,"");
    }

    public static void saveSpearId(String spearId){
        mSharedPrefs.edit().putString(SPEAR_ID,spearId).apply();
    }
    public static String getSpearId() {
        return mSharedPrefs.getString(SPEAR_ID,"");
    }
    public static String getLanguageSelected() {
        return mSharedPrefs.getString(LANGUAGE_SELECTED, "");
    }

    public static void saveLanguageSelected(String language) {
        mSharedPrefs.edit().putString(LANGUAGE_SELECTED, language).apply();
    }
    public static String getFuelSelected() {
        return mSharedPrefs.getString(FUEL_SELECTED, "");
    }

    public static void saveFuelSelected(String fuelType) {
        mSharedPrefs.edit().putString(FUEL_SELECTED, fuelType).apply();
    }
    public static String getTransmissionSelected() {
        return mSharedPrefs.getString(TRANS_SELECTED, "");
    }

    public static void saveTransmissionSelected(String transmissionType) {
        mSharedPrefs.edit().putString(TRANS_SELECTED, transmissionType).apply();
    }

    public static String getVariantSelected() {
        return mSharedPrefs.getString(VARIANT_SELECTED,"");
    }

    public static void saveVariantSelected(String variantSelected)
    {
        mSharedPrefs.edit().putString(VARIANT_SELECTED, variantSelected).apply();
    }

    public static void saveCarDetailsJson(int index,String carDetails) {
        // Each car gets its own entry: the prefix, an underscore and the index, e.g. index 2 gives
        // CAR_DETAILS_JSON_2. Entries for indexes that are not saved again remain until
        // clearPreferences.
        mSharedPrefs.edit().putString(CAR_DETAILS_JSON+"_"+index,carDetails).apply();
    }
    public static String getCarDetailsJson(int index) {
        return mSharedPrefs.getString(CAR_DETAILS_JSON+"_"+index,"");
    }

    public static void init(Context context) {
        // Every Context of the app returns the same named preferences file, and MODE_PRIVATE
        // limits access to this app.
        mSharedPrefs = context.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
    }

    public static void saveSeatInfo(String seatSelected) {
        mSharedPrefs.edit().putString(SEAT_SELECTED, seatSelected).apply();
    }

    public static String getSeatSelected() {
        return mSharedPrefs.getString(SEAT_SELECTED,"");
    }

    public static long getPreviousDate() {
        // 0 when no date has been saved, which callers can treat as no previous date.
        return mSharedPrefs.getLong(PREVIOUS_DATE,0);
    }

    public static void savePreviousDate(long currentMillisec) {
        mSharedPrefs.edit().putLong(PREVIOUS_DATE, currentMillisec).apply();
    }

    public static boolean isLoggedIn() {
        // false until setLoggedIn(true) runs, and false again after clearPreferences.
        return mSharedPrefs.getBoolean(IS_LOGGED_IN,false);
    }

    public static void setLoggedIn(boolean loggedIn) {
        mSharedPrefs.edit().putBoolean(IS_LOGGED_IN,loggedIn).apply();
    }

    public static void saveUserSelection(SeatSelection seatSelection) {
        String selectionDetailObject = new Gson().toJson(seatSelection);
        mSharedPrefs.edit().putString(SEAT_SELECTION_DETAILS,selectionDetailObject).apply();
    }

    public static SeatSelection getSeatSelectionDetails() {
        String userSelectionDetails = mSharedPrefs.getString(SEAT_SELECTION_DETAILS,"");
        Gson gson = new Gson();

        // Before any selection is saved the stored value is "", and Gson returns null for empty
        // input, so callers get null rather than an object.
        SeatSelection seatSelection = gson.fromJson(userSelectionDetails,SeatSelection.class);
        return seatSelection;
    }

    public static void setLoginInMonth(String date,boolean isLogin) {
        // The key is LOGIN_IN_MONTH with the date string appended with no separator, so each
        // distinct string gets its own flag. isLoggedinInMonth finds the flag only if it is passed
        // the same string.
        mSharedPrefs.edit().putBoolean(LOGIN_IN_MONTH+date,isLogin).apply();
    }

    public static boolean isLoggedinInMonth(String date) {
       return mSharedPrefs.getBoolean(LOGIN_IN_MONTH+date,false);
    }

    public static void saveDealerId(String dealerId) {
        mSharedPrefs.edit().putString(DEALER_ID, dealerId).apply();
    }

    public static String getDealerId() {
        return mSharedPrefs.getString(DEALER_ID,"");
    }

    public static void saveDealerName(String dealerName) {
        mSharedPrefs.edit().putString(DEALER_NAME, dealerName).apply();
    }

    public static String getDealerName(){
       return mSharedPrefs.getString(DEALER_NAME,"");
    }
    public static void saveRegion(String region) {
        mSharedPrefs.edit().putString(REGION_LOG, region).apply();
    }

    public static String getREGION(){
        return mSharedPrefs.getString(REGION_LOG,"");
    }




    public static void saveDealerOBJId(String dealerOBJId) {
        mSharedPrefs.edit().putString(DEALER_OBJ_ID, dealerOBJId).apply();
    }

    public static String getDealerObjId(){
        return mSharedPrefs.getString(DEALER_OBJ_ID,"");
    }

    public static void saveCarList(ArrayList<HomeCarModel> carListModels){
        String carListObject = new Gson().toJson(carListModels);
        mSharedPrefs.edit().putString(CAR_LIST,carListObject).apply();
    }

    public static ArrayList<HomeCarModel> getCarList(){
       String carListModelString =  mSharedPrefs.getString(CAR_LIST,"");
        Gson gson = new Gson();
       // The TypeToken gives Gson the generic element type so it builds HomeCarModel objects
       // inside an ArrayList. The result is null when no list was ever saved.
       return gson.fromJson(carListModelString,new TypeToken<List<HomeCarModel>>(){}.getType());
    }

    public static void saveStoragePath(String path) {
        mSharedPrefs.edit().putString(STORAGE_PATH,path).apply();
    }

    public static String getStoragePath(){
       return mSharedPrefs.getString(STORAGE_PATH,"");
    }
    public static void clearPreferences() {
       // Removes every key in the file, including the login flag, dealer identity and cached car
       // JSON, not only the keys this class names.
       mSharedPrefs.edit().clear().apply();
    }


    public static void saveDownloadCount(int downloadCount) {
        mSharedPrefs.edit().putInt(DOWNLOAD_COUNT,downloadCount).apply();
    }

    public static int getDownloadCount() {
        // 0 when no count has been saved.
        return mSharedPrefs.getInt(DOWNLOAD_COUNT,0);
    }
}
