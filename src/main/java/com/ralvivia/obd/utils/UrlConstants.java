/*
 * Builds the server endpoint strings from one base URL; the templates take their %s values by
 * position through String.format.
 */
package com.ralvivia.obd.utils;

public class UrlConstants {

    public static final String BASE_URL_NEW = "http://carapp.example/";
    public static final String HOME_CAR_API = "get_car_data/";
    public static final String HOME_CAR_API_NEW = "cache_request/honda_testdrive_api/V1/get_car_data/?is_test_enabled=false";
    public static final String TEST_DRIVE_LOG_API = BASE_URL_NEW+"honda_testdrive_api/V1/test_drive_log/";
    public static String BASE_URL = BASE_URL_NEW+"app_api/";
    public static String IMAGE_BASE_URL = BASE_URL_NEW;
    public static final String S3_DETAIL =  "get_s3_access/";
    /**
     * BASE_URL is not final, but LOGIN_API, SYNC_API, LOG_API and REPORT_API were built from it
     * when the class loaded, so reassigning it later leaves them unchanged. The five %s
     * placeholders take app_login_id, password, sc_name, sc_contact and spear_id, in that order.
     */
    public static String LOGIN_API = BASE_URL+"validate_app_login/?app_login_id=%s&app_login_password=%s&sc_name=%s&sc_contact=%s&spear_id=%s";

    public static String LOGIN_API_TWO = BASE_URL_NEW+"honda_testdrive_api/V1/app_login/?dealer_code=%s&spear_id=%s&app_login_password=%s";
    public static String SYNC_API = BASE_URL+"test_drive_log/";
    public static final String LOG_API = BASE_URL + "activity_log/";
    public static final String REPORT_API= BASE_URL + "app_feedback/";
}
