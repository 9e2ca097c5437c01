/*
 * Collects feedback about a screenshot that the calling screen saved, then uploads both in one
 * multipart request. onCreate reads two extras: screenshot_path is shown in the image view, and
 * is_from_login chooses the mode. In login mode the user types the dealer id and SC mobile number;
 * otherwise both come from PreferenceManager and are only displayed. submitClicked checks
 * connectivity and the inputs before uploadToServer posts the file with nine text parts. A 2xx
 * response deletes the file and closes the screen, and leaving with back deletes the file as well.
 */
package com.ralvivia.obd.activities;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularEditText;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.RetrofitAPIs;
import com.squareup.picasso.Picasso;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReportActivity extends AppCompatActivity {

    @BindView(R.id.screenshot_iv)
    ImageView mScreenshotIv;
    @BindView(R.id.dealer_code_tv)
    ProximaNovaRegularTextView mDeaderCodeTv;
    @BindView(R.id.sc_name_mobile_tv)
    ProximaNovaRegularTextView mscNameMobileTv;
    @BindView(R.id.sc_name_mobile_tv_header)
    ProximaNovaRegularTextView scMobileTvHeader;
    @BindView(R.id.feedback_box)
    ProximaNovaRegularEditText mFeedbackBox;
    @BindView(R.id.user_id_et)
    ProximaNovaRegularEditText mDealerIdEt;
    @BindView(R.id.spear_id_et)
    ProximaNovaRegularEditText mSpearIdEt;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    /**
     * Screenshot file path, set only when the extra is present; the file is deleted after a
     * successful upload or on leaving.
     */
    private String path;
    /**
     * Stays false when the extra is absent, so the non-login checks and the stored values apply.
     */
    private boolean isFromLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getIntent().hasExtra("screenshot_path")){
            Log.d("ReportActivity::", "Screenshot::" + getIntent().getStringExtra("screenshot_path"));
            path = getIntent().getStringExtra("screenshot_path");
            // Picasso loads the file through a file uri into the image view without blocking
            // onCreate.
            Picasso.get().load(Uri.fromFile(new File(path))).into(mScreenshotIv);
        }

        if (getIntent().hasExtra("is_from_login")){
            isFromLogin = getIntent().getBooleanExtra("is_from_login",false);

            // Login mode shows editable dealer id and mobile fields in place of the read-only
            // dealer and SC lines.
            if (isFromLogin){
                mDealerIdEt.setVisibility(View.VISIBLE);
                mSpearIdEt.setVisibility(View.VISIBLE);
                mscNameMobileTv.setVisibility(View.GONE);
                mDeaderCodeTv.setVisibility(View.GONE);
                scMobileTvHeader.setVisibility(View.GONE);
            }else {
                scMobileTvHeader.setVisibility(View.VISIBLE);
                mDealerIdEt.setVisibility(View.GONE);
                mSpearIdEt.setVisibility(View.GONE);
                mDeaderCodeTv.setVisibility(View.VISIBLE);
                mscNameMobileTv.setVisibility(View.VISIBLE);
                // A stored id D1 shows "Dealer Code : D1"; the next line joins the SC name and
                // mobile with a hyphen, for example "A-0123456789".
                mDeaderCodeTv.setText("Dealer Code : " + PreferenceManager.getDealerId());
                mscNameMobileTv.setText(PreferenceManager.getScName() + "-" + PreferenceManager.getScMobileNumber());
            }
        }
    }

    @OnClick(R.id.submit_button)
    public void submitClicked() {
            // Connectivity is checked first, so no validation message appears while offline.
            if (!AndroidUtils.isNetworkOnline(this)) {
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                return;
            }
            // Outside the login flow only feedback is required. In both flows whitespace-only
            // feedback counts as empty.
            if (!isFromLogin) {
                if (mFeedbackBox.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter feedback", Toast.LENGTH_SHORT).show();
                } else {
                    uploadToServer(path);
                }
            } else {
                // Checks run in a fixed order: feedback, dealer id present, dealer id characters,
                // mobile present, mobile length. Only the first failure is shown.
                if (mFeedbackBox.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter feedback", Toast.LENGTH_SHORT).show();
                } else if (mDealerIdEt.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please enter dealer Id", Toast.LENGTH_SHORT).show();
                } else if (!mDealerIdEt.getText().toString().trim().matches("[a-zA-Z0-9.? ]*")) {
                    Toast.makeText(this, "Please enter valid Dealer ID", Toast.LENGTH_SHORT).show();
                } else if (mSpearIdEt.getText().toString().isEmpty()) {
                    Toast.makeText(this, "Please enter SC Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (mSpearIdEt.getText().toString().length() < 10){
                    Toast.makeText(this, "Please enter Valid SC Mobile Number", Toast.LENGTH_SHORT).show();
                }else {
                    uploadToServer(path);
                }
            }
        }

        @OnClick(R.id.back_image_view)
        public void backClicked () {
            // Routes through onBackPressed so the icon and the system back key both delete the
            // screenshot.
            onBackPressed();
        }

        @Override
        public void onBackPressed () {
            // Leaving without a successful submit removes the saved screenshot; a successful
            // upload deletes it in the callback below.
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            super.onBackPressed();
        }


        private void uploadToServer (String filePath){
            // The bar stays visible until a callback runs; onResponse and onFailure both hide it.
            mProgressBar.setVisibility(View.VISIBLE);
            // Each submit builds a new Retrofit instance and API proxy with a Gson converter.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://obd-reports.example/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            RetrofitAPIs api = retrofit.create(RetrofitAPIs.class);

            File file = new File(filePath);

            // The screenshot goes as a PNG part named screen_shot that carries the file's own
            // name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("screen_shot", file.getName(), requestBody);
            RequestBody dealerCode;

            RequestBody scMobileNo;
            // Login mode sends the trimmed typed values and otherwise the stored ones. The other
            // text parts always come from preferences, even in login mode.
            if (isFromLogin) {
                dealerCode = RequestBody.create(MediaType.parse("text/plain"), mDealerIdEt.getText().toString().trim());
                scMobileNo = RequestBody.create(MediaType.parse("text/plain"), mSpearIdEt.getText().toString().trim());

                Log.d("report::", " report dealer code::" + mDealerIdEt.getText().toString().trim());
                Log.d("report::", " report scmobile code::" + mSpearIdEt.getText().toString().trim());
            } else {
                dealerCode = RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getDealerId());
                scMobileNo = RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getScMobileNumber());
                Log.d("report::", " report dealer code::" + PreferenceManager.getDealerId());
                Log.d("report::", " report scmobile code::" + PreferenceManager.getScMobileNumber());
            }
            RequestBody dealerName =
                    RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getDealerName());
            RequestBody region =
                    RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getREGION());
            RequestBody scName =
                    RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getScName());


            RequestBody spearName =
                    RequestBody.create(MediaType.parse("text/plain"), PreferenceManager.getSpearId());

            // The appVersion part carries the platform name, not a version number.
            RequestBody appVersion =
                    RequestBody.create(MediaType.parse("text/plain"), "Android");
            RequestBody imei =
                    RequestBody.create(MediaType.parse("text/plain"), AndroidUtils.getDeviceImei(this));

            RequestBody trace =
                    RequestBody.create(MediaType.parse("text/plain"), mFeedbackBox.getText().toString().trim());

            // Arguments follow uploadImage's parameter order: screenshot, dealer code, dealer
            // name, region, SC name, SC mobile, spear id, platform, device id and feedback.
            retrofit2.Call<ResponseBody> req = api.uploadImage(body, dealerCode, dealerName, region, scName, scMobileNo, spearName, appVersion, imei, trace);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callbacks on the main thread, so the views can be updated there.
            req.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    mProgressBar.setVisibility(View.GONE);
                    // Success is judged by the status code (2xx), whatever reason phrase comes with
                    // it. Any other status shows the error toast and keeps the file and the screen.
                    if (response.isSuccessful()) {
                        Toast.makeText(ReportActivity.this, getResources().getString(R.string.feedback_submitted_success), Toast.LENGTH_SHORT).show();
                        // Uses the path field, which holds the same value as the filePath
                        // argument.
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        ReportActivity.this.finish();
                    } else {
                        Toast.makeText(ReportActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                    // message() is the HTTP reason phrase, logged for both outcomes.
                    Log.d("ReportActivity::", "Response::" + response.message());
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // A network failure hides the bar and says so; the file and the screen are kept
                    // for another try.
                    mProgressBar.setVisibility(View.GONE);
                    Log.d("ReportActivity::", "onFailure::" + t.getMessage());
                    Toast.makeText(ReportActivity.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
