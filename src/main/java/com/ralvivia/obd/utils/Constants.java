/*
 * Holds the shared string keys and fixed texts that screens, storage and logging use: extra names
 * for passing data between screens, activity-log field and event names, pieces of storage paths,
 * and user-facing messages. Most fields are final compile-time constants, so the compiler copies
 * their values into the code that uses them. The few non-final ones (the seat labels and
 * ASSETS_FOLDER) are plain static fields that any code can reassign at runtime. Several names hold
 * the same string, so they act as the same key, and editing one value changes every key built on
 * it.
 */
package com.ralvivia.obd.utils;

public class Constants {
    public static final String IS_FROM_LOGIN = "is_from_login";

    /**
     * The value contains a space and differs from LOG_TEST_DRIVE_DUR_NEW and TEST_DRIVE_LOG, which
     * both hold testdrive_duration, so a field written under one of these names is not found under
     * the others.
     */
    public static final String LOG_TEST_DRIVE_DUR = "time duration";
    public static final String FUEL_TYPE_NEW = "fual_type";
    /**
     * Defined by reference, so it always equals FUEL_TYPE_NEW; it is a different string from
     * FUEL_TYPE, so the two cannot be swapped as keys.
     */
    public static final String LOG_FUEL_TYPE = FUEL_TYPE_NEW;
    public static final String LOG_REF_ID = "ref_id";
    public static final String LOG_TEST_DRIVE_START = "testdrive_start";
    public static final String LOG_TEST_DRIVE_END = "testdrive_end";
    public static final String LOG_TRIGGER_TYPE = "trigger_type";
    public static final String LOG_TRANSMISSION_TYPE = "transmission_type";
    /**
     * Same string as LOG_LOG_DATE_TIME, so either name addresses the same log field.
     */
    public static final String LOG_DATE_TIME = "log_datetime";




    public static final String UN_ZIPPING = "un_zipping";
    public static final String UNZIP_SUCCESS = "unzip_success";
    public static final String UNZIP_FAILURE = "unzip_failure";

    /**
     * Upper-case values; String.equals is case-sensitive, so these never match lower-case input or
     * the TRUE constant.
     */
    public static final String NO = "NO";
    public static final String YES = "YES";

    public static final String SELECTED_LANGUAGE = "selected_selected";
    public static final String SELECTED_SEAT = "selected_seat";
    public static final String CAR_DOWNLOAD_ACTION = "car_download_complete";
    public static final String SUCCESS = "success";

    public static final String HINDI = "hindi";


    public static final String ALERT_DOWNLOAD = "DOWNLOAD";
    public static  final String CANCEL = "CANCEL";


    public static final String TEST_DRIVE_LOG_ACTIVITY = "testdrive";
    public static final String LOG_FEEDBACK_TAKEN = "feedback_taken";
    public static final String QUESTION = "question";
    public static final String FEEDBACK = "feedback";
    public static final String FEEDBACK_DATA = "feedback_data";
    public static final String LOG_DEVICE_TYPE = "device_type";
    /**
     * Lower-case android, while ANDROID and RetrofitAPIs.devicetype hold the capitalised form, so
     * a case-sensitive comparison between them fails.
     */
    public static final String DEVICE_TYPE_LOG = "android";
    public static final String LOG_DEVICE_ID = "device_id";


    public static final String LOGIN_FOR_LOG = "login";
    public static final String LOGIN_LOG = "login_log";

    public static final String LOGOUT_FOR_LOG = "logout";
    public static final String FUEL_SEL_LOG = "fuel_log";
    public static final String TRANSMISSION_SEL_LOG = "transmission_sel_log";
    public static final String LANG_SEL_LOG = "lang_sel_log";
    public static final String SEAT_SEL_LOG = "seat_sel_log";
    public static final String FEEDBACK_SEL_LOG = "feedback_log";

    /**
     * LOG_SC_NAME and SC_NAME hold the same string, but LOG_SC_NUMBER (sc_mobile) and SC_CONTACT
     * (sc_contact) do not, so the consultant number has two distinct keys.
     */
    public static final String LOG_SC_NAME = "sc_name";
    public static final String LOG_SC_NUMBER = "sc_mobile";
    public static final String LOG_DEALER_CODE = "dealer_code";
    public static final String LOG_DEALER_NAME = "dealer_name";
    /**
     * Equal to ASSET_VERSION_LOG, so both name the same log field.
     */
    public static final String LOG_ASSET_VERSION = "asset_version";
    public static final String LOG_ASSET_DOWNLOAD = "asset_download";
    public static final String LOG_REGION = "region";
    public static final String LOG_CAR_MODEL = "car_model";
    public static final String LOG_APPVERSION = "app_version";
    public static final String LOG_SEAT = "seat";
    public static final String LOG_LANGUAGE = "language";
    public static final String LOG_TRIGGER_DETAILS = "trigger_details";
    public static final String LOG_DEVICE = "device";
    public static final String LOG_LOG_DATE_TIME = "log_datetime";
    public static final String LOG_FEATURE = "feature";
    public static final String LOG_ACTIVITY = "activity";




    public static final String LOG_TEST_DRIVE_DUR_NEW = "testdrive_duration";


    public static final String DEVICE_MOBILE = "mobile";
    public static final String ANDROID = "Android";
    public static final String BUNDLE = "bundle";
    public static final String FROM = "from";



    /**
     * HONDA_PATH has no trailing slash and HONDA_FOlDER_PATH has one. A segment such as AMAZE,
     * which ends in its own slash, can follow HONDA_FOlDER_PATH directly but needs a separator
     * after HONDA_PATH.
     */
    public static final  String AMAZE = "amaze/";
    public static final  String HONDA_PATH = "/.honda";
    public static  final String SELECTED_VARIANT_JSON = "selected_variant_json";

    public static final String TEST_DRIVE_START_TIME = "start_time";
    public static final String TEST_DRIVE_END_TIME = "test_drive_end_time";
    public static final String TEST_DRIVE_END_TIME_SEL_LOG = "test_drive_end_time_log";



    public static  final String CANCELED = "canceled";
    public static final String LANGUAGES = "languages";
    public static final String CAR_MODEL_LOG = "car_model_log";
    public static final String CAR_SEL_LOG = "car_sel_log";
    /**
     * LANGUAGE equals LOG_LANGUAGE, and TRANSMISSION_SEL below equals LOG_TRANSMISSION_TYPE, so
     * each pair shares one key.
     */
    public static final String LANGUAGE = "language";
    public static final String LANG = "language_sel";
    public static final String TRANSMISSION = "transmission_sel";
    public static final String TRANSMISSION_SEL = "transmission_type";
    public static final String CUSTOMER_IDENTITY="customer_identity";
    public static final String CUSTOMER_NAME = "customer_name";
    public static final String CURRENT_DATE_STRING_EXTRA="current_date_string_extra";
    public static final String FROM_DIALOG="from_dialog";
    public static final String SCREENSHOT="screenshot";
    public static final String SCREENSHOT_PATH="screenshot_path";
    public static final String Dealer_ID = "dealer_id";
    public static  final String Dealer_OBJ_ID = "dealer_obj_id";
    public static final String SC_NAME = "sc_name";
    public static final String SC_CONTACT = "sc_contact";


    public static final String CAR_MAIN_MODEL = "car_main_model";

    /**
     * Messages are fixed English strings rather than localised resources, so selecting another
     * language does not change them.
     */
    public static final String PLEASE_ENTER_CUSTOMER_NAME = "Please enter customer name";
    public static final String SOMETHING_WENT_WRONG = "Something went wrong please try again later";
    public static final String FEEDBACK_SUBMITTED = "Feedback Submitted";
    public static final String IMAGE_DOWNLOAD_COMPLETE = "IMAGE DOWNLOAD COMPLETE";
    /**
     * These seat labels are not final, so reads happen at runtime and any assignment elsewhere
     * changes the label for every later reader.
     */
    public static String DRIVING_SEAT = "Driving Seat";
    public static String MIDDLE_SEAT = "Rear/Middle row";
    public static String THIRD_ROW = "3rd Row";
    public static final String NETWORK_ERROR = "Please check your connection! Try again";
    public static final String DOWNLOADING_ERROR = "Something went wrong while downloading.";








    public static final String CAR_NAME = "car_name";
    public static final String CAR_ID = "car_id";
    public static final String DOWNLOAD_ERROR = "download_error";
    public static final String CAR_DETAILS = "car_details";
    public static final String TRIGGERS_DATA = "triggers_data";
    public static final String TRIGGER_ADAPTER_MODEL = "trigger_adapter_model";
    public static final String FUEL_TYPE = "fuel_type";
    public static final String DOWNLOADED = "downloaded";
    public static final String DOWNLOADING = "downloading";
    public static final String WELCOME_MSG = "Welcome Message";
    public static final String END_MESSGAGE = "end_message";
    public static final String CUSTOMER_FEEDBACK = "customer_feedback";
    public static final String TRIGGER_NAME = "trigger_name";
    public static final String TRIIGER_CLICK = "click";
    public static final String LOGOUT = "logout";
    public static final String FINISH = "finish";
    public static final String LOGIN_SCREEN = "login_screen";

    public static final String TRIGGER_SEL_LOG = "trigger_name_log";

    public static final String HONDA_FOlDER_PATH = "/.honda/";
    /**
     * Also non-final, so the asset folder segment can be replaced at runtime like the seat labels.
     */
    public static  String ASSETS_FOLDER  = "assets/";
    public static final String VARIANT_ID_SELECTED  = "variant_id_selected";
    /**
     * A string, not a Boolean, so compare it with equals against stored or passed text.
     */
    public static final String TRUE  = "true";
    public static final String ABOUT_THIRD_ROW  = "about_third";
    public static final String ABOUT_TO_DOWNLOAD  = "about_to_download";
    public static final String TRIGGER_LOG ="trigger";
    public static final String TRIGGER_OBD ="obd";
    public static final String TRIGGER_MARKETING ="marketing";



    /**
     * Same string as LOG_REF_ID, so feedback and log data share the ref_id key.
     */
    public static final String FEEDBACK_REF_ID ="ref_id";
    public static final String SPEAR_ID = "spear_id";
    public static final String CAR = "car";
    /**
     * json and CAR both hold car, so they name the same extra.
     */
    public static final String json = "car";
    public static final String SEAT = "seat";

    public static final String FROM_ACTIVITY = "flow";
    /**
     * Equal to LOG_TEST_DRIVE_DUR_NEW.
     */
    public static final String TEST_DRIVE_LOG = "testdrive_duration";
    public static final String KEY = "key";
    public static final String  USER_ID = "user_id";



    public static final String ASSET_VERSION_LOG = "asset_version";
    public static final String FORCE_UPDATE = "Force update";
    public static final String NORMAL_UPDATE = "Normal update";

    public static final String SEAT_SEL = "seat_sel";

    /**
     * Starts with a slash so it can be appended directly to a directory path that has no trailing
     * slash.
     */
    public static final String DATA_JSON = "/data.json";

    /**
     * Play Store page for this app's package id, used where the store listing is to be opened.
     */
    public static final String PLAY_STORE_LINK ="https://play.google.com/store/apps/details?id=com.ralvivia.obd&hl=en";
}
