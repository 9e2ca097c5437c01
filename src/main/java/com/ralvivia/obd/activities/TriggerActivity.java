/*
 * Runs one test-drive session screen. It loads a list of voice-over rows from a JSON file on
 * device storage, keeps the rows for the chosen seat, sorts them by order, shows them in a
 * RecyclerView, and plays their clips one at a time through a single MediaPlayer fed from
 * mAudioQueue. Clips are queued from row taps, from OBD readings handled in stateUpdate and in two
 * once-a-second speed sampling loops, from the welcome entry on first play, and from time-based
 * rows queued after the first trigger clip starts. mSelectedPos names the row whose playing and
 * completed flags playAudio and its completion listener update, and mPlay decides whether queued,
 * non-tap clips may start. The change-seat dialog reloads the list and carries flags across;
 * confirming back sends a log of started clips to the feedback screen.
 */
package com.ralvivia.obd.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.pires.obd.enums.AvailableCommandNames;
import com.google.gson.Gson;
import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaBoldTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;
import com.ralvivia.obd.adapters.TriggersAdapter;
import com.ralvivia.obd.models.AudioQueue;
import com.ralvivia.obd.models.CarMainModel;
import com.ralvivia.obd.models.FuelTypes;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.LogTriggerDetailsModel;
import com.ralvivia.obd.models.SeatSelection;
import com.ralvivia.obd.models.TriggerAdapterModel;
import com.ralvivia.obd.models.TriggerMain;
import com.ralvivia.obd.models.TriggerModel;
import com.ralvivia.obd.models.User;
import com.ralvivia.obd.models.VarientDetailsModel;
import com.ralvivia.obd.obd.ObdCommandJob;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.Constants;
import com.ralvivia.obd.utils.FileUtil;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.ScreenshotUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriggerActivity extends TriggerBaseActivity {
    /**
     * Queue entry types. addToAudioQueue uses these and WELCOME_TYPE to choose where an entry goes
     * and how playback starts, and playAudio uses them to decide which row flags to touch.
     */
    private static final String TIME_BASED = "time_based_type";
    private static final String TRIGGER_BASED = "trigger_based";
    private static final String CLICK_BASED = "click_based";
    /**
     * Extra put on the feedback intent with the value "finish".
     */
    public static final String FINISH_EXTRA = "finish_extra";
    private static final String TAG = "TriggerActivityLog:: ";
    public CarMainModel carMainModel;

    @BindView(R.id.recycler_view)
    RecyclerView rvTriggers;

    @BindView(R.id.parent_view)
    RelativeLayout mParentView;
    @BindView(R.id.connect_tv)
    ProximaNovaBoldTextView connectTv;
    @BindView(R.id.connect_img)
    ImageView connectImg;

    @BindView(R.id.car_path_tv)
    ProximaNovaRegularTextView mCarPathTv;
    @BindView(R.id.distance_val)
    ProximaNovaBoldTextView distanceVal;
    @BindView(R.id.rpm_val)
    ProximaNovaBoldTextView rpmVal;
    @BindView(R.id.speed_val)
    ProximaNovaBoldTextView speedVal;
    @BindView(R.id.trigger_pro)
    ProgressBar triggerPro;
    @BindView(R.id.back_img)
    ProximaNovaBoldTextView backImg;
    @BindView(R.id.mute_img)
    ImageView muteImg;
    @BindView(R.id.play_pause_img)
    ImageView playPauseImg;

    /**
     * A formatted OBD result equal to this text, or an empty one, is shown as "00".
     */
    private static final String CAN_ERROR = "canerror";
    //TestDrive Time Setup
    private long startTestDriveTime;
    /**
     * Timestamp string sent as "start_time" to the feedback screen; testDriveStartTimeForCal holds
     * the same moment in milliseconds for the duration sum.
     */
    private String testDriveStartTime;
    TriggerAdapterModel triggerAdapterModelWelcome = null;
    private static final double MAX_VOLUME = 100d;

    private MediaPlayer mp;
    private MediaPlayer mpDummy;
    private String audioPath;
    private Long testDriveStartTimeForCal;
    private HashMap<String, String> languageHM;

    private User user;
    private String languageSelected;

    private static final int SECOND = 1000;

    String[] languages = new String[]{"English"};
    ArrayList<String> AllLanguages = new ArrayList<>();
    private static final String AUTOMATIC = "Automatic";
    private static final String MANUAL = "Manual";
    private ArrayList<TriggerModel> triggersList = new ArrayList<>();
    private ArrayList<String> triggersNamesList = new ArrayList<>();
    private ArrayList<String> triggersTypesList = new ArrayList<>();

    /**
     * Rows bound to TriggersAdapter. The adapter holds this same list object, so reloads clear and
     * refill it in place and then call notifyDataSetChanged instead of assigning a new list.
     */
    private ArrayList<TriggerAdapterModel> mTriggerAdapterModelList = new ArrayList<>();
    /**
     * Feature names of rows whose clips have started. After a reload, setFLagForPlayedTriggers
     * marks rows with these names completed, so repeated names do no harm.
     */
    private ArrayList<String> mVoiceOverFilesPlayed = new ArrayList<>();
    /**
     * Pending clips. Index 0 is the one playAudio starts next and is normally the clip playing
     * now; the completion listener removes it by path.
     */
    ArrayList<AudioQueue> mAudioQueue = new ArrayList<>();
    /**
     * One speed sample is appended each second by startSpeedDropQueue, and the check reads back
     * from the end of the list.
     */
    ArrayList<Integer> speedQueue = new ArrayList<>();
    /**
     * Same sampling for startSpeedPickupQueue, kept apart so each loop has its own history.
     */
    ArrayList<Integer> speedPickupQueue = new ArrayList<>();

    /**
     * One entry per clip started by playAudio; these become the "triggers_data" JSON array when
     * the session ends.
     */
    ArrayList<LogTriggerDetailsModel> triggerSelList = new ArrayList<>();
    private HomeCarModel homeCarModel;
    TriggersAdapter triggersAdapter;

    private int carId;
    private int dur;
    private String mFuelType = "";
    private String PETROL = "Petrol";
    private String DIESEL = "Diesel";
    private boolean mIsConnected;
    private Handler speedHandler = new Handler();
    private Handler speedPickupHandler = new Handler();
    private Runnable speedRunnable;
    private Runnable speedPickupRunnable;
    private long mStartTime = 0;
    private boolean mPlay = false;
    private String mSelectedSeat = "";
    /**
     * Index into mTriggerAdapterModelList of the row tied to the current clip. It is set by
     * onItemClicked, getTriggerPosition and setSelectionTrueInList, and read by playAudio and its
     * completion listener.
     */
    private int mSelectedPos;
    private String mSelectedLanguage = "";
    private String variantJson;
    /**
     * Mute state toggled by mute_img; mCurrentVolume holds the matching 0 or 1.
     */
    private boolean mSoundOn = true;
    /**
     * Stays true until the first play or a tap on the welcome row. While it is true and
     * mSelectedPos is 0, pressing play queues the welcome clip.
     */
    private boolean isFirst = true;
    /**
     * Counts readings with speed 0 and rpm above 0 once NVH triggers are on. The check runs before
     * the increment, so the 56th such reading is the first to try the idling trigger; the count is
     * never reset.
     */
    private int mEngineIdlingCount = 0;
    private int mRpm = 0;
    public static final String WELCOME_TYPE = "welcome_type";
    private SeatSelection mSeatselectionDetails;
    /**
     * Set in the dialog's OK handler when seat, fuel, transmission or language differ from the
     * saved choice.
     */
    private boolean isSelectionChanged;
    private String varientIDSelected;
    private String varientSelected;
    private String transmissionSel;
    private String triggerJson;
    /**
     * False for 3 seconds after each connection (see obdConnRunnable). In that window stateUpdate
     * drops speeds above 10, and rpm above 3000 while the speed is nonzero.
     */
    private boolean mIsTimerCompleted;
    /**
     * Speed drop in km/h over the look-back window that fires the soft-brake trigger.
     * SPEED_DROP_TIME sets how many samples must exist before the check runs.
     */
    private int SPEED_DROP = 10;
    private int SPEED_DROP_TIME = 5;
    private boolean isSpeedDropQueueStarted;
    private boolean isSpeedPickupQueueStarted;
    private int SPEED_PICKUP = 10;
    private int SPEED_PICKUP_TIME = 5;
    /**
     * Volume, 0 or 1, applied to each new MediaPlayer in playAudio so that mute survives clip
     * changes.
     */
    private float mCurrentVolume;
    private int mSpeed;
    /**
     * Snapshot of the rows taken before a seat change, used only to copy playing and completed
     * flags onto the reloaded rows.
     */
    private ArrayList<TriggerAdapterModel> mOldTriggerAdapterModelList = new ArrayList<>();
    TriggerAdapterModel endMessageModel=new TriggerAdapterModel();
    private static final int MINUTE = 60 * SECOND;
    private static final int HOUR = 3600 * SECOND;
    /**
     * The queue entry handed to the current MediaPlayer; the completion listener removes queue
     * entries with the same path.
     */
    private AudioQueue currentClipPlaying;
    /**
     * Running distance in metres, summed from speed readings in stateUpdate and shown rounded
     * down.
     */
    private double mDistance;
    /**
     * Number of engine-pickup rows counted by parseJson; getTriggerPosition compares
     * enginePickUpCountPlayed with it.
     */
    private int enginePickUpCount;
    private int enginePickUpCountPlayed;
    @BindView(R.id.help_layout)
    RelativeLayout helpLayout;
    /**
     * Set when onStop pauses a playing clip, so onRestart resumes only a clip it paused itself.
     */
    private boolean isPaused;
    /**
     * Set by queueTimeBasedTriggers. From then on, the lifecycle methods and the seat dialog
     * cancel or repost the time-based runnable.
     */
    private boolean isTimeBasedTriggerActivated;
    /**
     * Gap in milliseconds (40 s) between the end of a clip and the next time-based clip.
     */
    private static final long TIME_BASED_TIME_GAP = 40000L;
    private long IDLING_TIME_GAP = 213000L;
    /**
     * Ensures the first trigger-based clip queues the time-based rows only once.
     */
    private boolean isQueueBasesTriggerSet = false;
    /**
     * Turned on together with the time-based rows; until then stateUpdate never counts engine
     * idling.
     */
    private boolean isNvhActivated = false;

    /**
     * The order matters here. Views are bound before helpLayout is touched, and the seat and
     * language are read from preferences before parseJson filters by seat. parseJson runs before
     * setAdapter so the adapter starts with the loaded rows. setCarPath reads homeCarModel, which
     * only the extras supply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trigger);
        Log.d("TriggerActivityLog:: ", "onCreate");
        ButterKnife.bind(this);
        // The help overlay covers the screen at start; a tap on it or the first back press hides
        // it.
        helpLayout.setVisibility(View.VISIBLE);
        // Keeps the screen awake and full screen for the drive, and lets it show over the
        // keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        testDriveStartTime = AndroidUtils.getCurrentTimeStamp();
        testDriveStartTimeForCal = System.currentTimeMillis();
        //Start the session here
        startUserSession();
        mSeatselectionDetails = PreferenceManager.getSeatSelectionDetails();
        mSelectedSeat = mSeatselectionDetails.getSeat();
        Log.d("mSelectedSeat", mSelectedSeat);
        mSelectedLanguage = mSeatselectionDetails.getLanguage();
        Log.d("Language", "PreferenceManager" + mSelectedLanguage);
        // Starts at full volume; the mute button switches between 0 and 1.
        setCurrentVolume();
        isSelectionChanged = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            homeCarModel = (HomeCarModel) bundle.getSerializable("car_details");
            carMainModel = (CarMainModel) bundle.getSerializable("car_main_model");
            variantJson = bundle.getString("selected_variant_json");
            varientIDSelected = bundle.getString("variant_id_selected");
            transmissionSel = bundle.getString("transmission_sel");
            // When false, the change-seat dialog hides its third-row option. getBoolean gives
            // false if the key is absent, so the field's true default only holds when there are no
            // extras at all.
            isThirdRow = bundle.getBoolean("about_third");
            carId = bundle.getInt("car_id");
            Log.d("TriggerActivity:::", "Jsn::" + new Gson().toJson(homeCarModel));
            // These names fill the language spinner in the change-seat dialog; without the key the
            // spinner is empty.
            if (bundle.getStringArrayList("languages") != null) {

                AllLanguages.addAll(Objects.requireNonNull(bundle.getStringArrayList("languages")));
            }
            // parseJson needs carId, variantJson and mSelectedSeat, all set above.
            parseJson();
            setAdapter();
        }

        setCarPath();

    }

    /**
     * Fills mTriggerAdapterModelList from the variant JSON. The file text is parsed with Gson, and
     * a row is kept only when its flag for the current seat is set. Engine-pickup rows are then
     * counted, the first end-message row is moved aside into endMessageDetail, and the rest are
     * sorted by order, highest first. If the file text is empty the list is left as it was, which
     * after a seat change means empty.
     */
    private void parseJson() {
        final ArrayList<TriggerAdapterModel> featureEnabledList;

        // The unzipped folder name and variantJson are joined with no separator added. variantJson
        // either comes from the intent or is built in the dialog as
        // language_fuel_transmission_variant.json.
        String path = PreferenceManager.getFilePath() + "/.honda/" + carId + File.separator + AndroidUtils.getUnzippedFolderName(carId) + variantJson;
        Log.d("TriggerActivity:::", "path::" + path);
        triggerJson = AndroidUtils.readJsonfromSdcard(path);
        TriggerMain triggerMain;
        Log.d("TriggerAct::", "checking trigger::" + "trigger json  empty");
        // Every later step, the seat filter included, runs only when the file gave some text.
        if (!triggerJson.isEmpty()) {
            Log.d("TriggerAct::", "checking trigger::" + "trigger json not empty");
            triggerMain = new Gson().fromJson(triggerJson, TriggerMain.class);
            mTriggerAdapterModelList.addAll(triggerMain.getTriggerDetails());
            // Keep only the features enabled for the selected seat
            featureEnabledList = new ArrayList<>();
            // Seat strings are matched ignoring case: Constants.DRIVING_SEAT keeps driving-seat
            // rows and Constants.MIDDLE_SEAT keeps rear-seat rows.
            if (mSelectedSeat.equalsIgnoreCase(Constants.DRIVING_SEAT)) {
                Log.d("TriggerActivityLog:: ", "parseJson: driving seat");
                for (TriggerAdapterModel triggerModel : mTriggerAdapterModelList) {
                    if (triggerModel.isDrivingSeatFeature()) {
                        featureEnabledList.add(triggerModel);
                    }
                }
            } else if (mSelectedSeat.equalsIgnoreCase(Constants.MIDDLE_SEAT)) {
                Log.d("TriggerActivityLog:: ", "parseJson: rear seat");
                for (TriggerAdapterModel triggerModel : mTriggerAdapterModelList) {
                    if (triggerModel.isRearSeatFeature()) {
                        featureEnabledList.add(triggerModel);
                    }
                }
            } else {
                // Any other seat value, the third row included, keeps third-row rows.
                for (TriggerAdapterModel triggerModel : mTriggerAdapterModelList) {
                    if (triggerModel.isThirdRowSeatFeature()) {
                        featureEnabledList.add(triggerModel);
                    }
                }
            }
            Log.d("TriggerActivityLog:: ", "parseJson: triggers size: " + mTriggerAdapterModelList.size());
            // Refilled in place because TriggersAdapter holds this list object.
            mTriggerAdapterModelList.clear();
            mTriggerAdapterModelList.addAll(featureEnabledList);
            Log.d("TriggerActivityLog:: ", "parseJson: after filter triggers size: " + mTriggerAdapterModelList.size());
            // Counts rows whose trigger is ENGINE_PICKUP_TYPE, ignoring case. getTriggerPosition
            // treats reaching this count as every pickup row having started.
            for (int dataIndex = 0; dataIndex < mTriggerAdapterModelList.size(); dataIndex++) {
                if(mTriggerAdapterModelList.get(dataIndex).getTrigger().equalsIgnoreCase(ENGINE_PICKUP_TYPE)){
                    enginePickUpCount ++;
                }
            }
            Log.d("TriggerActivity::End", "Launch Feed Before Loop ");
            // The end message is kept aside for the feedback screen
            for (int dataIndex = 0; dataIndex < mTriggerAdapterModelList.size(); dataIndex++) {
                if (mTriggerAdapterModelList.get(dataIndex).getFeature().equalsIgnoreCase(END_MESSAGE) ||
                        mTriggerAdapterModelList.get(dataIndex).getFeature().equalsIgnoreCase("End")) {
                    Log.d("TriggerActivity::End", "Launch Feed INside Loop Pos "+ dataIndex);
                    endMessageDetail.setAudioFiles(mTriggerAdapterModelList.get(dataIndex).getAudioFiles());
                    endMessageDetail.setFeature(mTriggerAdapterModelList.get(dataIndex).getFeature());
                    // Breaking right after the removal keeps the index loop valid. Only the first
                    // row whose feature is "End Message" or "End", in any case, is moved out; for
                    // example, rows A, End, B leave A, B.
                    mTriggerAdapterModelList.remove(dataIndex);
                    break;
                }
            }
            // Sorting happens after the end row is removed, so row 0 is the highest-order
            // remaining row, which addWelcomeMessage plays as the welcome clip. Rows with equal
            // orders keep their file order because Collections.sort is stable.
            Collections.sort(mTriggerAdapterModelList, new CustomSort());
            Log.d("TriggerActivity::", "Size::" + mTriggerAdapterModelList.size());
        }
    }

    /**
     * Clip paths are this prefix plus a file name from a row's audio files, with no separator
     * added. The prefix is also stored in audioPath.
     */
    public String getAudioPath() {
        audioPath = PreferenceManager.getFilePath() + "/.honda/" + carId + File.separator + AndroidUtils.getUnzippedFolderName(carId);
        return audioPath;
    }

    /**
     * Builds the same prefix as getAudioPath without touching the field; it is handed to
     * TriggersAdapter.
     */
    public String getBasePath() {
        return PreferenceManager.getFilePath() + "/.honda/" + carId + File.separator + AndroidUtils.getUnzippedFolderName(carId);
    }

    /**
     * Creates and saves a User record for the session with the start time in milliseconds and as a
     * timestamp, plus the dealer, spear id and customer name from preferences.
     */
    private void startUserSession() {
        user = new User();
        user.setTestDriveStartTime(String.valueOf(System.currentTimeMillis()));
        user.setTestDriveStartTimeString(AndroidUtils.getCurrentTimeStamp());
        user.setDealerId(PreferenceManager.getDealerObjId());
        user.setSpearId(PreferenceManager.getSpearId());
        user.setName(PreferenceManager.getCustomerName());
        user.save();
    }

    private void setCurrentVolume() {
        mCurrentVolume = 1f;
    }

    /**
     * Queues row 0's first clip as the welcome entry; a row with no audio gives an empty path. The
     * row is flagged playing at once. The play button sets mPlay before calling this, so
     * addToAudioQueue starts the clip if nothing else is playing.
     */
    private void addWelcomeMessage() {
        String welcomePath = "";
        if (mTriggerAdapterModelList != null && mTriggerAdapterModelList.get(0).getAudioFiles().size() != 0) {
            welcomePath = getAudioPath() + mTriggerAdapterModelList.get(0).getAudioFiles().get(0);
        }
        Log.d("TriggerActivityLog:: ", "addWelcomeMessage: " + welcomePath);
        addToAudioQueue(welcomePath, WELCOME_TYPE);
        mTriggerAdapterModelList.get(0).setPlaying(true);
        triggersAdapter.notifyDataSetChanged();
    }


    /**
     * Builds the breadcrumb line from the car name and the saved selection, for example "CarName
     * >  Petrol  >  Manual  >  seat  >  English". It reads preferences each time, so after the
     * dialog saves a new choice the line shows it.
     */
    private void setCarPath() {
        SeatSelection seatSelectionDetails = PreferenceManager.getSeatSelectionDetails();
        String carPath = homeCarModel.getCarName() + "  >  " + seatSelectionDetails.getFuelType() + "  >  " + seatSelectionDetails.getVarientType() + "  >  " + seatSelectionDetails.getSeat() + "  >  " + seatSelectionDetails.getLanguage();
        mCarPathTv.setText(carPath);
    }

    /**
     * Picks a JSON file name from homeCarModel. Any fuel other than Petrol (ignoring case) reads
     * the diesel entry, and any transmission other than Manual reads the automatic one.
     */
    private String getJsonName() {
        SeatSelection seladetails = PreferenceManager.getSeatSelectionDetails();
        mFuelType = seladetails.getFuelType();
        Log.d("TriggerActivity::", "Fuel type::" + mFuelType);
        Log.d("TriggerActivity::", "varient type::" + seladetails.getVarientType());
        if (mFuelType.equalsIgnoreCase(PETROL)) {
            FuelTypes petrol = homeCarModel.getPetrol();
            if (seladetails.getVarientType().equalsIgnoreCase(MANUAL)) {
                return petrol.getManualJson();
            } else {
                Log.d("TriggerActivity::", "json::" + petrol.getAutomaticJson());
                return petrol.getAutomaticJson();
            }
        } else {
            FuelTypes diesel = homeCarModel.getDiesel();
            if (seladetails.getVarientType().equalsIgnoreCase(MANUAL)) {
                return diesel.getManualJson();
            } else {
                return diesel.getAutomaticJson();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("TriggerActivityTesting", "onStart");
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("TriggerActivityTesting", "onResume");
    }

    /**
     * Stops and releases the player, ignoring errors from a player in a bad state. It then removes
     * the time-based and both speed-loop callbacks so none of them runs after the screen is
     * destroyed, and empties the queue.
     */
    @Override
    protected void onDestroy() {
        Log.d("TriggerActivityCycle", "onDestroy");
        try {
            if(mp!=null){
                Log.d("TriggerActivityCycle", "onDestroyStopMP");
                mp.stop();
                mp.release();
            }
        } catch (IllegalStateException | NullPointerException e) {
        }
        if(timeBasedHandler!=null){
            timeBasedHandler.removeCallbacks(runnable);
        }
        // The speed sampling loops post themselves every second until the screen goes.
        speedHandler.removeCallbacks(speedRunnable);
        speedPickupHandler.removeCallbacks(speedPickupRunnable);
        mAudioQueue.clear();
        super.onDestroy();
    }

    /**
     * Pauses a playing clip, marks it with isPaused for onRestart, and clears mPlay so queued
     * clips do not start while the screen is away. Also cancels the 3-second timer; a cancelled
     * Timer takes no new tasks, which is why obdConnRunnable makes a new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.d("TriggerActivityTesting", "onStop");
        try{
            if (mp != null && mp.isPlaying()) {
                mPlay = false;
                isPaused = true;
                mp.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
        // The time-based callback exists only once time-based rows are queued; onRestart reposts
        // it.
        if (isTimeBasedTriggerActivated){
            timeBasedHandler.removeCallbacks(runnable);
        }
        if(timer!=null){
            timer.cancel();
        }
    }

    /**
     * Resumes only a clip that onStop paused. Restarts the time-based wait with the full 40-second
     * gap rather than the time that was left.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("TriggerActivityTesting", "onRestart");
        if (isPaused) {
            isPaused = false;
            try {
                if (mp != null) {
                    mPlay = true;
                    mp.start();
                }
            } catch (IllegalStateException e) {
            } catch (NullPointerException e) {
            }
        }
        if (isTimeBasedTriggerActivated){
            timeBasedHandler.removeCallbacks(runnable);
            timeBasedHandler.postDelayed(runnable, TIME_BASED_TIME_GAP);
        }
    }

    @Override
    protected void onPause() {
        Log.d("TriggerActivityTesting", "onPause");
        super.onPause();
    }

    /**
     * The back icon asks whether to end the session; the change-seat icon opens the selection
     * dialog.
     */
    @OnClick({R.id.back_img, R.id.change_seat_img})
    public void toolbarIconClicked(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                showalert(getString(R.string.confirm_finish));
                break;
            case R.id.change_seat_img:
                changeSeatDialog();
                break;
        }
    }

    @OnClick(R.id.help_layout)
    public void onClickHelp() {
        helpLayout.setVisibility(View.GONE);
    }

    /**
     * The first press hides the help overlay; later presses go through the same confirm dialog as
     * the back icon.
     */
    @Override
    public void onBackPressed() {
        if (helpLayout.getVisibility() == View.VISIBLE) {
            helpLayout.setVisibility(View.GONE);
        } else {
            toolbarIconClicked(backImg);
        }
    }

    /**
     * "Yes" ends the session. The started clips become a JSON array of {"trigger_type": ...,
     * "feature": ...} objects, and the session details go into a bundle. The feedback screen then
     * opens, and finishAffinity closes this screen and those under it in the task. "No" only
     * closes the dialog, which cannot be dismissed any other way.
     */
    private void showalert(String msg) {
        Log.d("BluetoothActivity::", "show alert" + msg);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Yes", (dialog, id) -> {
            // A JSONException stops the loop, so the array sent holds only the entries added
            // before it.
            JSONArray jsonArray = new JSONArray();
            try {
                for (int i = 0; i < triggerSelList.size(); i++) {
                    JSONObject obj = new JSONObject();
                    obj.put("trigger_type", triggerSelList.get(i).getTriggerType());
                    obj.put("feature", triggerSelList.get(i).getFeature());
                    jsonArray.put(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString("seat", mSelectedSeat);
            bundle.putString("language", mSelectedLanguage);
            bundle.putString("fual_type", PreferenceManager.getFuelSelected());
            bundle.putString("transmission_type", PreferenceManager.getTransmissionSelected());
            bundle.putString("triggers_data", jsonArray.toString());
            bundle.putString("start_time", testDriveStartTime);
            bundle.putString("test_drive_end_time", AndroidUtils.getCurrentTimeStamp());
            bundle.putString("car_model_log", homeCarModel.getCarName());
            bundle.putString("asset_version", String.valueOf(homeCarModel.getServerLatestContentVersion()));
            // Whole minutes: 4,500,000 ms is 4500 s, and 4500 / 60 = 75.
            bundle.putString("time duration", String.valueOf(((System.currentTimeMillis() - testDriveStartTimeForCal) / SECOND) / 60));
            startFeedbackActivity(bundle);
            finishAffinity();
        }).setNegativeButton("No", (dialog, id) -> {
        });
        AlertDialog alert = builder.create();
        // The dialog is shown only while the screen is not finishing. The message view exists only
        // after show, so the font is set afterwards.
        if (!isFinishing()) {
            alert.show();
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(typeface);
        }
    }

    /**
     * Sends the car, the car id, FINISH_EXTRA and the session bundle. "end_message" is added only
     * when endMessageDetail has a non-empty feature, which parseJson sets from the end row.
     */
    private void startFeedbackActivity(Bundle bundle) {
        Intent intent = new Intent(TriggerActivity.this, FeedbackActivity.class);
        intent.putExtra("car_details", (Parcelable) homeCarModel);
        intent.putExtra("car_id", carId);
        intent.putExtra(FINISH_EXTRA, "finish");
        intent.putExtras(bundle);
        if (endMessageDetail.getFeature() != null && !endMessageDetail.getFeature().isEmpty()) {
            intent.putExtra("end_message", endMessageDetail);
        }
        intent.putExtra("selected_selected", mSelectedLanguage);
        TriggerActivity.this.startActivity(intent);
    }

    /**
     * A plain OK dialog used for the car model's "not available" messages.
     */
    private void showDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton(R.string.ok, (dialog, id) -> dialog.dismiss());
        AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(typeface);
        }
    }

    /**
     * Lets the user pick seat, fuel, transmission and language. Pending choices live in seatBox,
     * mFuelType, varientSelected and languageSelected. OK compares them with the saved selection;
     * on any change it saves the selection, builds a new variantJson, reloads and re-flags the
     * rows, and restarts time-based clips. Cancel closes without saving, though mFuelType and
     * varientSelected keep any change made in the dialog.
     */
    public void changeSeatDialog() {
        Dialog dialog = new Dialog(this);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_change_seat);
        ImageView ivDriver = dialog.findViewById(R.id.iv_driver);
        RelativeLayout rlayoutDriver = dialog.findViewById(R.id.driving_lay);
        ImageView ivMiddle = dialog.findViewById(R.id.iv_middle);
        ImageView ivThirdRow = dialog.findViewById(R.id.iv_third_row);
        RelativeLayout rlayoutthird = dialog.findViewById(R.id.third_lay);
        // isThirdRow comes from the intent.
        if (!isThirdRow) {
            rlayoutthird.setVisibility(View.GONE);
        }
        ImageView btnOK = dialog.findViewById(R.id.tv_ok);
        ImageView btnCancel = dialog.findViewById(R.id.tv_cancel);
        RadioButton petrolTv = dialog.findViewById(R.id.petrol_tv);
        RadioButton dieselTv = dialog.findViewById(R.id.diesel_tv);
        ProximaNovaBoldTextView carName = dialog.findViewById(R.id.carName);
        carName.setText(homeCarModel.getCarName());
        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
        petrolTv.setTypeface(fontRegular);
        dieselTv.setTypeface(fontRegular);
        ProximaNovaBoldTextView manual = dialog.findViewById(R.id.manual_varient);
        ProximaNovaBoldTextView automatic = dialog.findViewById(R.id.automatic_varient);
        automatic.setTypeface(fontRegular);
        manual.setTypeface(fontRegular);
        final Spinner languageSpinner = dialog.findViewById(R.id.languages_spinner);
        // Both the spinner's own row and its drop-down rows get the custom font; drop-down rows
        // also get 8 px of top and bottom padding.
        ArrayAdapter adapter = new ArrayAdapter<String>(TriggerActivity.this, android.R.layout.simple_spinner_item, AllLanguages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                Typeface externalFont = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
                ((TextView) v).setTypeface(externalFont);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                int spinnerPadding = 8;
                v.setPadding(v.getPaddingLeft(), spinnerPadding, v.getPaddingRight(), spinnerPadding);
                Typeface myTypeface = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
                ((TextView) v).setTypeface(myTypeface);
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Posted so that it runs after setAdapter below. getPosition returns -1 if the current
        // language is not in the list.
        languageSpinner.post(() -> {
            int spinnerPosition = adapter.getPosition(mSelectedLanguage);
            languageSpinner.setSelection(spinnerPosition);
        });
        languageSpinner.setAdapter(adapter);
        // languageSelected follows the spinner, and the OK handler reads it.
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                languageSelected = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Highlights the saved transmission: a red background with white text marks the chosen
        // one.
        SeatSelection seladetails = PreferenceManager.getSeatSelectionDetails();
        Log.d("Seat", seladetails.getSeat());
        Log.d("Language", "Dialog" + mSelectedLanguage);
        varientSelected = seladetails.getVarientType();
        if (varientSelected.equalsIgnoreCase(MANUAL)) {
            manual.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
            automatic.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
            manual.setTextColor(ContextCompat.getColor(this, R.color.white));
            automatic.setTextColor(ContextCompat.getColor(this, R.color.grey));
        } else {
            manual.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
            automatic.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
            manual.setTextColor(ContextCompat.getColor(this, R.color.grey));
            automatic.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        // Any saved fuel other than Petrol checks the diesel button.
        mFuelType = seladetails.getFuelType();
        if (mFuelType.equalsIgnoreCase(PETROL)) {
            petrolTv.setChecked(true);
        } else {
            dieselTv.setChecked(true);
        }
        // A tap changes varientSelected only when the pending fuel offers that transmission.
        manual.setOnClickListener(v -> manualClicked(manual, automatic));
        automatic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                automaticClicked(manual, automatic);
            }
        });
        // If petrol has a message set, petrol is unavailable: the message shows and diesel stays
        // checked. Otherwise petrol keeps the pending transmission if it offers it, switches to
        // the other transmission if petrol offers that one, or else re-checks diesel and shows the
        // car's message. For example, with Manual pending and petrol offered only as automatic,
        // mFuelType becomes Petrol first, so automaticClicked checks petrol and selects Automatic.
        petrolTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeCarModel.getPetrol().getPetrolMsg().isEmpty()) {
                    if (petrolTv.isChecked()) {
                        if (varientSelected.equalsIgnoreCase(MANUAL)) {
                            if (homeCarModel.getPetrol().isManual()) {
                                mFuelType = PETROL;
                            } else {
                                if (homeCarModel.getPetrol().isAutomatic()) {
                                    mFuelType = PETROL;
                                    automaticClicked(manual, automatic);
                                } else {
                                    dieselTv.setChecked(true);
                                    showDialog(homeCarModel.getPetrol().getManualMsg());
                                }
                            }
                        } else {
                            if (varientSelected.equalsIgnoreCase(AUTOMATIC)) {
                                if (homeCarModel.getPetrol().isAutomatic()) {
                                    mFuelType = PETROL;
                                } else {
                                    if (homeCarModel.getPetrol().isManual()) {
                                        mFuelType = PETROL;
                                        manualClicked(manual, automatic);
                                    } else {
                                        dieselTv.setChecked(true);
                                        showDialog(homeCarModel.getPetrol().getAutomaticMsg());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    showDialog(homeCarModel.getPetrol().getPetrolMsg());
                    petrolTv.setChecked(false);
                    dieselTv.setChecked(true);
                }
            }
        });
        // Mirror of the petrol handler with the two fuels swapped.
        dieselTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (homeCarModel.getDiesel().getDieselMsg().isEmpty()) {
                    if (dieselTv.isChecked()) {
                        if (varientSelected.equalsIgnoreCase(MANUAL)) {
                            if (homeCarModel.getDiesel().isManual()) {
                                mFuelType = DIESEL;
                            } else {
                                if (homeCarModel.getDiesel().isAutomatic()) {
                                    mFuelType = DIESEL;
                                    automaticClicked(manual, automatic);
                                } else {
                                    petrolTv.setChecked(true);
                                    showDialog(homeCarModel.getDiesel().getManualMsg());
                                }
                            }
                        } else {
                            if (varientSelected.equalsIgnoreCase(AUTOMATIC)) {
                                if (homeCarModel.getDiesel().isAutomatic()) {
                                    mFuelType = DIESEL;
                                } else {
                                    if (homeCarModel.getDiesel().isManual()) {
                                        mFuelType = DIESEL;
                                        manualClicked(manual, automatic);
                                    } else {
                                        petrolTv.setChecked(true);
                                        showDialog(homeCarModel.getDiesel().getAutomaticMsg());
                                    }
                                }
                            }
                        }
                    }
                } else {
                    showDialog(homeCarModel.getDiesel().getDieselMsg());
                    petrolTv.setChecked(true);
                    dieselTv.setChecked(false);
                }
            }
        });
        // Shows the current seat as selected; the other two seats keep their layout images.
        if (mSelectedSeat.equalsIgnoreCase(Constants.DRIVING_SEAT)) {
            ivDriver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_sel));
        } else if (mSelectedSeat.equalsIgnoreCase(Constants.MIDDLE_SEAT)) {
            ivMiddle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_sel));
        } else if (mSelectedSeat.equalsIgnoreCase(Constants.THIRD_ROW)) {
            ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_sel));
        }
        // A one-element array so the click lambdas can change the pending seat; it is committed to
        // mSelectedSeat only on OK.
        final String[] seatBox = {mSelectedSeat};
        ivDriver.setOnClickListener(v -> {
            seatBox[0] = Constants.DRIVING_SEAT;
            ivDriver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_sel));
            ivMiddle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
            ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_unsel));
            Log.d("TriggerActivity::", "testing:: part:: drivingSeat selected ");
        });
        ivMiddle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seatBox[0] = Constants.MIDDLE_SEAT;
                ivDriver.setImageDrawable(ContextCompat.getDrawable(TriggerActivity.this, R.drawable.driving_unsel));
                ivMiddle.setImageDrawable(ContextCompat.getDrawable(TriggerActivity.this, R.drawable.rear_sel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(TriggerActivity.this, R.drawable.row_unsel));
            }
        });
        ivThirdRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seatBox[0] = Constants.THIRD_ROW;
                ivDriver.setImageDrawable(ContextCompat.getDrawable(TriggerActivity.this, R.drawable.driving_unsel));
                ivMiddle.setImageDrawable(ContextCompat.getDrawable(TriggerActivity.this, R.drawable.rear_unsel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(TriggerActivity.this, R.drawable.row_sel));
            }
        });
        // Changes are detected by comparing the pending choices with the saved selection in
        // preferences, not with the fields set in onCreate.
        btnOK.setOnClickListener(v -> {
            if (!TriggerActivity.this.isFinishing()) {
                dialog.dismiss();
            }
            SeatSelection selectionDetails = PreferenceManager.getSeatSelectionDetails();
            if (!selectionDetails.getFuelType().equalsIgnoreCase(mFuelType)) {
                isSelectionChanged = true;
            }
            if (!selectionDetails.getVarientType().equalsIgnoreCase(varientSelected)) {
                isSelectionChanged = true;
            }
            Log.d("TriggerActivity::", "Language Selected::" + languageSelected);
            Log.d("TriggerActivity::", "Preference - Language Selected ::" + PreferenceManager.getLanguageSelected());
            if (!mSelectedSeat.equalsIgnoreCase(seatBox[0])) {
                mSelectedSeat = seatBox[0];
                Log.d("TriggerActivity::", "Language Selected:: seat" + mSelectedPos);
                Log.d("TriggerActivity::", "Language Selected:: seat" + seatBox[0]);
                isSelectionChanged = true;

            }
            // A new language is saved here, before the rest of the selection.
            if (!languageSelected.equalsIgnoreCase(PreferenceManager.getLanguageSelected())) {
                PreferenceManager.saveLanguageSelected(languageSelected);
                isSelectionChanged = true;
            }
            if (isSelectionChanged) {
                // A new fuel or transmission takes its first variant, as the seat screen does, from
                // the car details that the seat screen cached.
                if (!selectionDetails.getFuelType().equalsIgnoreCase(mFuelType) || !selectionDetails.getVarientType().equalsIgnoreCase(varientSelected)) {
                    // CarMainModel is parsed from the car details saved for this car, and the
                    // first manual or automatic variant of the chosen fuel is used.
                    VarientDetailsModel details = new Gson().fromJson(PreferenceManager.getCarDetailsJson(carId), CarMainModel.class).getVarientDetails();
                    if (mFuelType.equalsIgnoreCase(PETROL)) {
                        varientIDSelected = varientSelected.equalsIgnoreCase(MANUAL) ? details.getPetrolModel().getManualModel()[0].varientId : details.getPetrolModel().getAutomaticModel()[0].varientId;
                    } else {
                        varientIDSelected = varientSelected.equalsIgnoreCase(MANUAL) ? details.getDieselModel().getManualModel()[0].varientId : details.getDieselModel().getAutomaticModel()[0].varientId;
                    }
                    // transmissionSel changes only with fuel or transmission. A seat or language
                    // change keeps the current variant id and transmission in the new file name.
                    transmissionSel = varientSelected;
                }
                // The file follows the chosen language, fuel and transmission, e.g.
                // "English_Petrol_<transmission>_<variant id>.json".
                variantJson = PreferenceManager.getLanguageSelected() + "_" + mFuelType + "_" + transmissionSel + "_" + varientIDSelected + ".json";
                Log.d("TriggerActivity::", "Language Selected::" + variantJson);
                Log.d("TriggerActivity::", "Language Selected::" + transmissionSel);
                // The seat goes to preferences first, and newSelection reads it back from there.
                PreferenceManager.saveSeatInfo(mSelectedSeat);
                SeatSelection newSelection = new SeatSelection();
                newSelection.setSeat(PreferenceManager.getSeatSelected());
                newSelection.setVarientType(varientSelected);
                newSelection.setFuelType(mFuelType);
                newSelection.setLanguage(languageSelected);
                PreferenceManager.saveUserSelection(newSelection);

                if (!languageSelected.equalsIgnoreCase(PreferenceManager.getLanguageSelected())) {
                    newSelection.setLanguage(languageSelected);
                }
                PreferenceManager.saveUserSelection(newSelection);
                // Queued clips are dropped and the player is paused, not released; playAudio
                // releases it before starting the next clip.
                mAudioQueue.clear();
                if (mp != null) {
                    mp.pause();
                }
                Log.d("TriggerActivityLog:: ", "MaududioQueue size:" + mAudioQueue.size()+"old");
                // The bounds check covers a list that has become shorter than mSelectedPos after
                // an earlier reload.
                if ((mTriggerAdapterModelList.size() > mSelectedPos) && (mTriggerAdapterModelList.get(mSelectedPos).isPlaying())) {
                    mTriggerAdapterModelList.get(mSelectedPos).setPlaying(false);

                }
                // The old rows are copied before the clear so their flags are still there for
                // setFLagForPlayedTriggers.
                mOldTriggerAdapterModelList.clear();
                mOldTriggerAdapterModelList.addAll(mTriggerAdapterModelList);

                mTriggerAdapterModelList.clear();
                if (isSelectionChanged) {
                    mSelectedLanguage=languageSelected;
                    isSelectionChanged = false;
                }
                // parseJson reads variantJson and mSelectedSeat as just set; an empty file leaves
                // the list empty.
                parseJson();

                setFLagForPlayedTriggers();
                triggersAdapter.notifyDataSetChanged();
                // Runs after the selection is saved, so the breadcrumb shows the new values.
                setCarPath();
                // Triggers must not replay after a selection change until play is pressed
                mIsTriggerChangedForSeatSelection = true;
                // While mPlay is false, queueTimeBasedTriggers only fills the queue, because
                // playAudio(false) returns early. The clips then start from the runnable 40
                // seconds later, by which time mPlay is true again.
                if (isTimeBasedTriggerActivated)  {
                    mPlay = false;
                    timeBasedHandler.removeCallbacks(runnable);
                    timeBasedHandler.postDelayed(runnable, TIME_BASED_TIME_GAP);
                    queueTimeBasedTriggers();
                    mPlay = true;
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TriggerActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        if (!TriggerActivity.this.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Selects manual if the pending fuel (mFuelType, not the saved one) offers it; otherwise shows
     * that fuel's manual message and leaves the choice as it was.
     */
    public void manualClicked(ProximaNovaBoldTextView manual, ProximaNovaBoldTextView automatic) {
        if (mFuelType.equalsIgnoreCase(PETROL)) {
            if (homeCarModel.getPetrol().isManual()) {
                varientSelected = MANUAL;
                manual.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                automatic.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                manual.setTextColor(ContextCompat.getColor(this, R.color.white));
                automatic.setTextColor(ContextCompat.getColor(this, R.color.grey));
            } else {
                showDialog(homeCarModel.getPetrol().getManualMsg());
            }
        } else {
            if (homeCarModel.getDiesel().isManual()) {
                varientSelected = MANUAL;
                manual.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                automatic.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                manual.setTextColor(ContextCompat.getColor(this, R.color.white));
                automatic.setTextColor(ContextCompat.getColor(this, R.color.grey));
            } else {
                showDialog(homeCarModel.getDiesel().getManualMsg());
            }
        }
    }

    /**
     * Same as manualClicked, for automatic.
     */
    private void automaticClicked(ProximaNovaBoldTextView manual, ProximaNovaBoldTextView automatic) {
        if (mFuelType.equalsIgnoreCase(PETROL)) {
            if (homeCarModel.getPetrol().isAutomatic()) {
                varientSelected = AUTOMATIC;
                manual.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                automatic.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                manual.setTextColor(ContextCompat.getColor(this, R.color.grey));
                automatic.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                showDialog(homeCarModel.getPetrol().getAutomaticMsg());
            }
        } else {
            if (homeCarModel.getDiesel().isAutomatic()) {
                varientSelected = AUTOMATIC;
                manual.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                automatic.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                manual.setTextColor(ContextCompat.getColor(this, R.color.grey));
                automatic.setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                showDialog(homeCarModel.getDiesel().getAutomaticMsg());
            }
        }
    }

    /**
     * Writes the third-row seat into chair[0] and updates the three seat images only if the
     * pending fuel offers a third row; otherwise shows that fuel's third-row message.
     */
    public void thirdRowClicked(String[] chair, ImageView ivDriver, ImageView ivMiddle, ImageView ivThirdRow) {
        if (mFuelType.equalsIgnoreCase(PETROL)) {
            if (homeCarModel.getPetrol().isThridRow()) {
                chair[0] = Constants.THIRD_ROW;
                ivDriver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_unsel));
                ivMiddle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_sel));
            } else {
                showDialog(homeCarModel.getPetrol().getThird_row_msg());
            }
        } else {
            if (homeCarModel.getDiesel().isThridRow()) {
                chair[0] = Constants.THIRD_ROW;
                ivDriver.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_unsel));
                ivMiddle.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_sel));
            } else {
                showDialog(homeCarModel.getDiesel().getThird_row_msg());
            }
        }
    }

    /**
     * Copies flags by feature name, ignoring case: any new row whose feature matches an old row
     * takes that row's playing and completed flags. The two branches give the same result and
     * differ only in loop order. Afterwards, features in mVoiceOverFilesPlayed, matched exactly,
     * mark rows completed. For example, if old "Safety" was completed and the new list has
     * "SAFETY", the new row is completed; a row found only on the new seat keeps its loaded flags.
     */
    private void setFLagForPlayedTriggers() {
        if (mTriggerAdapterModelList.size() > mOldTriggerAdapterModelList.size()) {
            for (int i = 0; i < mTriggerAdapterModelList.size(); i++) {
                for (int j = 0; j < mOldTriggerAdapterModelList.size(); j++) {
                    if (mOldTriggerAdapterModelList.get(j).getFeature().equalsIgnoreCase(mTriggerAdapterModelList.get(i).getFeature())) {
                        if (mOldTriggerAdapterModelList.get(j).isPlaying()) {
                            mTriggerAdapterModelList.get(i).setPlaying(true);
                        }
                        if (mOldTriggerAdapterModelList.get(j).isCompleted()) {
                            mTriggerAdapterModelList.get(i).setCompleted(true);
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < mOldTriggerAdapterModelList.size(); i++) {
                for (int j = 0; j < mTriggerAdapterModelList.size(); j++) {
                    if (mTriggerAdapterModelList.get(j).getFeature().equalsIgnoreCase(mOldTriggerAdapterModelList.get(i).getFeature())) {
                        if (mOldTriggerAdapterModelList.get(i).isPlaying()) {
                            mTriggerAdapterModelList.get(j).setPlaying(true);
                        }
                        if (mOldTriggerAdapterModelList.get(i).isCompleted()) {
                            mTriggerAdapterModelList.get(j).setCompleted(true);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < mVoiceOverFilesPlayed.size(); i++) {
            for (int j = 0; j < mTriggerAdapterModelList.size(); j++) {
                if (mTriggerAdapterModelList.get(j).getFeature().equals(mVoiceOverFilesPlayed.get(i))) {
                    mTriggerAdapterModelList.get(j).setCompleted(true);
                }
            }
        }
    }

    /**
     * The connect button acts on its label text. "connect" shows the spinner and starts pairing,
     * and "connected" asks whether to disconnect. Any other label, such as connecting or a status
     * set by changeStatus, makes a tap do nothing.
     */
    @OnClick({R.id.connect_img, R.id.connect_tv, R.id.mute_img, R.id.play_pause_img})
    public void connectClicked(View v) {
        switch (v.getId()) {
            case R.id.connect_img:
            case R.id.connect_tv:
                if (connectTv.getText().toString().equalsIgnoreCase(getString(R.string.connect))) {
                    Log.d("BluetoothActivity::", "connect");
                    triggerPro.setVisibility(View.VISIBLE);
                    connectTv.setText(getResources().getString(R.string.connecting));
                    showPairedLeDevicesAndConnect();
                } else if (connectTv.getText().toString().equalsIgnoreCase(getString(R.string.connected))) {
                    Log.d("BluetoothActivity::", "connected");
                    showAlertDisconnect(getResources().getString(R.string.disconnect));
                }
                break;
            case R.id.mute_img:
                Log.d(TAG, "VolMute:: " + mSoundOn);
                // The volume is kept in mCurrentVolume for players created later.
                if (mSoundOn) {
                    mSoundOn = false;
                    mCurrentVolume = 0;
                    if (mp != null) {
                        Log.d("TriggerActivity", "VolMute:: ");
                        mp.setVolume(0f, 0f);
                        mCurrentVolume = 0f;
                    }
                    Log.d(TAG, "VolMute:: " + mCurrentVolume);
                    muteImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mute));
                } else {
                    mSoundOn = true;
                    mCurrentVolume = 1f;
                    if (mp != null) {
                        Log.d("TriggerActivity", "VolFull:: ");
                        mp.setVolume(1f, 1f);
                        mCurrentVolume = 1f;
                    }
                    Log.d(TAG, "VolMute:: " + mCurrentVolume);
                    muteImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.volume_on));
                }
                break;
            case R.id.play_pause_img:
                Log.d(TAG, "PlayPauseLog:: " + mPlay);
                // Pause clears mPlay, which makes playAudio ignore welcome, time-based and trigger
                // clips until play is pressed again; taps on rows still play.
                if (mPlay) {
                    mPlay = false;
                    try {
                        if (mp != null) {
                            mp.pause();
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    playPauseImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play));
                } else {
                    mPlay = true;
                    // While a seat change is pending this block is skipped, so play only flips
                    // mPlay and the icon; the next clip that starts clears the flag.
                    if (!mIsTriggerChangedForSeatSelection){
                        // The welcome clip is queued only on the very first play while
                        // mSelectedPos is 0; tapping a row other than the first beforehand moves
                        // mSelectedPos, and the welcome is skipped.
                        if (isFirst && mSelectedPos == 0) {
                            // Test drive starts with the first play
                            Log.d(TAG, "welcome:isFirst" + isFirst);
                            startTestDriveTime = System.currentTimeMillis();
                            isFirst = false;
                            addWelcomeMessage();
                        } else {
                            isFirst = false;
                            try {
                                if (mp != null) {
                                    mp.start();
                                }
                            } catch (IllegalStateException e) {
                            }
                        }
                        try {
                            if (mp != null) {
                                mp.start();
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                    playPauseImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause));
                }
                break;

        }

    }

    /**
     * "Yes" stops live data and resets the label to connect. With mIsConnected false, stateUpdate
     * shows zeros and fires no triggers.
     */
    private void showAlertDisconnect(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msg).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                stopLiveData();
                isDialogShown = false;
                connectTv.setText(getResources().getString(R.string.connect));
                connectTv.setTextColor(ContextCompat.getColor(TriggerActivity.this, R.color.white));
                mIsConnected = false;
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(typeface);
        }
    }

    /**
     * Where an entry goes depends on its type, and any type other than the four known ones does
     * nothing. Welcome and time-based entries go to the tail and start only if mPlay is set and
     * nothing is playing. Tap entries go to the head and interrupt the current clip. Trigger
     * entries go to the head and start only when the player is idle.
     */
    private void addToAudioQueue(final String s, String type) {
        Log.d(TAG, "addToAudioQueue:: " + type);
        if(type.equalsIgnoreCase(WELCOME_TYPE)||type.equalsIgnoreCase(TIME_BASED)){
            Log.d(TAG,"addToAudioQueue:: "+"checkingtime based or welcoometype");

            mAudioQueue.add(new AudioQueue(s,type));
            playAudio(false, "marketing");
        }else {
            if(type.equalsIgnoreCase(CLICK_BASED)){
                Log.d(TAG,"addToAudioQueue:: "+"checking  else part click based");

                try {
                    Log.d(TAG,"addToAudioQueue:: "+"checking  else part try block");
                    // While a clip plays, the head is that clip, so it is removed before the
                    // tapped clip is put in front. For example, queue [A, B] with A playing and B
                    // tapped becomes [B], then [B, B], and the loop below drops the second B,
                    // leaving [B].
                    if ((mp != null ) && mp.isPlaying()){
                        if (mAudioQueue.size() > 0) {
                            mAudioQueue.remove(0);
                        }
                    }
                } catch (IllegalStateException e) {
                    Log.d(TAG,"addToAudioQueue:: "+"checking  else part catch one block");
                    e.printStackTrace();
                }catch (NullPointerException e){
                    Log.d(TAG,"addToAudioQueue:: "+"checking  else part catch two block");
                    e.printStackTrace();
                }
                Log.d(TAG,"addToAudioQueue:: "+"checking  else part try block");
                mAudioQueue.add(0, new AudioQueue(s, type));
                // Drop an older queued copy of the same clip
                for (int i = 1; i <mAudioQueue.size(); i++) {
                    if (mAudioQueue.get(0).getAudioClip().equals(mAudioQueue.get(i).getAudioClip())&&mAudioQueue.size() > 0) {
                        mAudioQueue.remove(i);
                        break;
                    }
                }
                playAudio(true, "click");
            }else if(type.equalsIgnoreCase(TRIGGER_BASED)){
                Log.d(TAG,"addToAudioQueue:: "+"checking  else part  trigger based");

                // A trigger clip jumps ahead of queued welcome and time-based clips; playAudio
                // starts it only if mPlay is set and no clip is playing.
                mAudioQueue.add(0, new AudioQueue(s, type));
                playAudio(false, "obd");
            }
        }

    }

    /**
     * LinearLayoutManager lays the shared row list out in one vertical list; the base path is
     * handed over with it.
     */
    private void setAdapter() {
        triggersAdapter = new TriggersAdapter(mTriggerAdapterModelList, this, getBasePath());
        Log.d("TriggerAct::", "checking trigger::" + mTriggerAdapterModelList.size());
        LinearLayoutManager mLayoutManager =
                new LinearLayoutManager(getApplicationContext());
        rvTriggers.setLayoutManager(mLayoutManager);
        rvTriggers.setAdapter(triggersAdapter);
    }

    /**
     * Called for each OBD command result. The text used depends on the job state: an execution
     * error gives the raw result, a broken pipe gives an empty text and may stop live data, an
     * unsupported command gives a fixed message, and anything else gives the formatted result.
     * Only rpm and speed are read. Results that reach the end then run the idling and pickup
     * checks on the latest mSpeed and mRpm.
     */
    @Override
    public void stateUpdate(final ObdCommandJob job, final boolean shouldStopLiveData) {
        super.stateUpdate(job, shouldStopLiveData);
        final String cmdName = job.getCommand().getName();
        String cmdResult = "";
        final String cmdID = LookUpCommand(cmdName);
        Log.d(TAG, "stateUpdate:: " + job);
        Log.d(TAG, "stateUpdate:: " + cmdName);
        if (job.getState().equals(ObdCommandJob.ObdCommandJobState.EXECUTION_ERROR)) {
            cmdResult = job.getCommand().getResult();
        } else if (job.getState().equals(ObdCommandJob.ObdCommandJobState.BROKEN_PIPE)) {
            if (shouldStopLiveData) {
                stopLiveData();
            }
        } else if (job.getState().equals(ObdCommandJob.ObdCommandJobState.NOT_SUPPORTED)) {
            cmdResult = getString(R.string.status_obd_no_support);
        } else {
            cmdResult = job.getCommand().getFormattedResult();
        }
        Log.d(TAG, "stateUpdate:: " + cmdResult);
        Log.d(TAG, "stateUpdate: mIsConnected: " + mIsConnected);
        // Without a connection, all three readings show "00" and no trigger checks run.
        if (mIsConnected) {
            if (cmdID.equalsIgnoreCase(String.valueOf(AvailableCommandNames.ENGINE_RPM))) {
                Log.d(TAG, "engineResult:: " + cmdResult);
                Log.d("TriggerActivity", "rpm:: " + cmdResult);
                if (cmdResult != null) {
                    if (!cmdResult.isEmpty()) {
                        try {
                            // Drops the 3-character unit, so "850RPM" gives 850. Text that does
                            // not parse, such as canerror, sets mRpm to 0.
                            mRpm = Integer.parseInt(cmdResult.substring(0, cmdResult.length() - 3));
                        } catch (Exception e) {
                            mRpm=0;
                            Log.d("TriggerActivity", "rpm:: " + cmdResult);
                        }
                    }
                    // Ignore high readings right after connecting
                    if ((mRpm > 3000) & ((mSpeed > 0)&!mIsTimerCompleted)) {
                        return;
                    }
                    // CAN_ERROR or empty text shows "00"; otherwise the formatted text is shown
                    // with its unit.
                    if (cmdResult.isEmpty() || cmdResult.equalsIgnoreCase(CAN_ERROR)) {
                        rpmVal.setText("00");
                    } else {
                        rpmVal.setText(cmdResult);
                    }
                }
            } else if (cmdID.equalsIgnoreCase(String.valueOf(AvailableCommandNames.SPEED))) {
                Log.d(TAG, "speedResult:: " + cmdResult);
                    if (cmdResult != null && !cmdResult.isEmpty()) {
                        Log.d("TriggerActivity", "Speed:: " + cmdResult);
                        Log.d(TAG, "stateUpdate: mIsTimerCompleted: " + mIsTimerCompleted + ", speedResult:: " + cmdResult);
                        try {
                            // Drops the 4-character unit, so "45km/h" gives 45. Text that does not
                            // parse lands in the catch below and sets mSpeed to 0.
                            mSpeed = Integer.parseInt(cmdResult.substring(0, cmdResult.length() - 4));
                            // During the 3-second window, a speed above 10 returns before display,
                            // sampling or distance, but mSpeed already holds it.
                            if ((!mIsTimerCompleted) && (mSpeed > 10)) {
                                return;
                            } else {
                                if (cmdResult.equalsIgnoreCase(CAN_ERROR)) {
                                    speedVal.setText("00");
                                } else {
                                    speedVal.setText(cmdResult);
                                }
                                // Both once-a-second sampling loops start with the first speed
                                // reading that passes the window check, and they run until
                                // onDestroy.
                                if (!isSpeedDropQueueStarted) {
                                    isSpeedDropQueueStarted = true;
                                    startSpeedDropQueue();
                                    mStartTime = System.currentTimeMillis();
                                }

                                if (!isSpeedPickupQueueStarted) {
                                    isSpeedPickupQueueStarted = true;
                                    startSpeedPickupQueue();
                                    mStartTime = System.currentTimeMillis();
                                }
                                // Each accepted reading counts as one second at that speed, so 36
                                // km/h adds about 10 m; zero speed adds nothing.
                                if (mSpeed>0){
                                    // km/h to m/s
                                    double distance = mSpeed * 0.277778d;
                                    // The fraction is kept, so 5 km/h adds 1.39 m on every update;
                                    // whole metres are shown.
                                    mDistance = mDistance + distance;
                                    Log.d("MainActivityDistance","speed:: "+mSpeed);
                                    Log.d("MainActivityDistance","startTime:: "+mStartTime);
                                    Log.d("MainActivityDistance","differnceTime:: "+ (System.currentTimeMillis()-mStartTime));
                                    Log.d("MainActivityDistance","distance:: "+distance);
                                    if (distance>0){
                                        distanceVal.setText(String.valueOf((long) mDistance) + " m");

                                    }
                                }
                            }

                        } catch (Exception e) {
                            mSpeed = 0;
                            Log.d("TriggerActivity", "SpeedExc:: " + e.toString());
                        }
                    }
            }
        }
        else {
            rpmVal.setText("00");
            speedVal.setText("00");
            distanceVal.setText("00");
            return;
        }
        Log.d("EngineIdlingTrigger", "speed:: " + mSpeed);
        Log.d("EngineIdlingTrigger", "rpm:: " + mRpm);
        // The idling trigger needs NVH on, zero speed and a running engine; see mEngineIdlingCount
        // for the 56-reading threshold.
        if (isNvhActivated && (mSpeed == 0) && (mRpm > 0)) {
            Log.d("EngineIdlingTrigger", "mEngineIdlingCount:: " + mEngineIdlingCount);
            if (mEngineIdlingCount >= 55) {
                getTriggerPosition(ENGINE_IDLING_TYPE);
            }
            mEngineIdlingCount++;
        }
        Log.d("EnginePickupTrigger", "speed:: " + mSpeed);
        Log.d("EnginePickupTrigger", "rpm:: " + mRpm);
        // Checked on each result that reaches this point, rpm or speed, while speed is above 30
        // km/h and rpm above 2000. Calls that arrive while a clip plays return at once in
        // getTriggerPosition.
        if ((mSpeed > 30) && (mRpm > 2000)) {
            getTriggerPosition(ENGINE_PICKUP_TYPE);
        }
    }

    /**
     * Starts at most one entry per call, and none while a clip plays: the first in list order whose
     * trigger matches and that is neither playing nor completed.
     */
    private void getTriggerPosition(String triggerType) {
        Log.d("TriggerActivityLog:: ", "getTriggerPosition:: " + triggerType);
        // A playing clip is not cut short: the trigger is tried again with a later reading.
        if (mp != null && mp.isPlaying()) {
            return;
        }
        // Rows are searched in list order, which after parseJson's sort is highest order first.
        for (int i = 0; i < mTriggerAdapterModelList.size(); i++) {
            if (mTriggerAdapterModelList.get(i).getTrigger().equalsIgnoreCase(triggerType)) {
                Log.d("TriggerActivityLog:: ", "getTriggerPosition:: " + mTriggerAdapterModelList.get(i).getFeature());
                Log.d("TriggerActivityLog:: ", "getTriggerPosition:: " + mTriggerAdapterModelList.get(i).isPlaying());
                if (!mTriggerAdapterModelList.get(i).isPlaying() && !mTriggerAdapterModelList.get(i).isCompleted()) {
                    Log.d("TriggerActivityLog:: ", "onReceivedTrigger:: " + i);
                    mSelectedPos = i;
                    onReceivedTrigger(i, triggerType);
                    // Each engine-pickup start is counted; when the count reaches the number of
                    // pickup rows parseJson found, isSensingDoorsActivated is set. For example,
                    // with two pickup rows the second start sets it. Both branches end the method.
                    if(triggerType.equalsIgnoreCase(ENGINE_PICKUP_TYPE)){
                        enginePickUpCountPlayed++;
                        if(enginePickUpCount==enginePickUpCountPlayed){
                            isSensingDoorsActivated=true;
                        }else{
                            return;
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Starts the head of mAudioQueue. isSelected marks a tap: it forces mPlay on and stops any
     * current clip. Otherwise nothing happens while paused, and a playing clip is left alone. When
     * a clip starts, a log entry is added, and the first trigger-based clip queues the time-based
     * rows and turns NVH on. playType is only written into the log entry.
     */
    private void playAudio(boolean isSelected, String playType) {
        Log.d("TriggerActivityLog:: ", "playAudio:: " + isSelected);
        Log.d("TriggerActivityLog:: ", "playAudiomp:: " + mp);
        Log.d("TriggerActivityLog:: ", "mPlay:: " + mPlay);
        if (isSelected) {
            mPlay = true;
            playPauseImg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause));
        } else {
            if (!mPlay) {
                return;
            }
        }
        try {
            // The interrupted player is released. mSelectedPos already points at the tapped row,
            // because onItemClicked sets it before queueing, so that row is flagged and its
            // feature recorded.
            if (mp != null && isSelected) {
                mp.stop();
                mp.reset();
                mp.release();
                mp = null;
                if (currentClipPlaying.getType().equalsIgnoreCase(TRIGGER_BASED)
                        || currentClipPlaying.getType().equalsIgnoreCase(TIME_BASED)
                        || currentClipPlaying.getType().equalsIgnoreCase(CLICK_BASED)) {
                    mTriggerAdapterModelList.get(mSelectedPos).setPlaying(true);
                    if(mTriggerAdapterModelList.get(mSelectedPos).getAudioFiles().size() != 0){
                        mVoiceOverFilesPlayed.add(mTriggerAdapterModelList.get(mSelectedPos).getFeature());
                    }

                    triggersAdapter.notifyDataSetChanged();
                }
                Log.d("TriggerActivityChange", "currentClipType:: " + currentClipPlaying.getType());
                // The first trigger-based clip starts the time based triggers
                if(currentClipPlaying.getType().equalsIgnoreCase(TRIGGER_BASED)){
                    Log.d("TriggerActivityChange", "isQueueBasesTriggerSet:: " + isQueueBasesTriggerSet);
                    if (!isQueueBasesTriggerSet){
                        isQueueBasesTriggerSet = true;
                        queueTimeBasedTriggers();
                        isNvhActivated=true;
                        Log.d("TriggerActivityChange", "isNvhActivated:: " + isNvhActivated);
                    }
                }
            } else if (mp != null && mp.isPlaying()) {
                Log.d("TriggerActivityLog:: ", "MaududioQueue size:" + mAudioQueue.size());
                // A non-tap request while a clip plays only tidies the queue. A trigger entry at
                // the head is dropped when others wait behind it, and the pending time-based tick
                // is removed; the completion listener reposts it. For example, when the first
                // trigger clip T starts and queueTimeBasedTriggers appends M1, [T, M1] becomes
                // [M1] while T keeps playing.
                if (mAudioQueue.size() > 1 && mAudioQueue.get(0).getType().equalsIgnoreCase(TRIGGER_BASED)) {
                    mAudioQueue.remove(0);
                }
                timeBasedHandler.removeCallbacks(runnable);
                return;
            }
            Log.d("TriggerActivityLog:: ", "playAudio-STartToPlay:: " + isSelected);
            Log.d("TriggerActivityLog:: ", "playAudio-STartToPlay:: " + mAudioQueue.size());
            // With an empty queue no new player is made.
            if (mAudioQueue.size() > 0) {
                mIsTriggerChangedForSeatSelection = false;
                // A paused or failed player is let go before the next one.
                if (mp != null) {
                    mp.release();
                }
                // A new player is made for each clip, and prepare runs synchronously. A missing or
                // unreadable file throws IOException, caught below, so nothing plays and the entry
                // stays at the head.
                mp = new MediaPlayer();
                mp.setDataSource(mAudioQueue.get(0).getAudioClip());

                mp.prepare();
                currentClipPlaying = mAudioQueue.get(0);
                Log.d("TriggerActivityLog:: ", "mCurrentVolume:: " + mCurrentVolume);
                mp.setScreenOnWhilePlaying(true);
                // mCurrentVolume carries the mute state across players.
                mp.setVolume(mCurrentVolume, mCurrentVolume);
                mp.start();

                if (currentClipPlaying.getType().equalsIgnoreCase(TRIGGER_BASED)
                        || currentClipPlaying.getType().equalsIgnoreCase(TIME_BASED)
                        || currentClipPlaying.getType().equalsIgnoreCase(CLICK_BASED)) {
                    Log.d(TAG, "playAudio:\n" + currentClipPlaying.getType());
                    // For non-welcome clips, setSelectionTrueInList finds the row by path; if no
                    // row matches, mSelectedPos keeps its last value.
                    setSelectionTrueInList();
                    mTriggerAdapterModelList.get(mSelectedPos).setPlaying(true);
                    mVoiceOverFilesPlayed.add(mTriggerAdapterModelList.get(mSelectedPos).getFeature());
                    triggersAdapter.notifyDataSetChanged();
                }
                // The log entry names the row at mSelectedPos and the saved seat selection.
                LogTriggerDetailsModel model = new LogTriggerDetailsModel(playType, mTriggerAdapterModelList.get(mSelectedPos).getFeature(),
                        PreferenceManager.getSeatSelectionDetails().getSeat(),
                        PreferenceManager.getSeatSelectionDetails().getLanguage(),
                        PreferenceManager.getSeatSelectionDetails().getFuelType(),
                        PreferenceManager.getSeatSelectionDetails().getVarientType());
                triggerSelList.add(model);
                Log.d("TriggerActivityChange", "currentClipType:: " + currentClipPlaying.getType());
                if(currentClipPlaying.getType().equalsIgnoreCase(TRIGGER_BASED)){
                    Log.d("TriggerActivityChange", "isQueueBasesTriggerSet:: " + isQueueBasesTriggerSet);
                    if (!isQueueBasesTriggerSet){
                        isQueueBasesTriggerSet = true;
                        queueTimeBasedTriggers();
                        isNvhActivated=true;
                        Log.d("TriggerActivityChange", "isNvhActivated:: " + isNvhActivated);
                    }
                }
                    // The welcome clip belongs to row 0, so it is flagged here directly rather
                    // than found by path.
                    if (currentClipPlaying.getType().equalsIgnoreCase(WELCOME_TYPE)) {
                        mTriggerAdapterModelList.get(0).setPlaying(true);
                        triggersAdapter.notifyDataSetChanged();
                    }
            }

            // Releases the player, marks the row at mSelectedPos completed, and removes every
            // queue entry with the finished clip's path; after a non-welcome clip, welcome entries
            // are removed too. If a time-based clip is then at the head, the runnable starts it 40
            // seconds later; any other head waits for the next request. For example, [T, M1, M2]
            // becomes [M1, M2] when T ends, and M1 plays 40 s later.
            mp.setOnCompletionListener(mediaPlayer -> {
                mp.stop();
                mp.release();
                mp = null;
                Log.d(TAG, "currentClipPlaying:: " + currentClipPlaying.getType());
                mTriggerAdapterModelList.get(mSelectedPos).setPlaying(false);
                mTriggerAdapterModelList.get(mSelectedPos).setCompleted(true);
                triggersAdapter.notifyDataSetChanged();
                if (mAudioQueue.size() > 0) {
                        // Remove the finished clip, and the welcome clip once a trigger clip has played
                        for (Iterator<AudioQueue> iterator = mAudioQueue.iterator(); iterator.hasNext(); ) {
                            AudioQueue queue = iterator.next();
                            if (queue.getAudioClip().equals(currentClipPlaying.getAudioClip())) {
                                iterator.remove();
                            }
                           if ((currentClipPlaying.getType().equalsIgnoreCase(TRIGGER_BASED)
                                   || currentClipPlaying.getType().equalsIgnoreCase(TIME_BASED)
                                   || currentClipPlaying.getType().equalsIgnoreCase(CLICK_BASED))&&queue
                                    .getType().equalsIgnoreCase(WELCOME_TYPE)){
                            iterator.remove();
                        }
                    }
                }
                        Log.d("TriggerActivityQueue", "size:: " + mAudioQueue.size());
                        for (int i = 0; i < mAudioQueue.size(); i++) {
                                Log.d("TriggerActivityQueue", "Name:: " + mAudioQueue.get(i).getAudioClip());
                                Log.d("TriggerActivityQueue", "Name:: " + mAudioQueue.get(i).getType());
                            }
                        //for time based trigger
                        if (mAudioQueue.size()>0&&mAudioQueue.get(0).getType().equalsIgnoreCase(TIME_BASED)){
                            Log.d("TriggerActivityQueue", "HandlerInitialisation");
                            timeBasedHandler.removeCallbacks(runnable);
                            timeBasedHandler.postDelayed(runnable, TIME_BASED_TIME_GAP);
                        }
            });
        } catch (IllegalStateException e) {
            Log.d("TriggerActivityExc", "exc:: " + e.toString());
        } catch (NullPointerException e) {
            Log.d("TriggerActivityExc", "exc:: " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares each row's first clip path with the queue head; a matching row is flagged playing,
     * scrolled into view and made mSelectedPos. With several matches the last one wins. Rows
     * without audio have an empty path and match only an empty head.
     */
    private void setSelectionTrueInList() {
        if (mTriggerAdapterModelList == null) {
            return;
        } else {
            for (int i = 0; i < mTriggerAdapterModelList.size(); i++) {
                String welcomePath = "";
                if (mTriggerAdapterModelList.get(i).getAudioFiles().size() != 0) {
                    welcomePath = getAudioPath() + mTriggerAdapterModelList.get(i).getAudioFiles().get(0);
                }
                Log.d("TriggerActivityPos", "mSelectedPos:: audio clip is " + welcomePath);
                Log.d("TriggerActivityPos", "mSelectedPos:: audio clip path " + getAudioPath());
                if (mAudioQueue.get(0).getAudioClip().equals(welcomePath)) {
                    mTriggerAdapterModelList.get(i).setPlaying(true);
                    rvTriggers.scrollToPosition(i);
                    mSelectedPos = i;
                }
                triggersAdapter.notifyDataSetChanged();
            }
            Log.d("TriggerActivityPos", "mSelectedPos:: " + mSelectedPos);
        }
    }

    /**
     * Plays the tapped row's first clip ahead of everything queued. The previous row loses its
     * playing flag first. A row with no audio files stops here, with mSelectedPos already moved to
     * it.
     */
    public void onItemClicked(int position) {
        Log.d("TriggerActivity:::", "path::" + position);
        Log.d("TriggerActivityLog:: ", "onItemClicked: prv mSelectedPos: " + mTriggerAdapterModelList.size());
        Log.d("TriggerActivityLog:: ", "onItemClicked: prv mSelectedPos: " + mSelectedPos);
        if (mSelectedPos < mTriggerAdapterModelList.size()) {
                mTriggerAdapterModelList.get(mSelectedPos).setPlaying(false);
        }
        triggersAdapter.notifyDataSetChanged();
        mSelectedPos = position;
        ArrayList<String> audioFiles = mTriggerAdapterModelList.get(mSelectedPos).getAudioFiles();
        Log.d("TriggerActivityLog:: ", "onItemClicked: prv mSelectedPos: audio size " + audioFiles.size());
        if (audioFiles.size() != 0) {
            String audioPath = getAudioPath() + audioFiles.get(0);
            Log.d("TriggerActivityLog:: ", " onItemClicked():" + isFirst + mTriggerAdapterModelList.get(mSelectedPos).getFeature());
            Log.d("TriggerActivityLog:: ", " onItemClicked(): path  ::" + audioPath);
            // Tapping the row whose trigger is "Welcome Message" uses up the first-play welcome,
            // so the play button will not queue it again.
            if(mTriggerAdapterModelList.get(mSelectedPos).getTrigger().equalsIgnoreCase("Welcome Message")){
                Log.d("TriggerActivityLog:: ", " onItemClicked(): path inside condition  ::" + audioPath);
                if (isFirst) {
                    isFirst = false;
                }
            }
            addToAudioQueue(audioPath, CLICK_BASED);
        }
    }

    /**
     * Queues the row's first clip as trigger-based; a row with no audio files gives an empty path.
     */
    public void onReceivedTrigger(int position, String triggerType) {
        mSelectedPos = position;
        String audioPath = "";
        if (mTriggerAdapterModelList.get(position).getAudioFiles().size() != 0) {
            audioPath = getAudioPath() + mTriggerAdapterModelList.get(position).getAudioFiles().get(0);
        }
        Log.d("TriggerActivityLog:: ", "onItemClickedVOFILE:: " + audioPath);
        addToAudioQueue(audioPath, TRIGGER_BASED);
    }

    /**
     * Removing before posting means several starts within a second lead to one connected update, a
     * second after the last start.
     */
    @Override
    public void onLiveDataStarted() {
        super.onLiveDataStarted();
        obdConnHandler.removeCallbacks(obdConnRunnable);
        obdConnHandler.postDelayed(obdConnRunnable, SECOND);
    }

    /**
     * Marks the link as connected and opens the 3-second window in which high readings are
     * dropped. The old Timer is cancelled and replaced, because a cancelled Timer takes no new
     * tasks.
     */
    private Runnable obdConnRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "obdConnRunnable: run: testing");
            mIsConnected = true;
            triggerPro.setVisibility(View.GONE);
            connectTv.setText(getResources().getString(R.string.connected));
            connectTv.setTextColor(ContextCompat.getColor(TriggerActivity.this, R.color.green_col));
            mIsTimerCompleted = false;
            timer.cancel();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Readings are trusted 3 seconds after connecting
                    timer.cancel();
                    mIsTimerCompleted = true;

                }
            }, 3000);
        }
    };
    private Handler obdConnHandler = new Handler();
    Timer timer = new Timer();
    /**
     * Set once every engine-pickup row has started.
     */
    private boolean isSensingDoorsActivated = false;
    /**
     * Set after a seat change and cleared when playAudio starts the next clip; while it is set,
     * the play button neither resumes nor queues anything.
     */
    private boolean mIsTriggerChangedForSeatSelection = false;
    /**
     * Feature name, matched ignoring case, of the row that parseJson moves into endMessageDetail;
     * "End" also matches.
     */
    private String END_MESSAGE = "End Message";
    private TriggerAdapterModel endMessageDetail = new TriggerAdapterModel();
    /**
     * Defaults to true, and onCreate overwrites it from the extras.
     */
    private boolean isThirdRow = true;

    /**
     * Resets the connect label and flags so that a tap on connect starts pairing again.
     */
    @Override
    public void onServiceDisconnectedCallback() {
        super.onServiceDisconnectedCallback();
        mIsConnected = false;
        isDialogShown = false;
        triggerPro.setVisibility(View.GONE);
        connectTv.setText(getResources().getString(R.string.connect));
        connectTv.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Same reset as on disconnect, plus a toast.
     */
    @Override
    public void onConnectionFailure() {
        super.onConnectionFailure();
        Toast.makeText(this, getResources().getString(R.string.error_connecting), Toast.LENGTH_LONG).show();
        mIsConnected = false;
        isDialogShown = false;
        triggerPro.setVisibility(View.GONE);
        connectTv.setText(getResources().getString(R.string.connect));
        connectTv.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    //time based trigger
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick offers the queue head as a non-tap request; it starts only when mPlay is
            // set and nothing is playing.
            playAudio(false, "marketing");
            Log.d("TriggerActivityQueue", "runnable");
        }
    };
    /**
     * Created with the activity on the main thread, so its runnable runs there.
     */
    private Handler timeBasedHandler = new Handler();
    /**
     * Appends, in list order, the first clip of every row that is marketing by trigger name or by
     * flag, is not completed and has audio. The first append may start playing at once if mPlay is
     * set and the player is idle.
     */
    private void queueTimeBasedTriggers() {
        isTimeBasedTriggerActivated=true;
        Log.d("MainActivitySpeed", "queueTimeBasedTriggers:: ");
        for (int i = 0; i < mTriggerAdapterModelList.size(); i++) {
            Log.d("MainActivitySpeed", "queueTimeBasedTriggers:: " + mTriggerAdapterModelList.get(i).getTrigger());
            if (mTriggerAdapterModelList.get(i).getTrigger().equalsIgnoreCase(MARKETING_TYPE)||mTriggerAdapterModelList.get(i).isMarketingTrigger()) {
                Log.d("MainActivitySpeed", "queueTimeBasedTriggers:: " + mTriggerAdapterModelList.get(i).isPlaying());
                if (!mTriggerAdapterModelList.get(i).isCompleted()) {
                    ArrayList<String> audioFiles = mTriggerAdapterModelList.get(i).getAudioFiles();
                    if (audioFiles.size() != 0) {
                        String audioPath = getAudioPath() + audioFiles.get(0);
                        addToAudioQueue(audioPath, TIME_BASED);
                    }
                }
            }
        }
    }

    /**
     * Each second, appends mSpeed and, once more than five samples exist, compares the sample at
     * index size minus 4 with the current speed. For example, with [50, 48, 45, 40, 35, 30] the
     * size is 6, so index 2 gives 45, and 45 - 30 = 15 ≥ 10 fires the soft-brake trigger. If a
     * clip is playing, the check is skipped for that second.
     */
    private void startSpeedDropQueue() {
        speedRunnable = new Runnable() {
            @Override
            public void run() {
                speedQueue.add(mSpeed);
                Log.d("startSpeedDropQueue", "SpeedQueue:: " + Arrays.toString(speedQueue.toArray()));
                Log.d("startSpeedDropQueue", "mSpeed:: " + mSpeed);
                if (speedQueue.size() > SPEED_DROP_TIME) {
                    Log.d("startSpeedDropQueue", "lastButFour:: " + String.valueOf(speedQueue.get(speedQueue.size() - ((SPEED_DROP_TIME) - 1))));
                    Log.d("startSpeedDropQueue", "difference:: " + (speedQueue.get(speedQueue.size() - ((SPEED_DROP_TIME) - 1)) - mSpeed));
                    if (speedQueue.get(speedQueue.size() - ((SPEED_DROP_TIME) - 1)) - mSpeed >= SPEED_DROP) {
                        try {
                            // This repost takes the place of the one at the end, so the loop keeps
                            // a single pending callback.
                            if (mp != null && mp.isPlaying()) {
                                speedHandler.postDelayed(speedRunnable, SECOND);
                                return;
                            }
                        } catch (IllegalStateException ignored) {
                        } catch (NullPointerException ignored) {
                        }
                        getTriggerPosition(SOFT_BRAKE_TYPE);
                        Log.d("startSpeedDropQueue", "SOFT BRAKE:: " + mSpeed);
                    }
                }
                speedHandler.postDelayed(speedRunnable, SECOND);
            }
        };
        Log.d("startSpeedDropQueue", "StartHandler");
        speedHandler.postDelayed(speedRunnable, SECOND);
    }

    /**
     * The same loop for speed pickup, which also requires the current speed to be above 20. For
     * example, with [10, 12, 15, 20, 25, 28] the size is 6, so index 2 gives 15, and 28 - 15 = 13
     * ≥ 10 with 28 > 20 fires smooth acceleration.
     */
    private void startSpeedPickupQueue() {
        speedPickupRunnable = new Runnable() {
            @Override
            public void run() {
                speedPickupQueue.add(mSpeed);
                Log.d("MainActivitySpeed", "SpeedQueue:: " + Arrays.toString(speedPickupQueue.toArray()));
                Log.d("MainActivitySpeed", "mSpeed:: " + mSpeed);
                if (speedPickupQueue.size() > SPEED_PICKUP_TIME) {
                    if (mSpeed > 20) {
                        if ((mSpeed - speedPickupQueue.get(speedPickupQueue.size() - ((SPEED_PICKUP_TIME) - 1))) >= SPEED_PICKUP) {
                            try {
                                if (mp != null && mp.isPlaying()) {
                                    speedPickupHandler.postDelayed(this, SECOND);
                                    return;
                                }
                            } catch (IllegalStateException ignored) {
                            } catch (NullPointerException ignored) {
                            }
                            getTriggerPosition(SMOOTH_ACCELERATION_TYPE);
                            Log.d("MainActivitySpeed", "SOFT BRAKE:: " + mSpeed);
                        }
                    }
                }
                speedPickupHandler.postDelayed(this, SECOND);
            }
        };
        speedPickupHandler.postDelayed(speedPickupRunnable, SECOND);
    }

    /**
     * Status text goes into the connect label, which connectClicked reads to decide what a tap
     * does.
     */
    @Override
    public void changeStatus(final String msg) {
        super.changeStatus(msg);
        Log.d("TriggerActivity::", "Message:: " + msg);
        connectTv.setText(msg);
    }

    /**
     * Saves a screenshot of the parent view as a PNG, named by the current time in milliseconds,
     * in a hidden folder on external storage. Then opens the report screen with that path and
     * "is_from_login" set to false.
     */
    @OnClick(R.id.report_iv)
    public void openReportScreen() {
        triggerPro.setVisibility(View.VISIBLE);
        Bitmap screenshot = ScreenshotUtil.getInstance().takeScreenShotCanvas(mParentView);
        Log.d("LoginActivity::", "Bitmap::" + screenshot);
        String mPath = Environment.getExternalStorageDirectory().toString() + "/.honda/" + Calendar.getInstance().getTimeInMillis() + ".png";
        FileUtil.getInstance().storeBitmap(screenshot, mPath);
        triggerPro.setVisibility(View.GONE);
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("screenshot_path", mPath);
        intent.putExtra("is_from_login", false);
        startActivity(intent);
    }

    /**
     * Ranks the rows by order, highest first; rows of equal order keep their places.
     */
    class CustomSort implements Comparator<TriggerAdapterModel> {

        @Override
        public int compare(TriggerAdapterModel o1, TriggerAdapterModel o2) {
            // Swapping the arguments puts the highest order first, and Integer.compare avoids the
            // overflow that subtracting orders could cause. For example, compare(row with 3, row
            // with 7) is positive, so the row with 7 comes first.
            return Integer.compare(o2.getOrder(), o1.getOrder());
        }
    }

    @OnClick(R.id.help_layout)
    public void onClickHelpLayout() {
    }
}
