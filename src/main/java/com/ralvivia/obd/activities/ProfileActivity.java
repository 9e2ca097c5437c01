/*
 * Shows the signed-in dealer's profile as read from PreferenceManager and lets the user report the
 * current screen. onCreate binds views through ButterKnife and sets the dealer id. It then shows
 * each of three optional values, together with its header, only when the stored string is not
 * empty. openReportScreen captures the parent layout as a bitmap, saves it under external storage
 * and passes that path to ReportActivity with is_from_login set to false, so that screen takes
 * dealer and SC details from preferences instead of asking for them.
 */
package com.ralvivia.obd.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaBoldTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;
import com.ralvivia.obd.utils.FileUtil;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.ScreenshotUtil;

import java.util.Calendar;

public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.dealer_id_text)
    ProximaNovaRegularTextView dealerIdText;
    @BindView(R.id.sc_name_text_header)
    ProximaNovaBoldTextView scNameHeader;
    @BindView(R.id.sc_name_text)
    ProximaNovaRegularTextView scNameText;
    @BindView(R.id.sc_mobile_text_header)
    ProximaNovaBoldTextView scMobileHeader;
    @BindView(R.id.sc_mobile_text)
    ProximaNovaRegularTextView scMobileText;
    @BindView(R.id.spear_id_header)
    ProximaNovaBoldTextView spearIdHeader;
    @BindView(R.id.spear_id_tv)
    ProximaNovaRegularTextView speatIdTv;
    @BindView(R.id.parent_view)
    RelativeLayout mParentView;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // bind must follow setContentView because it looks the annotated fields up in the layout
        // just inflated; before this call they are all null.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The dealer id is shown unconditionally, unlike the three values below.
        dealerIdText.setText(PreferenceManager.getDealerId());

        // An empty stored name hides both the header and the value, so no label sits over a blank
        // line; otherwise the name is read again and shown.
        if (PreferenceManager.getScName().isEmpty()){
            scNameHeader.setVisibility(View.GONE);
            scNameText.setVisibility(View.GONE);
        }else {
            scNameHeader.setVisibility(View.VISIBLE);
            scNameText.setVisibility(View.VISIBLE);
            scNameText.setText(PreferenceManager.getScName());
        }

        // Same rule for the SC mobile number: both views are hidden when the stored value is
        // empty.
        if (PreferenceManager.getScMobileNumber().isEmpty()) {
            scMobileHeader.setVisibility(View.GONE);
            scMobileText.setVisibility(View.GONE);
        }else {
            scMobileHeader.setVisibility(View.VISIBLE);
            scMobileText.setVisibility(View.VISIBLE);
            scMobileText.setText(PreferenceManager.getScMobileNumber());
        }

        // Same pattern for the spear id, whose value view is the field speatIdTv.
        if (PreferenceManager.getSpearId().isEmpty()){
            spearIdHeader.setVisibility(View.GONE);
            speatIdTv.setVisibility(View.GONE);
        }else{
            spearIdHeader.setVisibility(View.VISIBLE);
            speatIdTv.setVisibility(View.VISIBLE);
            speatIdTv.setText(PreferenceManager.getSpearId());
        }


    }

    @OnClick(R.id.back_image_view)
    public void backClicked() {
        finish();
    }

    @OnClick(R.id.report_iv)
    public void openReportScreen() {
        // The bar is shown and hidden within this one main-thread call, so the capture and the
        // file write both finish before the next activity starts.
        mProgressBar.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentView);
        Log.d("LoginActivity::", "Bitmap::" + bitmap);
        // The path is the external storage root plus "/.honda/" plus the current time in
        // milliseconds plus ".png", so reports taken in different milliseconds get different
        // files.
        String savedImagePath = Environment.getExternalStorageDirectory().toString() + "/.honda/" + Calendar.getInstance().getTimeInMillis() + ".png";
        FileUtil.getInstance().storeBitmap(bitmap, savedImagePath);
        mProgressBar.setVisibility(View.GONE);
        Intent intent = new Intent(this, ReportActivity.class);
        // false makes ReportActivity hide its dealer and mobile inputs and fill those parts of the
        // upload from preferences.
        intent.putExtra("is_from_login", false);
        intent.putExtra("screenshot_path", savedImagePath);
        startActivity(intent);
    }
}
