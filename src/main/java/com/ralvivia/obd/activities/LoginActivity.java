/*
 * Runs the sign-in screen: on start it loads dealer codes into an autocomplete and, in parallel,
 * asks the server whether a newer app version exists. Picking a dealer fills its name and fetches
 * that dealer's SC list for the second autocomplete, and picking an SC sets spearId. The login
 * button checks every entry against those lists and gets the storage and phone-state permissions.
 * It then sends a GET request through Volley, and on success saves the session to
 * PreferenceManager and opens LanguageDownloadActivity. The lists are filled by Retrofit callbacks
 * and are the same objects the dropdown adapters display.
 */
package com.ralvivia.obd.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.LemonRegularTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularButton;
import com.ralvivia.obd.Views.ProximaNovaRegularEditText;
import com.ralvivia.obd.interfaces.ApiInterface;
import com.ralvivia.obd.interfaces.SyncData;
import com.ralvivia.obd.models.AppUpdateModel;
import com.ralvivia.obd.models.DealerBaseModel;
import com.ralvivia.obd.models.DealerListModel;
import com.ralvivia.obd.models.SCBaseModel;
import com.ralvivia.obd.models.SCListModel;
import com.ralvivia.obd.retrofit.RetrofitAPI;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.FileUtil;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.ScreenshotUtil;
import com.ralvivia.obd.utils.UrlConstants;
import com.ralvivia.obd.utils.VolleyRequestQueue;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the form's selections in fields set by the dropdown click handlers, and reads them back
 * when a login succeeds.
 */
public class LoginActivity extends AppCompatActivity {
    @BindView(R.id.parent_view)
    RelativeLayout mParentView;
    /**
     * Both permissions must be granted before a login or a report can go ahead, because
     * hasPermissions checks every entry.
     */
    String[] PERMISSIONS_LIST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };
    @BindView(R.id.dealer_code)
    AutoCompleteTextView dealerCodeACTv;
    @BindView(R.id.employee_name_phoneNo)
    AutoCompleteTextView namePhoneNoACTv;
    @BindView(R.id.dealer_name)
    ProximaNovaRegularEditText dealernameEt;
    @BindView(R.id.user_password_et)
    ProximaNovaRegularEditText passwordEt;
    @BindView(R.id.login_btn)
    ProximaNovaRegularButton loginBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.top_car_img)
    ImageView mTopCarImage;
    /**
     * Request codes tell onRequestPermissionsResult which action to resume: 100 resumes the login,
     * and any other code (such as this one) resumes the report screen.
     */
    private static final int REQUEST_PERMISSION_FOR_STORAGE_REPORT = 101;

    private int REQUEST_PERMISSION_FOR_STORAGE = 100;
    /**
     * Backed directly by mdealerListCode, so adding codes and calling notifyDataSetChanged updates
     * the dropdown without building a new adapter.
     */
    public ArrayAdapter<String> dealerCodeAdapter;
    public ArrayAdapter<String> SCDetailsAdapter;
    @BindView(R.id.talking_car_text)
    LemonRegularTextView talkingCarTv;
    /**
     * Stays null until an SC is picked from the second dropdown, and the login button refuses to
     * go on while it is null.
     */
    public String spearId;
    private String dealerCode, dealerName, region, scName, scContact, currentDateStr,playstoreLink,message, dealerObjId;
    /**
     * dealersList and mdealerListCode are filled in the same order, so a code's index in
     * mdealerListCode is that dealer's index in dealersList.
     */
    public ArrayList<DealerListModel> dealersList = new ArrayList<>();
    public ArrayList<String> mdealerListCode = new ArrayList<>();
    /**
     * scArrayList, scNamesList and mSCDetailsList are also kept in step: index k of each describes
     * the same SC.
     */
    public ArrayList<SCListModel> scArrayList = new ArrayList<>();
    public ArrayList<String> scNamesList = new ArrayList<>();
    /**
     * Uses a Gson converter to turn JSON bodies into the model classes, and serves both
     * apiInterface and the RetrofitAPI built in checkForAppupdate.
     */
    public Retrofit retrofit = new Retrofit.Builder().baseUrl("http://api.example/").addConverterFactory(GsonConverterFactory.create()).build();
    public ApiInterface apiInterface = retrofit.create(ApiInterface.class);
    public ArrayList<String> mSCMobileList = new ArrayList<>();
    public ArrayList<String> mSCDetailsList = new ArrayList<>();
    public ArrayList<String> appUpdates = new ArrayList<>();
    private  ArrayList<AppUpdateModel> appUpdateModels = new ArrayList<>();
    /**
     * Sent to the update check so the server can compare it with the newest release; onCreate sets
     * it before that call.
     */
    private int versionCode = 0;
    private String versionName;
    private boolean isDealerCodePresent = false;
    File fileNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        versionCode=25;
        versionName="3.4";
        Log.d("LoginAppVersion::","version:"+versionCode);
        Log.d("LoginAppVersion::","version:"+versionName);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        namePhoneNoACTv.clearFocus();
        // The spinner is hidden by whichever request finishes first (dealer list or update check),
        // and also on the offline path.
        progressBar.setVisibility(View.VISIBLE);
        // The adapter must exist before getData's callback runs, because that callback calls
        // notifyDataSetChanged on it.
        setAutoTextView();
        if (AndroidUtils.isNetworkOnline(this)) {
            Log.d("LoginActivity::","GetDataMethod");
            getData();
            checkForAppupdate();
        } else {
            Toast.makeText(this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);

        }
        // Kept for setLoginInMonth after a successful login; it stays null if the launching intent
        // carries no such extra.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("current_date_string_extra")) {
            currentDateStr = intent.getStringExtra("current_date_string_extra");
        }

        loginBtn.setOnClickListener(view -> {
            // All four fields must be filled, and the typed dealer code must match a listed code
            // exactly. The SC text must match a "name-mobile" entry exactly, and an SC must have
            // been picked so that spearId is set. Each failure gives a toast and sends nothing.
            if (!dealerCodeACTv.getText().toString().isEmpty() && !dealernameEt.getText().toString().isEmpty() &&
                    !namePhoneNoACTv.getText().toString().isEmpty() && !passwordEt.getText().toString().isEmpty()) {

                    if (!mdealerListCode.contains(dealerCodeACTv.getText().toString()))
                        Toast.makeText(this, "Please enter valid details", Toast.LENGTH_SHORT).show();
                    else {
                        if (!mSCDetailsList.contains(namePhoneNoACTv.getText().toString())) {
                            Log.d("testing::", "scname not same ");
                            Toast.makeText(this, "Please enter valid details", Toast.LENGTH_SHORT).show();
                        } else if (spearId == null)
                            Toast.makeText(this, "Please enter valid details", Toast.LENGTH_SHORT).show();
                        else
                            validateDetails();
                    }
            } else {
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.enter_all_fields), Toast.LENGTH_SHORT).show();

            }


        });
        // Picasso decodes the header drawable off the main thread and sets it into the image view.
        Picasso.get()
                .load(R.drawable.top_car_image)
                .into(mTopCarImage);
        // Runs on every launch, so the saved storage path always reflects the current device.
        PreferenceManager.saveStoragePath(AndroidUtils.getInternalExternalStoragePath(this,false));

    }

    private void getData() {
        apiInterface.getDealers().enqueue(new Callback<DealerBaseModel>() {
            @Override
            public void onResponse(Call<DealerBaseModel> call, Response<DealerBaseModel> response) {
                // An error status carries no body: it fails as a lost connection does.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // Codes are appended in server order, matching the order dealersList gets in the
                // next step.
                for (DealerListModel dealerListModel : response.body().dealerListArrayList) {
                    Log.d("LoginActivity::", "DealerList Model::  " + dealerListModel.getDealerCode());
                    mdealerListCode.add(dealerListModel.getDealerCode());
                }
                dealersList.addAll(response.body().dealerListArrayList);
                // Refreshes the dealer dropdown now that the shared list has data.
                dealerCodeAdapter.notifyDataSetChanged();
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(Call<DealerBaseModel> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Something Went Wrong please try again later", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setAutoTextView() {
        Log.d("Login::", "checking size::"+mSCDetailsList.size());
        dealerCodeAdapter = new ArrayAdapter<String>
                (this, R.layout.search_item, mdealerListCode);
        // A threshold of 1 shows suggestions after the first typed character.
        dealerCodeACTv.setThreshold(1);
        dealerCodeACTv.setAdapter(dealerCodeAdapter);

        // The dealer is found by its text rather than by i, because i is a position in the
        // filtered dropdown. After typing "2", for example, i = 0 may be the fifth code in
        // mdealerListCode.
        dealerCodeACTv.setOnItemClickListener((adapterView, view, i, l) -> {
            Log.d("LoginActivity::", "position" + i);
            dealerCode = dealerCodeACTv.getText().toString();
            int position = mdealerListCode.indexOf(dealerCode);
            dealernameEt.setText(dealersList.get(position).getDealerName());
            dealerName = dealersList.get(position).getDealerName();
            region = dealersList.get(position).getRegion();
            dealerObjId = String.valueOf(dealersList.get(position).getId());
            // Each dealer pick fetches a fresh SC list, which replaces the one from any earlier
            // pick.
            if (AndroidUtils.isNetworkOnline(this)) {
                getEmployeeNamePhoneNumber();
            } else {
                Toast.makeText(this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new adapter over mSCDetailsList after every SC fetch and attaches it, with the
     * click handler that sets the chosen SC.
     */
    public void setAutoNameMobileNo() {
        SCDetailsAdapter = new ArrayAdapter<String>
                (this, R.layout.search_item, mSCDetailsList);

        SCDetailsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        namePhoneNoACTv.setAdapter(SCDetailsAdapter);
        namePhoneNoACTv.setThreshold(1);
        namePhoneNoACTv.setOnItemClickListener((adapterView, view, i, l) -> {
            Log.d("LoginActivity::", "position" + i);
            Log.d("LoginActivity::", "position" + scArrayList.get(i).spear_id);
            // Entries are shown as "name-mobile"; the name part locates the selected SC. The last
            // hyphen ends the name, which may hold one itself.
            int hyphenIndex=namePhoneNoACTv.getText().toString().lastIndexOf("-");
            String subString=namePhoneNoACTv.getText().toString().substring(0,hyphenIndex);
            Log.d("Login::", "Checking the SubString "+subString);
           // For an entry "A-B-123", lastIndexOf gives 3, so the name is "A-B". Its index in
           // scNamesList is also its index in scArrayList.
           int position = scNamesList.indexOf(subString);


            scContact = scArrayList.get(position).getSc_mobile();
            scName = scArrayList.get(position).getSc_name();
            spearId = scArrayList.get(position).spear_id;

        });

    }

    public void getEmployeeNamePhoneNumber() {
        progressBar.setVisibility(View.VISIBLE);
        Log.d("LoginActivity::", "SCList Model::  ");
        // The SC list is requested for the dealer code as it currently reads in the field.
        Call<SCBaseModel> scList = apiInterface.getScDetails(dealerCodeACTv.getText().toString());
        Log.d("LoginActivity::", "SCList Model:: after interface  ");
        scList.enqueue(new Callback<SCBaseModel>() {
            @Override
            public void onResponse(Call<SCBaseModel> call, Response<SCBaseModel> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The lists hold the chosen dealer's SCs only, so a name looks up this dealer's SC.
                mSCDetailsList.clear();
                scNamesList.clear();
                scArrayList.clear();
                for (SCListModel scListModel : response.body().getScArrayList()) {
                    // This "name-mobile" text is what the dropdown shows, and the login button
                    // matches it exactly.
                    mSCDetailsList.add(scListModel.getSc_name() + "-" + scListModel.getSc_mobile());
                    scNamesList.add( scListModel.getSc_name());
                }

                scArrayList.addAll(response.body().getScArrayList());
                progressBar.setVisibility(View.GONE);
                // The adapter is rebuilt only after all three lists are filled, so a selection
                // never sees partly filled lists.
                setAutoNameMobileNo();
            }

            @Override
            public void onFailure(Call<SCBaseModel> call, Throwable t) {
                Log.d("LoginActivity::", "SCList Model::  on Failure" );
                progressBar.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Something Went Wrong please try again later", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each denied permission gets its own toast. When the rationale check returns false after
        // a denial, the system will not ask again, so the user is pointed to Settings. Before
        // Android M the plain "Permission denied" toast is used.
        if (requestCode == REQUEST_PERMISSION_FOR_STORAGE) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                        // user rejected the permission
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
                            Toast.makeText(LoginActivity.this, "Go to Settings and Grant the permission", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // user rejected the permission

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
                            Toast.makeText(LoginActivity.this, "Go to Settings and Grant the permission", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            // Permissions are checked again as a whole; only when all are granted does the login
            // resume.
            if (hasPermissions(this, PERMISSIONS_LIST)) {
                validateUser();
            } else {
                Toast.makeText(this, "Permissions Required", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Every other request code, including the report code, resumes the report flow once
            // all permissions are granted.
            if (hasPermissions(this, PERMISSIONS_LIST)) {
                openReportScreen();
            } else {
                Toast.makeText(this, "Permissions Required", Toast.LENGTH_SHORT).show();
            }

        }

    }
    /**
     * Repeats the empty-field check. When permissions are missing, it asks for them and lets
     * onRequestPermissionsResult continue the login.
     */
    public void validateDetails() {
        if (!dealerCodeACTv.getText().toString().isEmpty() && !dealernameEt.getText().toString().isEmpty()
                && !namePhoneNoACTv.getText().toString().isEmpty() && !passwordEt.getText().toString().isEmpty()) {

            //Checking for the permission
            if (!hasPermissions(this, PERMISSIONS_LIST)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_LIST, REQUEST_PERMISSION_FOR_STORAGE);
            } else {
                validateUser();
            }

        } else {
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.enter_all_fields), Toast.LENGTH_SHORT).show();

        }
    }
    /**
     * Returns false at the first permission not granted. It returns true for a null context, a
     * null array or an empty array.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The button is disabled while a request is in flight, so repeated taps can't queue duplicate
     * logins. Every return path and every response turns it back on.
     */
    private void validateUser() {
        loginBtn.setClickable(false);
        loginBtn.setEnabled(false);
        if (!AndroidUtils.isNetworkOnline(this)) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            loginBtn.setClickable(true);
            loginBtn.setEnabled(true);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The sync runs before the login request and is not waited for; its result is only logged.
        callSyncData();
        // Fills the LOGIN_API_TWO template with the dealer code, spear id and password, each
        // URI-encoded so that characters such as spaces or "&" can't split the query. The code and
        // id are trimmed; the password is sent as typed.
        String url = String.format(UrlConstants.LOGIN_API_TWO, Uri.encode(dealerCodeACTv.getText().toString().trim()), Uri.encode(spearId.trim()), Uri.encode(passwordEt.getText().toString()));
        // The URL carries the password, so it is not logged
        Log.d("LoginActivity", "Login URL requested");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                object -> {
                    Log.d("LoginActivity", " Login OnResponse");
                    progressBar.setVisibility(View.GONE);
                    try {
                        // The status is compared ignoring case, so "SUCCESS" also passes. A body
                        // without "status" throws JSONException and ends in the server-error
                        // toast.
                        if (object.getString("status").equalsIgnoreCase("success")) {
                            // Region is saved only when known, while the other fields are saved as
                            // they stand. These values come from the dropdown selections, not from
                            // the typed text.
                            if (region != null)
                                PreferenceManager.saveRegion(region);
                            PreferenceManager.saveDealerId(dealerCode);
                            PreferenceManager.saveDealerName(dealerName);
                            PreferenceManager.saveDealerOBJId(dealerObjId);
                            PreferenceManager.saveScName(scName);
                            PreferenceManager.saveScMobileNumber(scContact);
                            PreferenceManager.saveSpearId(spearId);
                            PreferenceManager.savePreviousDate(System.currentTimeMillis());
                            PreferenceManager.setLoginInMonth(currentDateStr, true);
                            Log.d("LoginActivity::", "checking preference dealer code:" + dealerCode + PreferenceManager.getDealerId());
                            Log.d("LoginActivity::", "checking preference sc name :" + scName + PreferenceManager.getScName());
                            Log.d("LoginActivity::", "checking preference sc mobiel :" + scContact + PreferenceManager.getScMobileNumber());
                            Log.d("LoginActivity::", "checking preference spear id code:" + spearId + PreferenceManager.getSpearId());

                            PreferenceManager.setLoggedIn(true);
                            loginBtn.setClickable(true);
                            loginBtn.setEnabled(true);
                            AndroidUtils.sendLoginLog(LoginActivity.this);
                            AndroidUtils.sendLoginLogForTestDrive(LoginActivity.this);
                            // The file path is set up before leaving. finish then takes the login
                            // screen out of the back stack.
                            createPath();
                            Intent languageIntent = new Intent(LoginActivity.this, LanguageDownloadActivity.class);
                            languageIntent.putExtra("flow", "login_screen");
                            startActivity(languageIntent);
                            Log.d("LanguageActivity::","starting");
                            finish();
                        } else {     //Response message came as login failed
                            loginBtn.setClickable(true);
                            loginBtn.setEnabled(true);
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.invalid_login_details), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException jsonException) {
                        loginBtn.setClickable(true);
                        loginBtn.setEnabled(true);
                        jsonException.printStackTrace();
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                }, error -> {
            Log.d("LoginActivity", " Login onError ");
            progressBar.setVisibility(View.GONE);
            loginBtn.setClickable(true);
            loginBtn.setEnabled(true);
            Log.d("LoginActivity", "error:: " + error.toString());
            Toast.makeText(LoginActivity.this, getResources().getString(R.string.server_error), Toast.LENGTH_SHORT).show();
        });

        // The request goes on the shared Volley queue, which delivers both callbacks on the main
        // thread, so they can touch the views directly.
        VolleyRequestQueue.getInstance(this).getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Starts SyncData's upload with a listener that only logs the outcome.
     */
    private void callSyncData() {
        SyncData syncData = new SyncData() {
            @Override
            public void onSuccess() {
                Log.d("LoginActivity::", "onSuccess");
            }

            @Override
            public void onFailure(String errorMessage) {
                Log.d("LoginActivity::", "onFailure: exception: " + errorMessage);
            }
        };
        syncData.syncDataToServer(this);


    }
    /**
     * The screenshot is taken before the permission check. When permissions are missing, the
     * method returns and is called again after the grant, which takes a new screenshot.
     */
    @OnClick(R.id.report_iv)
    public void openReportScreen() {
        progressBar.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtil.getInstance().
                takeScreenshotForView(mParentView);
        Log.d("LoginActivity::","Bitmap::"+bitmap);
        if (!hasPermissions(this, PERMISSIONS_LIST)) {
            progressBar.setVisibility(View.GONE);
            ActivityCompat.requestPermissions(this, PERMISSIONS_LIST, REQUEST_PERMISSION_FOR_STORAGE_REPORT);
            return;
        }
        // The file name is the current time in milliseconds, so each report gets its own file.
        String storePath = Environment.getExternalStorageDirectory().toString() +
                "/.honda/" + Calendar.getInstance().getTimeInMillis() + ".png";
        FileUtil.getInstance().storeBitmap(bitmap, storePath);
        progressBar.setVisibility(View.GONE);
        Intent reportIntent = new Intent(this, ReportActivity.class);
        reportIntent.putExtra("is_from_login",true);
        reportIntent.putExtra("screenshot_path", storePath);
        startActivity(reportIntent);
    }
    /**
     * Sends versionCode and the platform name. Only the first entry of the reply is used, and its
     * exact updatetype text picks the dialog; any other value shows none. A failure is only
     * logged.
     */
    public void checkForAppupdate(){
        progressBar.setVisibility(View.VISIBLE);
        Log.d("Login::","checkappForUpdate::" );
        RetrofitAPI retrofitAPI = retrofit.create(RetrofitAPI.class);
        Call<List<AppUpdateModel>> call = retrofitAPI.getAppUpdate(versionCode,"Android");
        call.enqueue(new Callback<List<AppUpdateModel>>() {
            @Override
            public void onResponse(Call<List<AppUpdateModel>> call, Response<List<AppUpdateModel>> response) {
                progressBar.setVisibility(View.GONE);
                if(response.body() != null && !response.body().isEmpty()){
                    Log.d("Login::","checkappForUpdate::"+response.body().size());
                    // Entries are added to the list without clearing it, so get(0) is the first
                    // entry ever added.
                    appUpdateModels.addAll(response.body());
                    Log.d("Login::","checkappForUpdate::"+appUpdateModels.get(0).getPlaystoreAppVersion());

                    playstoreLink=appUpdateModels.get(0).getPlaystoreLink();
                    message=appUpdateModels.get(0).getMessage();
                    Double.parseDouble(appUpdateModels.get(0).getPlaystoreAppVersion());
                    Log.d("Login::","checkappForUpdate::"+appUpdateModels.get(0).getPlaystoreAppVersion());
                    if(appUpdateModels.get(0).updatetype.equals("Force update")){
                        showDialogForForceUpgrade(appUpdateModels.get(0));

                    }
                    else if(appUpdateModels.get(0).updatetype.equals("Normal update")){
                            showDialogForNormalUpgrade(appUpdateModels.get(0));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<AppUpdateModel>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.d("Login::","checkappForUpdate::"+t.toString() );
            }
        });
    }
    /**
     * Only the path is saved, and only when none was saved before. It points to a "Test" folder
     * under the app's own Downloads directory; new File does not create the folder.
     */
    public void createPath(){
        if(PreferenceManager.getFilePath().isEmpty()){
            fileNew = new File(
                    this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Test");
            PreferenceManager.saveFilePath(fileNew.toString());
        }
    }



    /**
     * Cannot be cancelled and has only the update button, so the user can't dismiss it and keep
     * using the screen.
     */
    private void showDialogForForceUpgrade(AppUpdateModel appupgrade) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg =appupgrade.getMessage();

        String title = "Honda Update";
        builder.setTitle(title);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Update Now", (dialog, which) -> {
                    navigateToPlayStore(appupgrade.getAppLink());

                }
                );


        AlertDialog alert = builder.create();
        // Skips showing on an activity that is finishing. The message font is set after show
        // because the dialog's views exist only after it is shown.
        if (!isFinishing()) {
            alert.show();
            TextView messageTv = alert.findViewById(android.R.id.message);
            messageTv.setTypeface(Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF"));
        }

    }
    /**
     * Same as the forced dialog, plus a "Later" button that just closes it.
     */
    private void showDialogForNormalUpgrade(AppUpdateModel appupgrade) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String msg = appupgrade.getMessage();

        String title = "Honda Update";
        builder.setTitle(title);
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("Update Now", (dialog, which) -> {
                            navigateToPlayStore(appupgrade.getAppLink());


                        }
                )
                .setNegativeButton("Later", (dialog, which) -> {
                });

        AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
            TextView messageTv = alert.findViewById(android.R.id.message);
            messageTv.setTypeface(Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF"));
        }

    }
    /**
     * The argument is parsed as a URI and opened with ACTION_VIEW. The login screen then closes,
     * and offline it stays open with a toast.
     */
    private void navigateToPlayStore(String packageName) {
        if (AndroidUtils.isNetworkOnline(this)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageName)));
            finish();
        } else {
            Toast.makeText(LoginActivity.this, "Please check your internet connection and try again.", Toast.LENGTH_SHORT).show();
        }
    }


}
