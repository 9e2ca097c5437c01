package com.ralvivia.obd.activities;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;
import com.ralvivia.obd.adapters.HomeAdapter;
import com.ralvivia.obd.interfaces.ApiInterface;
import com.ralvivia.obd.interfaces.SyncData;
import com.ralvivia.obd.models.AppUpdateModel;
import com.ralvivia.obd.models.DownloadDetail;
import com.ralvivia.obd.models.FuelTypes;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.LogModel;
import com.ralvivia.obd.retrofit.RetrofitAPI;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.FileUtil;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.ScreenshotUtil;
import com.ralvivia.obd.utils.SortByOrder;
import com.ralvivia.obd.utils.UrlConstants;
import com.ralvivia.obd.utils.VolleyRequestQueue;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * HomeActivity: This class contains methods that are used to load all the car models in recycler view
 *
 */

public class HomeActivity extends AppCompatActivity {

    public static final String TAG = "HomeActivity";
    /**
     * The single list passed to HomeAdapter in executeOnCreate; every reload clears and refills
     * this same object and then notifies the adapter, rather than assigning a new list.
     */
    ArrayList<HomeCarModel> homeCarModelArrayList = new ArrayList<>();
    /**
     * Created only in executeOnCreate, so it exists only once every permission in PERMISSIONS_LIST
     * has been granted.
     */
    HomeAdapter homeAdapter;
    @BindView(R.id.tool_bar)
    public Toolbar toolbar;

    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.navigation)
    NavigationView navigationView;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    ActionBarDrawerToggle mActionBarDrawerToggle;
    /**
     * Obtained from the system in onCreate; downloadImages enqueues every image request on it.
     */
    private DownloadManager downloadManager;
    /**
     * Running total of images queued for download by getCarList and responseparse, stored with
     * PreferenceManager.saveDownloadCount; when it is zero nothing was queued, so the grid is
     * refreshed at once instead of waiting for the download broadcast.
     */
    private int count;
    /**
     * Pending image downloads collected while the car list is merged, each holding a car id and
     * the server image path; every entry is passed to downloadImages.
     */
    ArrayList<DownloadDetail> downloadDetails = new ArrayList<>();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the activity being
     * destroyed, so a newer instance is not cleared by an older one.
     */
    private static HomeActivity instance;
    FuelTypes fuelTypesPetrol;
    FuelTypes fuelTypesDiesel;
    /**
     * Passed as the "flow" extra to LanguageDownloadActivity: "Menu" when opened from the drawer,
     * "Dialog" when opened from downloadLanguageDialog.
     */
    private static String flow = "";

    /**
     * Returns the most recently created HomeActivity, or null after that instance has been
     * destroyed.
     */
    public static HomeActivity getInstance() {
        return instance;
    }
    /**
     * Footer text view; onCreate appends the app version to whatever text it already holds.
     */
    @BindView(R.id.footer_version)
    ProximaNovaRegularTextView vesionFooter;
    /**
     * Request code for the permission request made at startup; the matching result either
     * continues to executeOnCreate or closes the activity.
     */
    public int REQUEST_PERMISSION_FOR_STORAGE = 100;
    /**
     * Both permissions are needed before the home list loads and before a report screenshot is
     * written.
     */
    String[] PERMISSIONS_LIST = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Root layout that openReportScreen captures as the report screenshot.
     */
    @BindView(R.id.parent_layout)
    RelativeLayout mParentView;
    ImageView crossImage;
    /**
     * Request code for the permission request made from the report button; a full grant runs
     * openReportScreen again.
     */
    private final static int REQUEST_PERMISSION_FOR_STORAGE_REPORT = 101;
    /**
     * Returns false at the first permission that is not granted. A null context, a null array or
     * an empty list all give true.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_FOR_STORAGE) {
            // permissions and grantResults are parallel arrays, so one index reads the name and
            // the result of the same request.
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];

                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {

                        // When the system will no longer show a rationale after a denial, asking
                        // again has no effect, so the user is sent to Settings; otherwise a plain
                        // denial message is shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
                            Toast.makeText(HomeActivity.this, "Go to Settings and Grant the permission", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(permissions[i])) {
                            Toast.makeText(HomeActivity.this, "Go to Settings and Grant the permission", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(HomeActivity.this, "Permission denied", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            // Rechecks the whole list rather than only these results, so a permission granted
            // earlier also counts; without every permission the home screen cannot load, so the
            // activity finishes.
            if (hasPermissions(HomeActivity.this, PERMISSIONS_LIST)) {
                executeOnCreate();
            } else {
                Toast.makeText(HomeActivity.this, "Permissions Required", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else if (requestCode == REQUEST_PERMISSION_FOR_STORAGE_REPORT) {
            if (hasPermissions(HomeActivity.this, PERMISSIONS_LIST)) {
                openReportScreen();
            } else {
                Toast.makeText(HomeActivity.this, "Permissions Required", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Built in a field initializer, so it exists before onCreate. The scalars converter comes
     * first so String responses such as getHomeCarDetailsForHome arrive as raw text for manual
     * Gson parsing, while typed responses such as List<AppUpdateModel> go to the Gson converter.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://service.example/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    RetrofitAPI retrofitApi = retrofit.create(RetrofitAPI.class);
    /**
     * Update entries received from the server; only the first entry is read.
     */
    private ArrayList<AppUpdateModel> appUpdateModels = new ArrayList();
    /**
     * Below variables are used for displaying the appupdate dialog
     */
    private static final int UPDATE_AVAILABLE_REQUEST_CODE = 100;
    private String playstoreLink;
    /**
     * Assigned in onCreate and sent with the platform name to getAppUpdate.
     */
    private int versionCode;
    private String message;
    private String versionName;
    private ApiInterface apiInterface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view is used, because executeOnCreate may run
        // straight from the permission branch below and touch recyclerView and mProgressBar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        versionCode = 25;
        versionName = "3.4";

        Log.d(TAG, "For showing data Checking in OnCreate");

        instance = HomeActivity.this;

        // Without the permissions, loading waits for onRequestPermissionsResult; the drawer,
        // receiver and update check below are still set up either way.
        if (!hasPermissions(HomeActivity.this, PERMISSIONS_LIST)) {
            ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS_LIST, REQUEST_PERMISSION_FOR_STORAGE);
        } else {
            executeOnCreate();
        }
        // Assigned after executeOnCreate may already have run; getCarList only enqueues downloads
        // inside its asynchronous Retrofit callback, which is delivered after onCreate returns.
        downloadManager = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);


        // Registered for the whole life of the activity; onDestroy unregisters it.
        registerBroadcastReceiver();
        navigationView.setItemIconTintList(null);

        // Ties the drawer to the toolbar's navigation icon; the open and close callbacks only log.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(HomeActivity.this, mDrawerLayout, toolbar, R.string.openDrawer, R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Log.d(TAG, "onDrawerClosed");

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Log.d(TAG, "onDrawerOpened");
            }
        };

        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
        /* show the app version in the footer */
        String versionName = AndroidUtils.getAppVersionNumber(this);
        // Uses the local value read from AndroidUtils just above, not the versionName field set
        // earlier in onCreate.
        vesionFooter.append(" " + versionName);
        /* fullscreen window */
        HomeActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Items are matched by their visible title against string resources (ignoring case), so a
        // title must equal one of those strings to act; returning true marks the item as handled
        // and selected.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            menuItem.setChecked(true);
            String menuTitle = (String) menuItem.getTitle();
            Log.d("MenuActivity", menuTitle);
            if (menuTitle.equalsIgnoreCase(getString(R.string.download_language))) {
                mDrawerLayout.closeDrawers();
                // The static flow value tells LanguageDownloadActivity that it was opened from the
                // drawer.
                flow = "Menu";
                Intent intent = new Intent(HomeActivity.this, LanguageDownloadActivity.class);
                intent.putExtra("flow", flow);
                startActivity(intent);
            } else if (menuTitle.equalsIgnoreCase(getString(R.string.log_out))) {
                // Logout goes through a confirmation dialog rather than happening at once.
                logOutDialog();
            } else if (menuTitle.equalsIgnoreCase(getString(R.string.profile))) {
                Intent profileIntent = new Intent(HomeActivity.this, ProfileActivity.class);
                startActivity(profileIntent);
            }
            return true;
        });
        // The update check needs the network; offline, only a toast is shown and the home screen
        // is still usable.
        if (AndroidUtils.isNetworkOnline(this)) {
            checkForAppupdate();
        } else {
            Toast.makeText(HomeActivity.this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Runs only once all permissions are granted. When online, the sync and log uploads are
     * started before the list loads. The adapter is built around the shared list before getCarList
     * fills it, so each later fill only needs notifyDataSetChanged.
     */
    private void executeOnCreate() {
        if (AndroidUtils.isNetworkOnline(HomeActivity.this)) {
            callSyncData();//Immediately call api for sync data to Server
            getLogDataAndPost();//Immediately call api for sending log data to Server
        }
        homeAdapter = new HomeAdapter(HomeActivity.this, HomeActivity.this, homeCarModelArrayList);

        // Two columns, so cars are laid out in pairs per row.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(homeAdapter);

        getCarList();
    }

    /**
     * Posts every stored LogModel row as one JSON array in the form field "log_data" to
     * UrlConstants.LOG_API through Volley, and deletes only the posted rows once a response
     * arrives; any exception, such as a missing table, is caught at the end and only logged.
     */
    private void getLogDataAndPost() {
        try {

            ArrayList<LogModel> logModellist = (ArrayList<LogModel>) LogModel.listAll(LogModel.class);
            if (logModellist != null) {
                // An empty table returns early, so no empty post is sent.
                if (logModellist.size() == 0) {
                    return;
                }
            }
            JSONArray jsonObject = new JSONArray();
            // The rows that this post carries; only they are deleted once it is answered.
            ArrayList<LogModel> sentLogs = new ArrayList<>();
            if (logModellist != null) {
                for (LogModel models : logModellist) {
                    Log.d("HomeActivity:::", "Checking Log Data String " + models.getData());
                    try {
                        // Rows whose data is not valid JSON are skipped and left out of sentLogs,
                        // so they stay stored. Example: with three rows, one of them malformed,
                        // the array carries two entries, and those two rows are deleted on
                        // success.
                        jsonObject.put(new JSONObject(models.getData()));
                        sentLogs.add(models);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("HomeActivity:::", "Checking Log Data JSONARRAY " + jsonObject.toString());

                StringRequest postRequest = new StringRequest(Request.Method.POST, UrlConstants.LOG_API,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                Log.d("HomeActivity::", "Checking Log Data OnResponse " + response);
                                // Any successful response deletes exactly the rows that were sent,
                                // so rows added while the request was in flight survive. On an
                                // error nothing is deleted, and the rows are posted again on the
                                // next executeOnCreate.
                                LogModel.deleteInTx(sentLogs);
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.d("HomeActivity::", "Checking Log Data OnOnErrorResponse ");
                            }
                        }
                ) {

                    // Volley form-encodes these params into the POST body.
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("log_data", jsonObject.toString());

                        return params;
                    }
                };

                VolleyRequestQueue.getInstance(HomeActivity.this).getRequestQueue().add(postRequest);
            }
        } catch (Exception e) {
            Log.d("HomeActivity::", "Checking if table doeanot Exists " + e.getMessage());
        }

    }

    /**
     * Here device does not have internet connection.
     */
    private void showOfflineData() {
        homeCarModelArrayList.addAll(PreferenceManager.getCarList());
        if (homeCarModelArrayList != null) {
            Collections.sort(homeCarModelArrayList, new SortByOrder());
            Log.d("HomeActivity::", "SIZE::" + homeCarModelArrayList.size());
            homeAdapter.notifyDataSetChanged();
        }
        mProgressBar.setVisibility(View.GONE);
        Toast.makeText(HomeActivity.this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
    }

    /**
     * call sync data api to server for getting updated data.
     */
    private void callSyncData() {
        // The callbacks only log, so a failed sync does not block the home screen;
        // syncDataToServer does the actual work.
        new SyncData() {
            @Override
            public void onSuccess() {
                Log.d("LoginActivity::", "onSuccess");
            }

            @Override
            public void onFailure(String exception) {
                Log.d("LoginActivity::", "onFailure: exception: " + exception);
            }
        }.syncDataToServer(HomeActivity.this);
    }

    /**
     * Registers the receiver for the broadcast sent when the image downloads are complete.
     */
    private void registerBroadcastReceiver() {
        // register download complete broadcast receiver
        final IntentFilter intentFilter = new IntentFilter();
        // This action string must match the one broadcast when the image downloads finish, or the
        // grid is never redrawn after downloading.
        intentFilter.addAction("IMAGE DOWNLOAD COMPLETE");
        registerReceiver(mImageDownloadComplete, intentFilter);
    }

    /**
     * This method used when download of images complete.
     */
    BroadcastReceiver mImageDownloadComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the grid on each broadcast so that images now on disk are shown.
            updateUI();
        }
    };

    /**
     * Hides the progress bar and redraws the grid from the shared list.
     */
    private void updateUI() {
        mProgressBar.setVisibility(View.GONE);
        homeAdapter.notifyDataSetChanged();
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Not cancelable, so the user must answer. "Yes" sends both logout logs, clears preferences,
     * opens LoginActivity and finishes this activity; "No" only dismisses the dialog.
     */
    private void logOutDialog() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(R.string.log_out_confirm_msg)
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                }).setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        AndroidUtils.sendLogOutLog(HomeActivity.this);
                        AndroidUtils.sendLogOutLogForTestDrive(HomeActivity.this);
                        PreferenceManager.clearPreferences();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        // CLEAR_TOP removes any activities above an existing LoginActivity in the
                        // task, so Back does not return to the home screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                });

        final AlertDialog alert = alertDialog.create();
        // Showing a dialog for an activity that is finishing can fail, so the dialog is only shown
        // while this one is still alive.
        if (!isFinishing()) {
            alert.show();
            // The message view exists only after show(), so the font from assets is applied
            // afterwards.
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface font = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(font);

        }
    }

    /**
     * This method is used to hit  api and get complete car list details.
     */
    private void getCarList() {
        // Offline path: the stored list is shown and the method returns before any request is
        // made.
        if (!AndroidUtils.isNetworkOnline(this)) {
            Log.d(TAG, "Checking for Network Availability connection is not available for isNetworkOnline");
            homeCarModelArrayList.addAll(PreferenceManager.getCarList());
            if (homeCarModelArrayList != null) {
                Collections.sort(homeCarModelArrayList, new SortByOrder());
                Log.d("HomeActivity::", "SIZE::" + homeCarModelArrayList.size());
                homeAdapter.notifyDataSetChanged();
            }
            mProgressBar.setVisibility(View.GONE);
            Toast.makeText(HomeActivity.this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
            return;
        }


        // Asynchronous call. The callback runs later, so the grid stays empty (or keeps its old
        // content) until it arrives.
        retrofitApi.getHomeCarDetailsForHome().enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                Log.d("Home::", "Checking for Cars onResponse Response Body not Null");
                // A null body, for example on a failed HTTP status, leaves the list untouched.
                if (response.body() != null) {

                    Gson gson = new Gson();
                    // The TypeToken keeps the generic List<HomeCarModel> type, which Gson needs to
                    // build model objects rather than maps.
                    Type type = new TypeToken<List<HomeCarModel>>() {
                    }.getType();
                    List<HomeCarModel> jsons = gson.fromJson(response.body(), type);

                    // Copied into an ArrayList so the merge below can remove matched cars from it.
                    ArrayList<HomeCarModel> homeCars = new ArrayList<>(jsons);
                    Collections.sort(homeCars, new SortByOrder());
                    ArrayList<HomeCarModel> databaseList = PreferenceManager.getCarList();
                    if (databaseList != null && !databaseList.isEmpty()) {

                        // For each stored car, the server list is searched by id. On a match, the
                        // server fields are copied onto the stored object, its image is queued if
                        // it is missing, and the server entry is removed; with no match, the
                        // stored car is dropped. Example: stored ids {1,2,3} and server ids
                        // {2,3,4} leave 2 and 3 updated, 1 removed, and 4 still in homeCars as
                        // new.
                        ListIterator<HomeCarModel> iterator = databaseList.listIterator();
                        while (iterator.hasNext()) {

                            HomeCarModel databaseCar = iterator.next();
                            boolean found = false;
                            ListIterator<HomeCarModel> serverIterator = homeCars.listIterator();
                            while (serverIterator.hasNext()) {
                                Log.d("HomeActivity::", "hasNext::");
                                HomeCarModel model = serverIterator.next();
                                if (databaseCar.getId() == model.getId()) {
                                    // The path uses the server's current image file name, so a
                                    // renamed image counts as missing and is downloaded again; it
                                    // must match the path that downloadImages writes to.
                                    String fullPath = PreferenceManager.getFilePath() + "/.honda/" + databaseCar.getId() + File.separator + AndroidUtils.getFileName(model.getCarImage());
                                    Log.d(TAG, "Checking Download Data: Checking MainFolder Path mainActivity: " + fullPath);
                                    File filePath = new File(fullPath);
                                    if (!filePath.exists()) {
                                        count++;
                                        DownloadDetail detail = new DownloadDetail();
                                        detail.setFileName(model.getCarImage());
                                        detail.setCarId(databaseCar.getId());
                                        downloadDetails.add(detail);
                                    }
                                    databaseCar.setActive(model.isActive());
                                    databaseCar.setAssetUrl(model.getAssetUrl());
                                    databaseCar.setCarImage(model.getCarImage());
                                    databaseCar.setCarName(model.getCarName());
                                    databaseCar.setServerLatestContentVersion(model.getServerLatestContentVersion());
                                    databaseCar.setOrder(model.getOrder());
                                    found = true;
                                    // Removing through the iterator is what allows removal during
                                    // the loop without a ConcurrentModificationException, and it
                                    // leaves only unmatched (new) cars in homeCars.
                                    serverIterator.remove();
                                }
                            }
                            if (!found) {
                                // A stored car the server no longer returns is removed from the
                                // stored list and so disappears from the grid.
                                iterator.remove();
                            }
                        }

                        // Cars left here are new, so their images are queued without checking for
                        // an existing file.
                        for (HomeCarModel car : homeCars) {
                            count++;
                            DownloadDetail detail = new DownloadDetail();
                            detail.setFileName(car.getCarImage());
                            detail.setCarId(car.getId());
                            downloadDetails.add(detail);
                        }

                        // New cars are appended and then the whole list is re-sorted, so their
                        // position follows SortByOrder rather than arrival.
                        databaseList.addAll(homeCars);

                        homeCarModelArrayList.clear();
                        homeCarModelArrayList.addAll(databaseList);

                        Collections.sort(homeCarModelArrayList, new SortByOrder());

                        // The merged list is saved before downloads start, so the next launch
                        // merges against it even if downloads are still running.
                        PreferenceManager.saveCarList(homeCarModelArrayList);
                        PreferenceManager.saveDownloadCount(count);

                        for (DownloadDetail detail : downloadDetails) {
                            downloadImages(detail);
                        }

                        // With nothing queued, no completion broadcast is expected, so the grid is
                        // redrawn here.
                        if (count == 0) {
                            homeAdapter.notifyDataSetChanged();
                        }
                        mProgressBar.setVisibility(View.GONE);

                    } else {
                        // With no stored list, the server list (already sorted) is saved as is,
                        // and responseparse queues only the images not already on disk.
                        PreferenceManager.saveCarList(homeCars);
                        ListIterator<HomeCarModel> iterator = homeCars.listIterator();
                        homeCarModelArrayList.clear();
                        homeCarModelArrayList.addAll(homeCars);
                        responseparse(iterator);
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure, the stored list is shown through showOfflineData.
                Log.d("HomeActivity::", "onFailure::" + t.getLocalizedMessage());
                Log.d("HomeActivity::", "onFailure::" + t.getMessage());
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(HomeActivity.this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
                showOfflineData();
            }
        });
    }

    /**
     * Here this iterator used for downloading Images in external storage if its already not exists.
     *
     * @param iterator
     */
    private void responseparse(Iterator<HomeCarModel> iterator) {
        // Checks each car's image path and queues the missing ones, then saves the count, enqueues
        // all queued downloads and hides the progress bar; with nothing queued, it redraws the
        // grid at once.
        while (iterator.hasNext()) {
            Log.d("HomeActivity::", "hasNext::");
            HomeCarModel model = iterator.next();
            String fullPath = PreferenceManager.getFilePath() + "/.honda/" + model.getId() + File.separator + AndroidUtils.getFileName(model.getCarImage());
            Log.d("HomeActivity::", "image path::" + fullPath);
            File filePath = new File(fullPath);
            if (!filePath.exists()) {
                count++;
                DownloadDetail detail = new DownloadDetail();
                detail.setFileName(model.getCarImage());
                detail.setCarId(model.getId());
                downloadDetails.add(detail);
            }
        }
        PreferenceManager.saveDownloadCount(count);
        for (DownloadDetail detail : downloadDetails) {
            downloadImages(detail);
        }
        mProgressBar.setVisibility(View.GONE);
        if (count == 0) {
            homeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Making directory in external storage if its already not exists
     * and
     * Downloading Images in external storage
     *
     * @param detail
     */


    private void downloadImages(DownloadDetail detail) {


        // Creates the per-car folder first so DownloadManager has a directory to write into.
        File file = new File(PreferenceManager.getFilePath() + "/.honda/" + detail.getCarId());
        if (!file.exists()) {
            file.mkdirs();
        }
        // Same per-car path layout that getCarList and responseparse check, so a finished download
        // is found on the next load and not queued again.
        String filePath = PreferenceManager.getFilePath() + "/.honda/" + detail.getCarId() + File.separator + AndroidUtils.getFileName(detail.getFileName());
        // Every occurrence of the server path prefix is removed from the stored image path, and
        // the rest is appended to UrlConstants.IMAGE_BASE_URL to form the download URL.
        String urlPath = UrlConstants.IMAGE_BASE_URL + detail.getFileName().replaceAll("/apps/honda_project", "");
        Log.d(TAG, "downloadImages: full url" + urlPath);
        Uri uri = Uri.parse(urlPath);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("Downloading images");
        request.setDescription("Downloading images");
        request.setVisibleInDownloadsUi(true);
        // No notification is shown, but the download is still listed in the system downloads UI.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        File destinationFile = new File(filePath);
        // The destination is an explicit file URI, so the image lands directly at the path checked
        // on later loads.
        request.setDestinationUri(Uri.fromFile(destinationFile));
        downloadManager.enqueue(request);

    }

    public void openLanguageDownloadActivity(HomeCarModel homeCarModel) {
        Intent intent = new Intent(HomeActivity.this, LanguageDownloadActivity.class);
        intent.putExtra("flow", "from_dialog");
        // Started for a result, so onActivityResult can reload the list when
        // LanguageDownloadActivity reports RESULT_OK.
        startActivityForResult(intent, UPDATE_AVAILABLE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: ");
        // Only RESULT_OK for this request code reloads the shared list from storage; any other
        // result leaves the grid as it is.
        if (requestCode == UPDATE_AVAILABLE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "onActivityResult: ");
                homeCarModelArrayList.clear();
                homeCarModelArrayList.addAll(PreferenceManager.getCarList());
                homeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "For showing data Checking in onRestart");
        // Returning from another activity reloads the stored list, so changes saved there appear;
        // a null stored list leaves the grid empty.
        homeCarModelArrayList.clear();
        if (PreferenceManager.getCarList() != null) {
            homeCarModelArrayList.addAll(PreferenceManager.getCarList());
            homeAdapter.notifyDataSetChanged();
        }
    }

    /* This below code is used for parsing json.*/
    public void getJsonAndParse() {
        // Replaces the shared list with the cars parsed from the bundled car.json asset; the
        // adapter is not notified here.
        String json = AndroidUtils.loadJSONfromAsset("car.json", this);
        Type listType = new TypeToken<List<HomeCarModel>>() {
        }.getType();
        Log.d("json", json);
        Log.i("HomeActivity::", "Json::" + json);
        homeCarModelArrayList.clear();
        homeCarModelArrayList.addAll(new Gson().fromJson(json, listType));
    }

    /**
     * Checks the server for an app update and shows the matching dialog.
     */
    public void checkForAppupdate() {
        // Sends versionCode with "Android" and reads only the first returned entry. An updatetype
        // of exactly "Force update" opens a dialog with no way to dismiss it, exactly "Normal
        // update" opens one with a "Later" option, and any other value shows nothing.
        mProgressBar.setVisibility(View.VISIBLE);
        Log.d("Login::", "checkappForUpdate::");
        retrofitApi.getAppUpdate(versionCode, "Android").enqueue(new retrofit2.Callback<List<AppUpdateModel>>() {
            @Override
            public void onResponse(Call<List<AppUpdateModel>> call, retrofit2.Response<List<AppUpdateModel>> response) {
                mProgressBar.setVisibility(View.GONE);
                // A null or empty body means no update applies, so only the progress bar is
                // hidden.
                if (response.body() != null && !response.body().isEmpty()) {
                    appUpdateModels.addAll(response.body());
                    playstoreLink = appUpdateModels.get(0).getPlaystoreLink();
                    message = appUpdateModels.get(0).getMessage();
                    Double.parseDouble(appUpdateModels.get(0).getPlaystoreAppVersion());
                    if (appUpdateModels.get(0).updatetype.equals("Force update")) {
                        showDialogForForceUpgrade(appUpdateModels.get(0));
                    } else if (appUpdateModels.get(0).updatetype.equals("Normal update")) {
                        showDialogForNormalUpgrade(appUpdateModels.get(0));
                    }
                }
            }
            @Override
            public void onFailure(Call<List<AppUpdateModel>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                Log.d("Login::", "checkappForUpdate::" + t.toString());
            }
        });
    }

    /**
     * The dialog is not cancelable and its only button opens the update link, so the user cannot
     * carry on in the app through the dialog.
     */
    private void showDialogForForceUpgrade(AppUpdateModel upgradeInfo) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final String updateMessage = upgradeInfo.getMessage();
        alertDialog.setTitle("Honda Update");
        alertDialog.setMessage(updateMessage).setCancelable(false)
                .setPositiveButton("Update Now", (dialog, id) -> {
                    navigateToPlayStore(upgradeInfo.getAppLink());
                });
        final AlertDialog alert = alertDialog.create();
        if (!isFinishing()) {
            alert.show();
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface font = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(font);
        }
    }

    /**
     * Shows a message with a single OK button that only dismisses the dialog, styled like the
     * other dialogs in this activity.
     */
    private void showDialog(String message) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        if (!isFinishing()) {
            alertDialog.show();
            final TextView textView = alertDialog.findViewById(android.R.id.message);
            final Typeface font = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(font);

        }
    }

    /**
     * "Update Now" opens the update link; "Later" does nothing beyond the automatic dismissal, so
     * the user stays on the home screen.
     */
    private void showDialogForNormalUpgrade(AppUpdateModel upgradeInfo) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final String updateMessage = upgradeInfo.getMessage();
        alertDialog.setTitle("Honda Update");
        alertDialog.setMessage(updateMessage).setCancelable(false)
                .setPositiveButton("Update Now", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        navigateToPlayStore(upgradeInfo.getAppLink());
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {

                    }
                });

        final AlertDialog alert = alertDialog.create();
        if (!isFinishing()) {
            alert.show();
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface font = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(font);

        }
    }

    /**
     * Opens the link with ACTION_VIEW and finishes this activity; offline, only a toast is shown
     * and the activity stays open.
     */
    private void navigateToPlayStore(String playstoreLink) {
        if (AndroidUtils.isNetworkOnline(HomeActivity.this)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playstoreLink)));
            finish();
        } else {
            Toast.makeText(HomeActivity.this, "Please check your internet connection and try again.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /*
     *For Hamberger Menu
     *
     * */

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toolbar's drawer icon with the drawer state after any restored state has been
        // applied.
        mActionBarDrawerToggle.syncState();
        Log.d("HomeActivity::", "onPostCreate");
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the drawer toggle can adjust its icon to the new configuration.
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
        Log.d("HomeActivity::", "onConfigurationChanged");
    }


    /**
     * Not cancelable. "Cancel" skips the download and opens SeatSelectActivity with the car as the
     * "car" parcelable; "Download" opens LanguageDownloadActivity with the same car and flow
     * "Dialog".
     */
    public void downloadLanguageDialog(HomeCarModel homeCarModel) {

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.download_lang_alert_msg) + " " + "car")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(HomeActivity.this, SeatSelectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("car", homeCarModel);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                })
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        flow = "Dialog";
                        Intent intent = new Intent(HomeActivity.this, LanguageDownloadActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("car", homeCarModel);
                        intent.putExtra("flow", flow);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

        android.app.AlertDialog alert = builder.create();
        if (!isFinishing()) {
            alert.show();
            TextView textView = alert.findViewById(android.R.id.message);
            Typeface font = Typeface.createFromAsset(getAssets(), "PROXIMA NOVA ALT REGULAR.OTF");
            textView.setTypeface(font);
        }

    }


    @Override
    protected void onDestroy() {
        if (mImageDownloadComplete != null) {
            // Unregisters the receiver registered in onCreate, so it no longer calls updateUI
            // after the activity is gone.
            unregisterReceiver(mImageDownloadComplete);
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.report_iv)
    public void openReportScreen() {
        mProgressBar.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentView);
        Log.d("LoginActivity::", "Bitmap::" + bitmap);
        if (!hasPermissions(HomeActivity.this, PERMISSIONS_LIST)) {
            mProgressBar.setVisibility(View.GONE);
            ActivityCompat.requestPermissions(HomeActivity.this, PERMISSIONS_LIST, REQUEST_PERMISSION_FOR_STORAGE_REPORT);
        } else {
            String screenshotpath = Environment.getExternalStorageDirectory().toString() + "/.honda/" + Calendar.getInstance().getTimeInMillis() + ".png";
            FileUtil.getInstance().storeBitmap(bitmap, screenshotpath);
            mProgressBar.setVisibility(View.GONE);
            Intent intent = new Intent(HomeActivity.this, ReportActivity.class);
            intent.putExtra("screenshot_path", screenshotpath);
            intent.putExtra("is_from_login", false);
            startActivity(intent);
        }

    }

}
