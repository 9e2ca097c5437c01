/*
 * Shows the list of downloadable car content packages, keeps it in step with a car list persisted
 * through PreferenceManager, and starts per-car downloads. When online at create time, getS3Detail
 * fetches storage credentials and only its success callback calls fetchCarList, which merges the
 * server list into the stored list, saves the result and refreshes the adapter; when offline, the
 * stored list is shown as is. downloadCarDetail builds the target folders and a DownloadQueue and
 * hands it to AWSDownloadClass, passing this activity. The DownloadUiUpdate callbacks and the
 * other refresh paths reload the visible list from the persisted list, so stored state is what the
 * rows show. Leaving through continue or back is refused while any stored car is downloading or
 * unzipping, and onDestroy resets such cars to about_to_download.
 */
package com.ralvivia.obd.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularButton;
import com.ralvivia.obd.adapters.DownloadAdapter;
import com.ralvivia.obd.interfaces.DownloadUiUpdate;
import com.ralvivia.obd.models.DownloadQueue;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.S3Detail;
import com.ralvivia.obd.retrofit.RetrofitAPI;
import com.ralvivia.obd.utils.AWSDownloadClass;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.FileUtil;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.ScreenshotUtil;
import com.ralvivia.obd.utils.SortByOrder;
import com.ralvivia.obd.utils.UrlConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Every refresh changes downloadModelArrayList in place and then calls notifyDataSetChanged on the
 * adapter that was built over that same list object.
 */
public class LanguageDownloadActivity extends AppCompatActivity implements DownloadUiUpdate {

    public static final String TAG = LanguageDownloadActivity.class.getSimpleName();

    @BindView(R.id.continue_button)
    ProximaNovaRegularButton continueButton;

    @BindView(R.id.download_recycler_view)
    RecyclerView downloadRecyclerView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.back_btn)
    ImageView mBackbtn;

    @BindView(R.id.parent_view)
    RelativeLayout mParentView;

    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the activity being
     * destroyed, so an older instance going away does not wipe the handle of a newer one.
     */
    private static LanguageDownloadActivity instance;
    private Bundle bundle;
    /**
     * Holds the car from the 'car' extra, or the car most recently passed to downloadCarDetail.
     */
    private HomeCarModel homeCarModel;
    /**
     * Value of the 'flow' extra. For 'Menu' and 'from_dialog', continue only closes this screen;
     * any other value, including the empty default when the extra is absent, makes continue open
     * HomeActivity.
     */
    String fromActivity = "";
    DownloadAdapter downloadAdapter;
    private ArrayList<HomeCarModel> downloadModelArrayList = new ArrayList<>();
    String state = Environment.getExternalStorageState();
    File fileNew;
    /**
     * Storage access key id, key and bucket from getS3Detail. It stays null until that call
     * returns a body, and while it is null downloadCarDetail only shows a try-again toast.
     */
    private S3Detail s3Detail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_download);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        Log.d("LanguageActivity::", "Oncreate");
        instance = this;
        // The adapter and layout manager are created only when the 'flow' extra is present, and
        // later refreshes call downloadAdapter directly, so this screen must be started with that
        // extra.
        if (getIntent().hasExtra("flow")) {
            fromActivity = getIntent().getStringExtra("flow");
            Log.d("HomeActivity::", "Oncreate:intent data:Name" + fromActivity);
            // Only the login_screen flow hides the back button; the Menu and from_dialog flows,
            // and any other value, leave it visible.
            if (!fromActivity.equalsIgnoreCase("Menu") && !fromActivity.equalsIgnoreCase("from_dialog")) {
                if (fromActivity.equalsIgnoreCase("login_screen")) {
                    mBackbtn.setVisibility(View.INVISIBLE);
                }
            }
            downloadAdapter = new DownloadAdapter(this, downloadModelArrayList);
            Log.d("DownloadAdapter::", " downloadModelArrayList sending ::" + downloadModelArrayList.size());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            downloadRecyclerView.setLayoutManager(mLayoutManager);
            downloadRecyclerView.setAdapter(downloadAdapter);
        }

        // The receiver is registered before the network check, so even a start without network
        // gets a credential fetch once connectivity comes back; onDestroy unregisters it.
        registerInternetReceiver();
        // With no network, the stored list is shown as it is, sorted by SortByOrder, and no server
        // sync happens until connectivity returns.
        if(!AndroidUtils.isNetworkOnline(this)){
            downloadModelArrayList.addAll(PreferenceManager.getCarList());
            if (downloadModelArrayList != null && !downloadModelArrayList.isEmpty()){
                Collections.sort(downloadModelArrayList, new SortByOrder());
                downloadAdapter.notifyDataSetChanged();

            }
            return;
        }

        // Online path: the car list request is made from getS3Detail's success callback, so the
        // list is only fetched after the credential call has answered.
        getS3Detail();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            homeCarModel = bundle.getParcelable("car");
            if (homeCarModel == null) {
                return;
            }
        }
    }

    private void registerInternetReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(checkInternetReceiver, intentFilter);
    }

    /**
     * Both the request and its callbacks are asynchronous; Retrofit on Android delivers callbacks
     * on the main thread, which lets them change views directly.
     */
    private void getS3Detail() {
        mProgressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(UrlConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitAPI retrofitAPI = retrofit.create(RetrofitAPI.class);
        Call<S3Detail> s3DetailCall = retrofitAPI.getS3Detail();
        s3DetailCall.enqueue(new Callback<S3Detail>() {
            @Override
            public void onResponse(Call<S3Detail> call, Response<S3Detail> response) {
                mProgressBar.setVisibility(View.GONE);
                Log.d("Lang::", "Checking for Cars onResponse Response Body not Null for S3Details");
                // The body may be null. fetchCarList still runs, s3Detail then stays null, and the
                // connectivity receiver fetches again on the next connection change.
                s3Detail = response.body();
                fetchCarList();
            }

            @Override
            public void onFailure(Call<S3Detail> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);

                AndroidUtils.showAlert(getResources().getString(R.string.no_internet), LanguageDownloadActivity.this, LanguageDownloadActivity.this);
            }
        });
    }

    /**
     * Fetches the server car list from a separate content host and reconciles it with the stored
     * list. Stored cars keep their download status and version, server fields overwrite their
     * descriptive data, and server-only cars are appended.
     */
    private void fetchCarList() {
        mProgressBar.setVisibility(View.VISIBLE);

        Log.d("HomeActivity::", "Dealer ID::" + PreferenceManager.getDealerId());

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://content.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        RetrofitAPI retrofitAPI = retrofit.create(RetrofitAPI.class);

        Call<List<HomeCarModel>> getHomeCarDetailsCall = retrofitAPI.getHomeCarDetails();
        getHomeCarDetailsCall.enqueue(new Callback<List<HomeCarModel>>() {
            @Override
            public void onResponse(Call<List<HomeCarModel>> call, Response<List<HomeCarModel>> response) {
                mProgressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    Log.d("Lang::", "Checking for Cars onResponse Response Body not Null");
                    List<HomeCarModel> allCarDetails = response.body(); // all Servers list
                    // From here on, downloadModelArrayList serves as the pool of server cars that
                    // have not yet been matched to a stored car.
                    downloadModelArrayList.addAll(allCarDetails);
                    Collections.sort(downloadModelArrayList, new SortByOrder());
                    ArrayList<HomeCarModel> storedCarlist = PreferenceManager.getCarList();

                    if (storedCarlist != null && !storedCarlist.isEmpty()) {
                        Log.d("Lang::", "Checking for Cars onResponse Response Body not Null StoredCarlist Not Empty Size " + storedCarlist.size());
                        // The outer loop walks the stored cars and the inner loop walks the server
                        // pool. Each match copies server fields onto the stored car and removes
                        // the server entry, so after the loops the pool holds only cars that are
                        // new to this device.
                        Iterator<HomeCarModel> localIterator = storedCarlist.listIterator();

                        // merge server data into the stored list; stored cars no longer on the server are dropped
                        while (localIterator.hasNext()) {
                            Log.d(TAG, "Checking For AllCarDetails inside while::" + localIterator.hasNext());
                            boolean IF_IDEqual = false;
                            Iterator<HomeCarModel> localIterator_ServerList = downloadModelArrayList.listIterator();
                            HomeCarModel localModel = localIterator.next();
                            while (localIterator_ServerList.hasNext()) {
                                Log.d("HomeActivity::", "hasNext::");

                                HomeCarModel serverModel = localIterator_ServerList.next();
                                if (localModel.getId() == serverModel.getId()) {
                                    Log.d("HomeActivity::", "equal id::" + serverModel.getId());
                                    localModel.setActive(serverModel.isActive());
                                    localModel.setAssetUrl(serverModel.getAssetUrl());
                                    localModel.setCarImage(serverModel.getCarImage());
                                    localModel.setCarName(serverModel.getCarName());
                                    localModel.setServerLatestContentVersion(serverModel.getServerLatestContentVersion());
                                    localModel.setOrder(serverModel.getOrder());
                                    // Example: downloaded version 2 against server version 3 means
                                    // an update is needed. A car already downloading or un_zipping
                                    // keeps its status, so a transfer in flight is not reset; any
                                    // other car becomes about_to_download.
                                    if (serverModel.getServerLatestContentVersion() > localModel.getDownloadedContentVersion()) {


                                        if (localModel.getStatus().equals("downloading") || localModel.getStatus().equals("un_zipping")) {
                                            Log.d(TAG, "onResponse: " + localModel.getCarName());
                                            Log.d(TAG, "onResponse: " + localModel.getStatus());
                                        } else {
                                            localModel.setStatus("about_to_download");

                                        }
                                    } else {
                                        // When the server version is not newer, the car is treated
                                        // as installed, but only if its unzipped folder exists.
                                        // The folder path is the stored file path, the app folder,
                                        // the car id, and then the unzipped folder name with its
                                        // slashes stripped.
                                        localModel.setStatus("unzip_success");
                                        String path = PreferenceManager.getFilePath() + "/.honda/" + localModel.getId();
                                        String folderName = AndroidUtils.getUnzippedFolderName(localModel.getId()).replaceAll("/", "");
                                        String fileName = path + File.separator + folderName;
                                        Log.d(TAG, "Checking Download Data: Checking MainFolder Path mainActivity: " + fileName);
                                        File unzipedFileToBeDeleted = new File(fileName);
                                        if (!unzipedFileToBeDeleted.exists()) {
                                            // unzipped content is missing, so it has to be downloaded again
                                            localModel.setStatus("about_to_download");
                                            // A version of -1 makes the next sync's comparison see
                                            // the car as outdated for any server version of 0 or
                                            // more.
                                            localModel.setDownloadedContentVersion(-1);
                                        }

                                    }

                                    IF_IDEqual = true;

                                    // The removal goes through the iterator, because removing from
                                    // the list itself during iteration would make the next call to
                                    // next() throw ConcurrentModificationException. The removed
                                    // server entry is then not appended again later.
                                    localIterator_ServerList.remove();
                                }
                            }
                            // A stored car with no matching server id is removed from the stored
                            // list, together with its saved status.
                            if (!IF_IDEqual) {
                                localIterator.remove();
                            }
                        }
                        // The result is the updated stored cars followed by the server-only cars.
                        // Example: stored {1,2} and server {2,3} give {2 updated, 3}; that list is
                        // then sorted by SortByOrder, persisted and shown.
                        storedCarlist.addAll(downloadModelArrayList);
                        downloadModelArrayList.clear();
                        downloadModelArrayList.addAll(storedCarlist);
                        Collections.sort(downloadModelArrayList, new SortByOrder());

                        Log.d(TAG, "Checking for getCardetails Feb 15");
                        PreferenceManager.saveCarList(downloadModelArrayList);
                        downloadAdapter.notifyDataSetChanged();
                    } else {
                        Log.d("Lang::", "Checking for Cars onResponse Preference is Empty");
                        // On the first sync on a device, the sorted server list is persisted as it
                        // arrived.
                        PreferenceManager.saveCarList(downloadModelArrayList);
                        downloadAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A response with no body, such as an error status, shows a generic error
                    // alert rather than the no-internet one.
                    AndroidUtils.showAlert(getResources().getString(R.string.something_went_wrong), LanguageDownloadActivity.this, LanguageDownloadActivity.this);
                }
            }

            @Override
            public void onFailure(Call<List<HomeCarModel>> call, Throwable t) {
                mProgressBar.setVisibility(View.GONE);
                AndroidUtils.showAlert(getResources().getString(R.string.no_internet), LanguageDownloadActivity.this, LanguageDownloadActivity.this);

            }
        });

    }

    /**
     * Appends the stored list to the visible list and refreshes the adapter; the visible list is
     * not cleared first.
     */
    BroadcastReceiver carBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: ");
            downloadModelArrayList.addAll(PreferenceManager.getCarList());
            downloadAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Returns the activity most recently created, or null when there is none or it was destroyed.
     */
    public static LanguageDownloadActivity getInstance() {
        return instance;
    }


    /**
     * Starts the download of one car's asset. It uses the stored file path, or, when that path is
     * empty, the path from AndroidUtils.getInternalExternalStoragePath. The layout is base/app
     * folder/car id/asset file name, and mkdirs creates any missing parent folders.
     */
    public void downloadCarDetail(HomeCarModel homeCarModel) {
        this.homeCarModel = homeCarModel;
        String internalStoragePath = PreferenceManager.getFilePath();
        if (internalStoragePath.isEmpty()) {
            internalStoragePath = AndroidUtils.getInternalExternalStoragePath(this, false);
        }
        File MainFolder = new File(internalStoragePath + "/.honda");
        Log.d(TAG, "Checking Download Data: Checking MainFolder Path : " + MainFolder);

        if (!MainFolder.exists()) {
            MainFolder.mkdirs();
        }

        File CarFolder = new File(MainFolder.toString() + File.separator + homeCarModel.getId());
        Log.d(TAG, "Checking Download Data: Checking MainFolder Path car file: " + CarFolder);

        if (!CarFolder.exists()) {
            CarFolder.mkdirs();
        }
        // The unzip destination is the same folder as CarFolder, so the archive is extracted next
        // to the downloaded file.
        File CarUnzipFolderPath = new File(MainFolder.toString() + File.separator + homeCarModel.getId());
        Log.d(TAG, "Checking Download Data: Checking MainFolder Path : " + CarUnzipFolderPath);
        // The file name is the last segment of the asset URL, so an asset ending in /pack.zip is
        // saved as pack.zip inside the car's folder.
        String fileName = new File(homeCarModel.getAssetUrl()).getName();
        String fileDownloadingPath = CarFolder.toString() + File.separator + fileName;

        Log.d(TAG, "Checking Download Data: Internal Storage Path : " + internalStoragePath);
        Log.d(TAG, "Checking Download Data: Checking MainFolder Path : " + MainFolder.getPath());
        Log.d(TAG, "Checking Download Data: Checking Car Folder Path : " + CarFolder.toString());
        Log.d(TAG, "Checking Download Data: Checking UnZip Path : " + CarUnzipFolderPath.toString());
        Log.d(TAG, "Checking Download Data: Checking Source File : " + homeCarModel.getAssetUrl());
        Log.d(TAG, "Checking Download Data: Checking Source Sub File : " + fileName);
        Log.d(TAG, "Checking Download Data: Checking Download Path : " + fileDownloadingPath);

        // The queue carries the asset URL, the car id as text, the local download path and the
        // unzip folder path.
        final DownloadQueue downloadQueue = new DownloadQueue(homeCarModel.getAssetUrl(), String.valueOf(homeCarModel.getId()), fileDownloadingPath, true, false, CarUnzipFolderPath.getPath());
        if (s3Detail != null) {
            new AWSDownloadClass(this, s3Detail.getAccesskeyId(), s3Detail.getAccesskey(), s3Detail.getBucketName(), this).downloadFileWithTransferUtility(downloadQueue);
        } else {
            Toast.makeText(this, getResources().getString(R.string.try_again), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void updateDownloadUI(DownloadQueue downloadQueue) {
        Log.d(TAG, "Checking Download Data " + downloadQueue.getDownloadId());
        downloadModelArrayList.clear();
        downloadModelArrayList.addAll(PreferenceManager.getCarList());
        downloadAdapter.notifyDataSetChanged();
        for (HomeCarModel homeCarModel : downloadModelArrayList) {
            Log.d(TAG, "updateDownloadUI  from list: For Percentage " + homeCarModel.getStatus());
            Log.d(TAG, "updateDownloadUI  from list: For Percentage " + homeCarModel.getCarName());
            Log.d(TAG, "updateDownloadUI  from list: For Percentage " + homeCarModel.getPercentage());
        }
    }


    @Override
    public void updateProgressPercentage(DownloadQueue downloadQueue, int percentage) {
        downloadModelArrayList.clear();
        downloadModelArrayList.addAll(PreferenceManager.getCarList());
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * Each CONNECTIVITY_ACTION broadcast is checked: EXTRA_NO_CONNECTIVITY is true when the
     * connection has been lost. On any other change, credentials are fetched again only if none
     * are held, and a successful fetch also re-runs fetchCarList. The current state is delivered
     * when the receiver is registered, because this broadcast is sticky.
     */
    BroadcastReceiver checkInternetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "Checking for Network log");
            if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                if (s3Detail == null) {
                    getS3Detail();
                }
            }
        }
    };


    /**
     * Refreshes the list for callers outside this class; when no adapter was created, because the
     * 'flow' extra was missing, the call does nothing.
     */
    public void notifyAdapter() {
        if (downloadAdapter != null) {
            downloadModelArrayList.clear();
            downloadModelArrayList.addAll(PreferenceManager.getCarList());
            downloadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Both branches refuse to leave while any stored car is downloading or un_zipping and show a
     * wait alert instead. The Menu and from_dialog flows then just finish back to their caller;
     * every other flow opens HomeActivity and then finishes.
     */
    @OnClick(R.id.continue_button)
    public void continueClick() {
        if (fromActivity.equalsIgnoreCase("Menu") || fromActivity.equalsIgnoreCase("from_dialog")) {
            for (HomeCarModel homeCarModel : PreferenceManager.getCarList()) {
                if (homeCarModel.getStatus().equalsIgnoreCase("downloading") || homeCarModel.getStatus().equalsIgnoreCase("un_zipping")) {
                    AndroidUtils.showAlert(getResources().getString(R.string.download_in_progress_wait), LanguageDownloadActivity.this, LanguageDownloadActivity.this);
                    return;
                }
            }
            finish();
        } else {
            if (PreferenceManager.getCarList() != null){

                for (HomeCarModel homeCarModel : PreferenceManager.getCarList()) {
                    if (homeCarModel.getStatus().equalsIgnoreCase("downloading") || homeCarModel.getStatus().equalsIgnoreCase("un_zipping")) {
                        AndroidUtils.showAlert(getResources().getString(R.string.download_in_progress_wait), LanguageDownloadActivity.this, LanguageDownloadActivity.this);
                        return;
                    }
                }

            }
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // backClicked routes here, so the back button on screen and the system back share the same
        // in-progress guard.
        for (HomeCarModel homeCarModel : PreferenceManager.getCarList()) {
            if (homeCarModel.getStatus().equalsIgnoreCase("downloading") || homeCarModel.getStatus().equalsIgnoreCase("un_zipping")) {
                AndroidUtils.showAlert(getResources().getString(R.string.download_in_progress_wait), LanguageDownloadActivity.this, LanguageDownloadActivity.this);
                return;
            }
        }

        super.onBackPressed();
    }

    @OnClick(R.id.back_btn)
    public void backClicked() {
        onBackPressed();
    }

    /**
     * Reloads from storage when the user returns to this screen, since download callbacks may have
     * changed stored statuses while it was stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: ");
        downloadModelArrayList.clear();
        if (PreferenceManager.getCarList() != null) {
            downloadModelArrayList.addAll(PreferenceManager.getCarList());
            downloadAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Any car still downloading or un_zipping is reset to about_to_download and saved before the
     * activity goes away. A later sync then marks it for download again instead of keeping its
     * in-progress status.
     */
    @Override
    protected void onDestroy() {

        ArrayList<HomeCarModel> carList = PreferenceManager.getCarList();
        for (HomeCarModel homeCarModel : carList) {
            if (homeCarModel.getStatus().equalsIgnoreCase("downloading") || homeCarModel.getStatus().equalsIgnoreCase("un_zipping")) {
                homeCarModel.setStatus("about_to_download");

            }
        }
        PreferenceManager.saveCarList(carList);
        unregisterReceiver(checkInternetReceiver);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * Captures the parent view as a PNG named after the current time in milliseconds, placed in
     * the app folder under external storage. It then opens ReportActivity with that path in
     * 'screenshot_path' and is_from_login set to false.
     */
    @OnClick(R.id.report_iv)
    public void openReportScreen() {
        mProgressBar.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentView);
        Log.d("LoginActivity::", "Bitmap::" + bitmap);
        String screenShotPath = Environment.getExternalStorageDirectory().toString() + "/.honda/" + Calendar.getInstance().getTimeInMillis() + ".png";
        FileUtil.getInstance().storeBitmap(bitmap, screenShotPath);
        mProgressBar.setVisibility(View.GONE);

        Intent reportIntent = new Intent(LanguageDownloadActivity.this, ReportActivity.class);
        reportIntent.putExtra("is_from_login", false);
        reportIntent.putExtra("screenshot_path", screenShotPath);
        startActivity(reportIntent);
    }

}
