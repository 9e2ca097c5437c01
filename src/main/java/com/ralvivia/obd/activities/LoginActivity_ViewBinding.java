/*
 * Wires a LoginActivity to its layout. The constructor looks up nine views by resource id and
 * writes them into the activity's fields, then attaches a click listener to the report icon that
 * calls openReportScreen. unbind reverses both steps, nulling the fields and detaching the
 * listener, and may run only once per binding. The report icon view is kept in a field so that
 * unbind can reach it again.
 */
package com.ralvivia.obd.activities;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.LemonRegularTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularButton;
import com.ralvivia.obd.Views.ProximaNovaRegularEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the report icon so unbind can clear its listener without searching the layout again.
   */
  private View view7f080138;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form searches the activity's whole window through its decor view, so it has
    // to run after setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.dealerCodeACTv = Utils.findRequiredViewAsType(source, R.id.dealer_code, "field 'dealerCodeACTv'", AutoCompleteTextView.class);
    target.dealernameEt = Utils.findRequiredViewAsType(source, R.id.dealer_name, "field 'dealernameEt'", ProximaNovaRegularEditText.class);
    target.namePhoneNoACTv = Utils.findRequiredViewAsType(source, R.id.employee_name_phoneNo, "field 'namePhoneNoACTv'", AutoCompleteTextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_btn, "field 'loginBtn'", ProximaNovaRegularButton.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.user_password_et, "field 'passwordEt'", ProximaNovaRegularEditText.class);
    target.talkingCarTv = Utils.findRequiredViewAsType(source, R.id.talking_car_text, "field 'talkingCarTv'", LemonRegularTextView.class);
    target.mTopCarImage = Utils.findRequiredViewAsType(source, R.id.top_car_img, "field 'mTopCarImage'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'openReportScreen'");
    view7f080138 = view;
    // DebouncingOnClickListener forwards a click to doClick and ignores repeat clicks until the
    // main thread has handled the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReportScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag, so a second unbind finds null and throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealerCodeACTv = null;
    target.dealernameEt = null;
    target.namePhoneNoACTv = null;
    target.loginBtn = null;
    target.passwordEt = null;
    target.talkingCarTv = null;
    target.mTopCarImage = null;
    target.progressBar = null;
    target.mParentView = null;

    // Detaching the listener drops the anonymous class and its reference to the activity, so a
    // view that outlives the activity does not keep it alive.
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
  }
}
