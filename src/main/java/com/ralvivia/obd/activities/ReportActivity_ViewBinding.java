/*
 * Binds ReportActivity's eight view fields and its two click handlers: the submit button calls
 * submitClicked and the back icon calls backClicked. The clickable views are stored so that unbind
 * can detach their listeners. unbind also nulls every bound field and throws if it has already
 * run. Views are looked up under the source view passed in, which the one-argument constructor
 * takes from the activity's window.
 */
package com.ralvivia.obd.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularEditText;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Submit button, kept for listener removal in unbind.
   */
  private View view7f08019e;

  /**
   * Back icon, kept for the same reason.
   */
  private View view7f080028;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // The decor view only holds the layout's views after setContentView, so this must run after
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a wrong view class throws at bind time and names the field, so the layout
    // and the activity's fields have to stay in step.
    target.mFeedbackBox = Utils.findRequiredViewAsType(source, R.id.feedback_box, "field 'mFeedbackBox'", ProximaNovaRegularEditText.class);
    target.mScreenshotIv = Utils.findRequiredViewAsType(source, R.id.screenshot_iv, "field 'mScreenshotIv'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mDealerIdEt = Utils.findRequiredViewAsType(source, R.id.user_id_et, "field 'mDealerIdEt'", ProximaNovaRegularEditText.class);
    target.mSpearIdEt = Utils.findRequiredViewAsType(source, R.id.spear_id_et, "field 'mSpearIdEt'", ProximaNovaRegularEditText.class);
    target.mDeaderCodeTv = Utils.findRequiredViewAsType(source, R.id.dealer_code_tv, "field 'mDeaderCodeTv'", ProximaNovaRegularTextView.class);
    target.mscNameMobileTv = Utils.findRequiredViewAsType(source, R.id.sc_name_mobile_tv, "field 'mscNameMobileTv'", ProximaNovaRegularTextView.class);
    target.scMobileTvHeader = Utils.findRequiredViewAsType(source, R.id.sc_name_mobile_tv_header, "field 'scMobileTvHeader'", ProximaNovaRegularTextView.class);
    view = Utils.findRequiredView(source, R.id.submit_button, "method 'submitClicked'");
    view7f08019e = view;
    // Debouncing drops a second tap that arrives before the first is handled, so one double tap
    // does not call submitClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'backClicked'");
    view7f080028 = view;
    // The back icon goes through backClicked, which calls onBackPressed and so deletes the
    // screenshot.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call throw instead of nulling the
    // fields again.
    this.target = null;

    target.mFeedbackBox = null;
    target.mScreenshotIv = null;
    target.mProgressBar = null;
    target.mDealerIdEt = null;
    target.mSpearIdEt = null;
    target.mDeaderCodeTv = null;
    target.mscNameMobileTv = null;
    target.scMobileTvHeader = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view7f08019e.setOnClickListener(null);
    view7f08019e = null;
    view7f080028.setOnClickListener(null);
    view7f080028 = null;
  }
}
