/*
 * Collects a customer's ratings after a drive: five groups (test drive, sales, car condition, ride
 * quality, overall), each with four levels from excellent to poor. On creation it reads the car,
 * reference and end-message extras, and may queue the end-message clip, which plays through a
 * MediaPlayer queue that survives stop and restart. Each tap highlights one option in its group,
 * sets that group's flag and writes the rating text into a fixed slot of feedbackList. Submitting
 * or going back needs all five flags. Submit can store the ratings on the latest drive record,
 * then sync and post the log and feedback, and a closing dialog returns to the home screen.
 */
package com.ralvivia.obd.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.KarlaBoldTextView;
import com.ralvivia.obd.interfaces.SyncData;
import com.ralvivia.obd.models.AudioQueue;
import com.ralvivia.obd.models.Feedback;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.TriggerAdapterModel;
import com.ralvivia.obd.models.User;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.FileUtil;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.ScreenshotUtil;
import com.ralvivia.obd.utils.UrlConstants;
import com.ralvivia.obd.utils.VolleyRequestQueue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {
    /**
     * All intent extras as received; constructFeedbackandSend adds "feedback_data" to this same
     * bundle before handing it on.
     */
    private Bundle triggerBundle;
    /**
     * The player for the clip at the head of mAudioQueue; it is null whenever no clip has been
     * started or the last one has finished and been released.
     */
    private MediaPlayer mp;
    /**
     * Clips waiting to play, in arrival order; the entry at index 0 is the one playing and is
     * removed only when it completes.
     */
    private ArrayList<AudioQueue> mAudioQueue = new ArrayList<>();
    /**
     * One entry per rating group, with fixed positions set by addFeedback: 0 test drive, 1 sales,
     * 2 car condition, 3 ride quality, 4 overall.
     */
    ArrayList<Feedback> feedbackList=new ArrayList<>();
    private String TAG="Feedback Activity";
    /**
     * Stays 0 when the "car_id" extra is absent, which also stops endMessage from queuing audio.
     */
    private int carId;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.car_condition_feed_lay_view1)
    View carExcellent;
    @BindView(R.id.car_condition_feed_lay_view2)
    View carGood;
    @BindView(R.id.car_condition_feed_lay_view3)
    View carAvg;
    @BindView(R.id.car_condition_feed_lay_view4)
    View carPoor;
    @BindView(R.id.sales_feed_lay_view1)
    View excellentSales;
    @BindView(R.id.sales_feed_lay_view2)
    View goodSales;
    @BindView(R.id.sales_feed_lay_view3)
    View avgSales;
    @BindView(R.id.sales_feed_lay_view4)
    View poorSales;
    @BindView(R.id.test_drive_feed_lay_view1)
    View testDriveExcellent;
    @BindView(R.id.test_drive_feed_lay_view2)
    View testDriveGood;
    @BindView(R.id.test_drive_feed_lay_view3)
    View testDriveAvg;
    @BindView(R.id.test_drive_feed_lay_view4)
    View testDrivePoor;
    @BindView(R.id.ride_feed_lay_view1)
    View rideExcellent;
    @BindView(R.id.ride_feed_lay_view2)
    View rideGood;
    @BindView(R.id.ride_feed_lay_view3)
    View rideAvg;
    @BindView(R.id.ride_feed_lay_view4)
    View ridePoor;
    @BindView(R.id.overall_feedback_feed_lay_view1)
    View overallExcellent;
    @BindView(R.id.overall_feedback_feed_lay_view2)
    View overallgood;
    @BindView(R.id.overall_feedback_feed_lay_view3)
    View overallAvg;
    @BindView(R.id.overall_feedback_feed_lay_view4)
    View overallPoor;


    @BindView(R.id.car_condition_excellent_txt)
    KarlaBoldTextView carExcellenttxt;
    @BindView(R.id.car_condition_good_txt)
    KarlaBoldTextView carGoodtxt;
    @BindView(R.id.car_condition_average_txt)
    KarlaBoldTextView carAvgtxt;
    @BindView(R.id.car_condition_poor_txt)
    KarlaBoldTextView carPoortxt;
    @BindView(R.id.sales_excellent_txt)
    KarlaBoldTextView excellentSalestxt;
    @BindView(R.id.sales_good_txt)
    KarlaBoldTextView goodSalestxt;
    @BindView(R.id.sales_average_txt)
    KarlaBoldTextView avgSalestxt;
    @BindView(R.id.sales_poor_txt)
    KarlaBoldTextView poorSalestxt;
    @BindView(R.id.test_drive_excellent_txt)
    KarlaBoldTextView testDriveExcellenttxt;
    @BindView(R.id.test_drive_good_txt)
    KarlaBoldTextView testDriveGoodtxt;
    @BindView(R.id.test_drive_average_txt)
    KarlaBoldTextView testDriveAvgtxt;
    @BindView(R.id.test_drive_poor_txt)
    KarlaBoldTextView testDrivePoortxt;
    @BindView(R.id.ride_excellent_txt)
    KarlaBoldTextView rideExcellenttxt;
    @BindView(R.id.ride_good_txt)
    KarlaBoldTextView rideGoodtxt;
    @BindView(R.id.ride_average_txt)
    KarlaBoldTextView rideAvgtxt;
    @BindView(R.id.ride_poor_txt)
    KarlaBoldTextView ridePoortxt;
    @BindView(R.id.overall_feedback_excellent_txt)
    KarlaBoldTextView overallExcellenttxt;
    @BindView(R.id.overall_feedback_good_txt)
    KarlaBoldTextView overallgoodtxt;
    @BindView(R.id.overall_feedback_average_txt)
    KarlaBoldTextView overallAvgtxt;
    @BindView(R.id.overall_feedback_poor_txt)
    KarlaBoldTextView overallPoortxt;


    @BindView(R.id.feedback_main_layout)
    RelativeLayout feedbackMainLayout;
    /**
     * Each flag turns true on the first tap in its group and never goes back to false; submit and
     * back both need all five set.
     */
    private boolean testDriveFeedbackSelected=false;
    private boolean salesFeedbackSelected=false;
    private boolean rideFeedbackSelected=false;
    private boolean carCondnFeedbackSelected=false;
    private boolean overallFeedbackSelected=false;
    /**
     * Starts as an empty model so it is non-null when no "car_details" extra is given; carName is
     * then left null.
     */
    private HomeCarModel homeCarModel=new HomeCarModel();
    private String carName;
    private int refId;
    /**
     * Replaced by the "end_message" extra when present; its first audio file becomes the closing
     * clip.
     */
    private TriggerAdapterModel endMessageDetail=new TriggerAdapterModel();
    private ArrayList<TriggerAdapterModel> mTriggerAdapterModelList = new ArrayList<>();
    private String key;
    /**
     * Minutes of the drive, set only by storeFeedbackInDb; when that has not run, sendLogData
     * reports 0.
     */
    private long testDriveDuration;
    /**
     * True only while onStop has paused a playing clip, so onRestart resumes just that clip and
     * never starts one on its own.
     */
    private boolean isPaused;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come before setupUI, because setupUI walks feedbackMainLayout, a
        // bound field that is null until binding.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ButterKnife.bind(this);
        setupUI(feedbackMainLayout);
        // The car details, id and name are read before the end-message block because endMessage
        // needs both carId and carName to build the audio path.
        triggerBundle = getIntent().getExtras();
        if (getIntent().hasExtra("car_details")) {
            homeCarModel = getIntent().getParcelableExtra("car_details");
            carName=homeCarModel.getCarName();
        }
        if (getIntent().hasExtra("car_id")) {
            carId = getIntent().getIntExtra("car_id", 0);
        }
        if (getIntent().hasExtra("ref_id")) {
            refId = getIntent().getIntExtra("ref_id",0);
        }
        if (getIntent().hasExtra("key")) {
            key = getIntent().getStringExtra("key");
        }
        if (getIntent().hasExtra("end_message")) {
            endMessageDetail = getIntent().getParcelableExtra("end_message");
            // The clip is queued only when the model has a non-empty feature, so an end message
            // without one plays nothing.
            if(endMessageDetail!=null && endMessageDetail.getFeature()!=null && !endMessageDetail.getFeature().isEmpty())
            {
                endMessage();
            }
        }
        // The rating slots are created after the extras are read; no tap can arrive before
        // onCreate returns, so every index that feedbackTabClicked uses exists by then.
        addFeedback();

    }

    /**
     * Gate for the closing clip: carId 0 or a missing car name would give an audio path with no
     * usable car folder, so nothing is queued.
     */
    private void endMessage()
    {
        if(carId!=0 && carName!=null)
        {
            addThankyouMessage();
        }
    }



    /**
     * Applied recursively, so every view in the tree except text fields hides the soft keyboard
     * when touched.
     */
    private void setupUI(View view) {
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    AndroidUtils.hideSoftKeyboard(FeedbackActivity.this);
                    // Returning false leaves the touch unconsumed, so the view's own click
                    // handling, such as the rating taps, still runs.
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * Answers start as empty strings and are filled by feedbackTabClicked; the order of these adds
     * fixes the indices used everywhere else.
     */
    private void addFeedback()
    {
        feedbackList.add(new Feedback(getString(R.string.test_drive_heading), ""));
        feedbackList.add(new Feedback(getString(R.string.sales_heading), ""));
        feedbackList.add(new Feedback(getString(R.string.car_condition_heading), ""));
        feedbackList.add(new Feedback(getString(R.string.ride_quality_heading), ""));
        feedbackList.add(new Feedback(getString(R.string.overall_feedback_heading), ""));
    }




    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releasing the player frees its native resources when the screen goes away; nulling it
        // lets playAudio treat the queue as idle.
        if (mp != null) {
            mp.release();
            mp = null;
        }
        super.onDestroy();
    }

    /**
     * Only the first file in the end message's audio list is queued, appended to the car's audio
     * folder path.
     */
    private void addThankyouMessage() {
        if (endMessageDetail != null) {
            Log.d("FeeedBack activity::","endMesssageDetail::");
            String path = getAudioPath() + endMessageDetail.getAudioFiles().get(0);
            Log.d("FeeedBack activity::","endMesssageDetail::"+path);
            addToAudioQueue(path, "welcome_type");
        }
    }

    /**
     * Appends to the queue and asks playAudio to start; if a clip is already playing that call
     * returns at once, and the new clip plays later in turn.
     */
    private void addToAudioQueue(String path, String name) {
        Log.d("Audio", "" + path);
        Log.d(TAG, "addToAudioQueue:: " + name);
        mAudioQueue.add(new AudioQueue(path, name));
        playAudio();
    }

    /**
     * Plays the head of the queue on a fresh MediaPlayer. The runnable re-enters this method, so
     * each completion starts the next clip, chaining through the queue one clip at a time.
     */
    private void playAudio() {
        Log.d(TAG, "playAudio");
        final Runnable runnable = () -> playAudio();
        // A clip still playing keeps the queue busy; the completion listener of that clip starts
        // the next one instead.
        if (mp != null && mp.isPlaying())
            return;
        Log.d(TAG, "playAudio-STartToPlay:: " + false);
        Log.d(TAG, "playAudio-STartToPlay:: " + mAudioQueue.size());
        if(mAudioQueue.size()>0)
        {

            // prepare() is synchronous, so the clip is loaded before start() on this thread.
            mp = new MediaPlayer();
            try {
                mp.setDataSource(mAudioQueue.get(0).getAudioClip());
                mp.prepare();
                // A clip that can't be read is not started; the screen goes on without it.
                mp.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Drop the finished clip and play the next one after a short pause
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The finished player is let go; the next clip gets a new one.
                mp.release();
                FeedbackActivity.this.mp = null;

                // Removes the head, which is the clip that just ended, so the next entry moves to
                // index 0.
                mAudioQueue.remove(mAudioQueue.get(0));
                if (mAudioQueue.size() > 0) {
                    // The next clip starts 1000 ms later through a Handler bound to the calling
                    // thread's looper; with an empty queue nothing is scheduled and playback
                    // stops.
                    Handler handler = new Handler();
                    handler.postDelayed(runnable, 1000);

                }

            }
        });


    }



    /**
     * Builds the car's audio folder from the stored file root: for carId 12 it is root +
     * "/.honda/12/" + the unzipped folder name for car 12. It has no trailing separator.
     */
    public String getAudioPath( ) {

        String path= PreferenceManager.getFilePath()+ "/.honda/" + carId + File.separator + AndroidUtils.getUnzippedFolderName(carId);

        Log.d("Feedback avct::", "audio path is:;" + path);
        return path;
    }

    @OnClick({R.id.car_condition_average_layout,R.id.car_condition_excellent_layout ,R.id.car_condition_good_layout,R.id.car_condition_poor_layout,
            R.id.overall_feedback_average_layout,R.id.overall_feedback_excellent_layout ,R.id.overall_feedback_good_layout,R.id.overall_feedback_poor_layout,
            R.id.ride_average_layout,R.id.ride_excellent_layout ,R.id.ride_good_layout,R.id.ride_poor_layout,
            R.id.sales_average_layout,R.id.sales_excellent_layout,R.id.sales_good_layout,R.id.sales_poor_layout,
            R.id.test_drive_average_layout,R.id.test_drive_excellent_layout,R.id.test_drive_good_layout,R.id.test_drive_poor_layout
    })
    public void feedbackTabClicked(View view) {
        // Each of the twenty option layouts maps to one group: it highlights the tapped option,
        // sets that group's flag and stores the rating text at the group's fixed index. A second
        // tap in the same group overwrites the earlier rating. The text comes from string
        // resources, so it follows the current locale.
        switch (view.getId())
        {
            case R.id.car_condition_average_layout:
                feedbackTabClickedSelectCar(carAvg,carAvgtxt);
                carCondnFeedbackSelected=true;
                feedbackList.get(2).setFeedback(getString(R.string.average));
                break;
            case R.id.car_condition_excellent_layout:
                feedbackTabClickedSelectCar(carExcellent,carExcellenttxt);
                carCondnFeedbackSelected=true;
                feedbackList.get(2).setFeedback(getString(R.string.excellent));
                break;
            case R.id.car_condition_good_layout:
                feedbackTabClickedSelectCar(carGood,carGoodtxt);
                carCondnFeedbackSelected=true;
                feedbackList.get(2).setFeedback(getString(R.string.good));
                break;
            case R.id.car_condition_poor_layout:
                feedbackTabClickedSelectCar(carPoor,carPoortxt);
                carCondnFeedbackSelected=true;
                feedbackList.get(2).setFeedback(getString(R.string.poor));
                break;
            case R.id.overall_feedback_average_layout:
                feedbackTabClickedSelectOverall(overallAvg,overallAvgtxt);
                overallFeedbackSelected=true;
                feedbackList.get(4).setFeedback(getString(R.string.average));
                break;
            case R.id.overall_feedback_excellent_layout:
                feedbackTabClickedSelectOverall(overallExcellent,overallExcellenttxt);
                overallFeedbackSelected=true;
                feedbackList.get(4).setFeedback(getString(R.string.excellent));
                break;
            case R.id.overall_feedback_good_layout:
                feedbackTabClickedSelectOverall(overallgood,overallgoodtxt);
                overallFeedbackSelected=true;
                feedbackList.get(4).setFeedback(getString(R.string.good));
                break;
            case R.id.overall_feedback_poor_layout:
                feedbackTabClickedSelectOverall(overallPoor,overallPoortxt);
                overallFeedbackSelected=true;
                feedbackList.get(4).setFeedback(getString(R.string.poor));
                break;
            case R.id.ride_average_layout:
                feedbackTabClickedSelectRide(rideAvg,rideAvgtxt);
                rideFeedbackSelected=true;
                feedbackList.get(3).setFeedback(getString(R.string.average));
                break;
            case R.id.ride_excellent_layout:
                feedbackTabClickedSelectRide(rideExcellent,rideExcellenttxt);
                rideFeedbackSelected=true;
                feedbackList.get(3).setFeedback(getString(R.string.excellent));
                break;
            case R.id.ride_good_layout:
                feedbackTabClickedSelectRide(rideGood,rideGoodtxt);
                rideFeedbackSelected=true;
                feedbackList.get(3).setFeedback(getString(R.string.good));
                break;
            case R.id.ride_poor_layout:
                feedbackTabClickedSelectRide(ridePoor,ridePoortxt);
                rideFeedbackSelected=true;
                feedbackList.get(3).setFeedback(getString(R.string.poor));
                break;
            case R.id.sales_average_layout:
                feedbackTabClickedSelectSales(avgSales,avgSalestxt);
                salesFeedbackSelected=true;
                feedbackList.get(1).setFeedback(getString(R.string.average));
                break;
            case R.id.sales_excellent_layout:
                feedbackTabClickedSelectSales(excellentSales,excellentSalestxt);
                salesFeedbackSelected=true;
                feedbackList.get(1).setFeedback(getString(R.string.excellent));
                break;
            case R.id.sales_good_layout:
                feedbackTabClickedSelectSales(goodSales,goodSalestxt);
                salesFeedbackSelected=true;
                feedbackList.get(1).setFeedback(getString(R.string.good));
                break;
            case R.id.sales_poor_layout:
                feedbackTabClickedSelectSales(poorSales,poorSalestxt);
                salesFeedbackSelected=true;
                feedbackList.get(1).setFeedback(getString(R.string.poor));
                break;
            case R.id.test_drive_average_layout:
                feedbackTabClickedSelectTestDrive(testDriveAvg,testDriveAvgtxt);
                testDriveFeedbackSelected=true;
                feedbackList.get(0).setFeedback(getString(R.string.average));
                break;
            case R.id.test_drive_excellent_layout:
                feedbackTabClickedSelectTestDrive(testDriveExcellent,testDriveExcellenttxt);
                testDriveFeedbackSelected=true;
                feedbackList.get(0).setFeedback(getString(R.string.excellent));
                break;
            case R.id.test_drive_good_layout:
                feedbackTabClickedSelectTestDrive(testDriveGood,testDriveGoodtxt);
                testDriveFeedbackSelected=true;
                feedbackList.get(0).setFeedback(getString(R.string.good));
                break;
            case R.id.test_drive_poor_layout:
                feedbackTabClickedSelectTestDrive(testDrivePoor,testDrivePoortxt);
                testDriveFeedbackSelected=true;
                feedbackList.get(0).setFeedback(getString(R.string.poor));
                break;
        }
    }

    @OnClick(R.id.submit_button)
    public void openTriggerScreen() {
        // Feedback is sent only when all five groups have a rating. After a narrated drive the
        // ratings, end time and duration are first stored on the drive's record, online or not;
        // feedback after seat selection's Finish has no record of its own. When online, the sync,
        // the feedback log and the test-drive log follow, and the sync callbacks show the closing
        // dialog. When offline, the dialog is shown at once and the record waits for a later sync.
        if (testDriveFeedbackSelected && salesFeedbackSelected && carCondnFeedbackSelected && rideFeedbackSelected && overallFeedbackSelected) {
            if (getIntent().hasExtra(TriggerActivity.FINISH_EXTRA)) {
                storeFeedbackInDb();
            }
            if (AndroidUtils.isNetworkOnline(this)) {
                callSyncData(this);
                sendLogData();
                constructFeedbackandSend();
            } else {
                showalert(getResources().getString(R.string.thank_you_feeedback));
            }
        } else {
            Toast.makeText(this, R.string.enter_feedback, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts one log entry for this feedback step as a single-object JSON array in the form field
     * "log_data". The response and any error are only logged, and nothing here waits for the
     * result.
     */
    private void sendLogData()
    {
        JSONObject jsonObject=new JSONObject();

        try {
            jsonObject.put("activity","feedback");
            jsonObject.put("ref_id", refId);
            jsonObject.put("app_version", AndroidUtils.getAppVersionNumber(this));
            jsonObject.put("device", "android");
            jsonObject.put("device_id", AndroidUtils.getDeviceImei(this));
            jsonObject.put("dealer_code", PreferenceManager.getDealerId());
            jsonObject.put("sc_name", PreferenceManager.getScName());
            jsonObject.put("sc_mobile", PreferenceManager.getScMobileNumber());
            jsonObject.put("spear_id",PreferenceManager.getSpearId());
            jsonObject.put("log_datetime", AndroidUtils.getCurrentTimeStamp());
            // Holds the minutes computed by storeFeedbackInDb in the same submit, or 0 when that
            // step was skipped.
            jsonObject.put("testdrive_duration",testDriveDuration);
        } catch (JSONException e) {
            // If a put fails, the fields already added are still sent.
            e.printStackTrace();
        }
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(jsonObject);
        Log.d("FeedbackActivity::","Checking the Log Data For Spear ID "+jsonArray.toString());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlConstants.LOG_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("FeedbackActivity::","Checking in OnResponse "+response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("TriggerActivity::","Checking the Log OnOnErrorResponse ");
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("log_data", jsonArray.toString());
                return params;
            }
        };
        VolleyRequestQueue.getInstance(this).getRequestQueue().add(stringRequest);
    }


    /**
     * Shows the progress bar while the sync runs. Success and failure both hide it and open the
     * same thank-you dialog, so the user leaves through the dialog whatever the sync result.
     */
    private void callSyncData(Context context) {
        progressBar.setVisibility(View.VISIBLE);
        SyncData syncData = new SyncData() {
            @Override
            public void onSuccess() {
                Log.d("FeedbackActivity::", "onSuccess");
                progressBar.setVisibility(View.GONE);
                showalert(context.getResources().getString(R.string.thank_you_feeedback));

            }

            @Override
            public void onFailure(String exception) {
                Log.d("FeedbackActivity::", "onFailure: exception: " + exception);
                progressBar.setVisibility(View.GONE);
                showalert(context.getResources().getString(R.string.thank_you_feeedback));
            }
        };
        syncData.syncDataToServer(FeedbackActivity.this);

    }

    /**
     * Serialises the five ratings, in list order, as an array of {question, feedback} objects. It
     * sends them with every other extra from the original intent through the test-drive API
     * helper.
     */
    private void constructFeedbackandSend()
    {
        JSONArray jsonArray=new JSONArray();
        for (Feedback feedback:feedbackList)
        {
            JSONObject jsonObject=new JSONObject();
            try{
                jsonObject.put("question",feedback.getQuestion());
                jsonObject.put("feedback",feedback.getFeedback());
                jsonArray.put(jsonObject);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        // This writes into the bundle taken from the intent, so the feedback travels with the
        // trigger data already in it.
        triggerBundle.putString("feedback_data", jsonArray.toString());
        AndroidUtils.sendTestDriveDataForTestDriveAPI(this,triggerBundle);
    }

    /**
     * Stores the result on the most recent drive record. The row with the highest ID is taken as
     * the current drive. The code reads its first element without a check, so at least one row
     * must exist.
     */
    private void storeFeedbackInDb() {
        // This first pass over every user row only writes logs and changes nothing.
        List<User> users = User.listAll(User.class);
        for (int i = 0; i < users.size(); i++) {
            Log.d("FeedbackActivityTable", "UserStartTime:: " + users.get(i).getTestDriveStartTime());
            Log.d("FeedbackActivityTable", "UserName:: " + users.get(i).getName());
        }
        List<User> userList = User.findWithQuery(User.class, "SELECT * \n" +
                "    FROM    USER\n" +
                "    WHERE   ID = (SELECT MAX(ID)  FROM USER);");
        Log.d("FeedbackActivityTable", "UserListSize2:: " + userList.size());
        Log.d("FeedbackActivityTable", "UserStartTime2:: " + userList.get(0).getTestDriveStartTime());
        Log.d("FeedbackActivityTable", "UserName2:: " + userList.get(0).getName());

        // The stored start time is parsed as epoch milliseconds; its difference from now, divided
        // by 60000 with integer division, gives whole minutes. Example: 1,859,000 ms elapsed gives
        // 30 minutes, not 31.
        long startTime=Long.valueOf(userList.get(0).getTestDriveStartTime());
        long timetaken=System.currentTimeMillis()-startTime;
        long timeTakenInMins=timetaken/(60*1000);
        testDriveDuration=timeTakenInMins;
        // Builds the same question and feedback array by hand as a string, with commas between the
        // entries, for the database column.
        String feedbackString = "[";
        for (int i = 0; i < feedbackList.size(); i++) {

            Feedback feedback = feedbackList.get(i);
            feedbackString += "{\"question\":\"" + feedback.getQuestion() + "\",\"feedback\":\"" + feedback.getFeedback() + "\"}";
            if ((feedbackList.size() - 1) > feedbackList.indexOf(feedback)) {
                feedbackString += ",";
            }

        }

        feedbackString += "]";
        // Duration, end time and feedback are all set before the one save() call, so the row is
        // written once with all three.
        userList.get(0).setTestDriveDuration(String.valueOf(timeTakenInMins));
        userList.get(0).setTestDriveEndTime(AndroidUtils.getCurrentTimeStamp());
        Log.d("FeedbackActivityTable", "End time:: " + AndroidUtils.getCurrentTimeStamp());
        userList.get(0).setFeedback(feedbackString);
        userList.get(0).save();


    }

    @Override
    public void onBackPressed() {
        // Back is blocked with the same prompt as submit until every group has a rating.
        if (testDriveFeedbackSelected && salesFeedbackSelected && carCondnFeedbackSelected && rideFeedbackSelected && overallFeedbackSelected) {

            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.enter_feedback, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a dialog that can't be cancelled; its Ok button opens HomeActivity and finishes this
     * screen, so it is the only way out after submitting.
     */
    private void showalert(String message) {
        Log.d("BluetoothActivity::", "show alert" + message);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, id) -> {

                    startActivity(new Intent(FeedbackActivity.this, HomeActivity.class));
                    finish();

                });
        android.app.AlertDialog alert = builder.create();
        // Showing is skipped while the activity is finishing, which can happen when a sync
        // callback arrives late.
        if(!isFinishing())
        {
            alert.show();
        }
        // The message view exists only after the dialog is shown, so the font is applied only in
        // that case; the null check covers the skipped case.
        TextView textView = alert.findViewById(android.R.id.message);
        if (textView != null) {
            Typeface face = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(face);
        }
    }

    /**
     * Keeps one choice per group: all four bars and labels are first set to grey, then the tapped
     * pair turns red. The other four select methods do the same for their own groups.
     */
    private void feedbackTabClickedSelectCar(View view,KarlaBoldTextView txtview) {
        carExcellent.setBackgroundColor(getResources().getColor(R.color.grey));
        carGood.setBackgroundColor(getResources().getColor(R.color.grey));
        carAvg.setBackgroundColor(getResources().getColor(R.color.grey));
        carPoor.setBackgroundColor(getResources().getColor(R.color.grey));

        carExcellenttxt.setTextColor(getResources().getColor(R.color.grey));
        carGoodtxt.setTextColor(getResources().getColor(R.color.grey));
        carAvgtxt.setTextColor(getResources().getColor(R.color.grey));
        carPoortxt.setTextColor(getResources().getColor(R.color.grey));


        view.setBackgroundColor(getResources().getColor(R.color.cherry_red_1));
        txtview.setTextColor(getResources().getColor(R.color.cherry_red_1));
    }

    private void feedbackTabClickedSelectRide(View view,KarlaBoldTextView txtview) {
        rideExcellent.setBackgroundColor(getResources().getColor(R.color.grey));
        rideGood.setBackgroundColor(getResources().getColor(R.color.grey));
        rideAvg.setBackgroundColor(getResources().getColor(R.color.grey));
        ridePoor.setBackgroundColor(getResources().getColor(R.color.grey));

        rideExcellenttxt.setTextColor(getResources().getColor(R.color.grey));
        rideGoodtxt.setTextColor(getResources().getColor(R.color.grey));
        rideAvgtxt.setTextColor(getResources().getColor(R.color.grey));
        ridePoortxt.setTextColor(getResources().getColor(R.color.grey));


        view.setBackgroundColor(getResources().getColor(R.color.cherry_red_1));
        txtview.setTextColor(getResources().getColor(R.color.cherry_red_1));
    }


    private void feedbackTabClickedSelectOverall(View view,KarlaBoldTextView txtview) {
        overallExcellent.setBackgroundColor(getResources().getColor(R.color.grey));
        overallgood.setBackgroundColor(getResources().getColor(R.color.grey));
        overallAvg.setBackgroundColor(getResources().getColor(R.color.grey));
        overallPoor.setBackgroundColor(getResources().getColor(R.color.grey));

        overallExcellenttxt.setTextColor(getResources().getColor(R.color.grey));
        overallgoodtxt.setTextColor(getResources().getColor(R.color.grey));
        overallAvgtxt.setTextColor(getResources().getColor(R.color.grey));
        overallPoortxt.setTextColor(getResources().getColor(R.color.grey));


        view.setBackgroundColor(getResources().getColor(R.color.cherry_red_1));
        txtview.setTextColor(getResources().getColor(R.color.cherry_red_1));
    }


    private void feedbackTabClickedSelectTestDrive(View view, KarlaBoldTextView txtview) {
        testDriveExcellent.setBackgroundColor(getResources().getColor(R.color.grey));
        testDriveGood.setBackgroundColor(getResources().getColor(R.color.grey));
        testDriveAvg.setBackgroundColor(getResources().getColor(R.color.grey));
        testDrivePoor.setBackgroundColor(getResources().getColor(R.color.grey));

        testDriveExcellenttxt.setTextColor(getResources().getColor(R.color.grey));
        testDriveGoodtxt.setTextColor(getResources().getColor(R.color.grey));
        testDriveAvgtxt.setTextColor(getResources().getColor(R.color.grey));
        testDrivePoortxt.setTextColor(getResources().getColor(R.color.grey));


        view.setBackgroundColor(getResources().getColor(R.color.cherry_red_1));
        txtview.setTextColor(getResources().getColor(R.color.cherry_red_1));
    }



    private void feedbackTabClickedSelectSales(View view, KarlaBoldTextView txtview) {
        excellentSales.setBackgroundColor(getResources().getColor(R.color.grey));
        goodSales.setBackgroundColor(getResources().getColor(R.color.grey));
        avgSales.setBackgroundColor(getResources().getColor(R.color.grey));
        poorSales.setBackgroundColor(getResources().getColor(R.color.grey));

        excellentSalestxt.setTextColor(getResources().getColor(R.color.grey));
        goodSalestxt.setTextColor(getResources().getColor(R.color.grey));
        avgSalestxt.setTextColor(getResources().getColor(R.color.grey));
        poorSalestxt.setTextColor(getResources().getColor(R.color.grey));


        view.setBackgroundColor(getResources().getColor(R.color.cherry_red_1));
        txtview.setTextColor(getResources().getColor(R.color.cherry_red_1));
    }

    @OnClick(R.id.report_iv)
    public void openReportScreen() {
        progressBar.setVisibility(View.VISIBLE);
        // Captures the visible feedback layout as a bitmap and writes it as a PNG under external
        // storage in "/.honda/", named with the current time in milliseconds so each capture gets
        // its own file.
        Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(feedbackMainLayout);
        Log.d("LoginActivity::", "Bitmap::" + bitmap);
        String folder_main = "/.honda/";
        String path = Environment.getExternalStorageDirectory().toString() + folder_main + Calendar.getInstance().getTimeInMillis() + ".png";
        FileUtil.getInstance().storeBitmap(bitmap, path);
        progressBar.setVisibility(View.GONE);


       Intent intent=new Intent(this,ReportActivity.class);
        intent.putExtra("screenshot_path",path);
        // The report screen is told it was opened from here rather than from login, and receives
        // the screenshot path to attach.
        intent.putExtra("is_from_login",false);
        startActivity(intent);

    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.d("TriggerActivityTesting", "onStop");
        // isPlaying and pause throw IllegalStateException when the player is in a state that
        // doesn't allow them; those exceptions are ignored so stopping the screen goes on.
        try {
            if (mp != null && mp.isPlaying()) {
                isPaused = true;
                mp.pause();
            }
        }

        catch (IllegalStateException e)
        {

        }
        catch (NullPointerException e) {

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("TriggerActivityTesting", "onRestart");
        // The flag is cleared before resuming, so a later restart will not start the clip again
        // unless onStop pauses it once more.
        if (isPaused) {
            isPaused = false;
            try {
                if (mp != null)
                    mp.start();
            }
            catch (IllegalStateException e)
            {

            }
            catch (NullPointerException e) {

            }

        }
    }
}
