/*
 * Connects ProfileActivity's bound fields and its two click handlers to the layout. The
 * constructor resolves nine views by id, then wires the back icon to backClicked and the report
 * icon to openReportScreen, keeping each clickable view in its own field. unbind clears the fields
 * and both listeners, and it throws if called a second time.
 */
package com.ralvivia.obd.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaBoldTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  /**
   * Back icon view, kept so unbind can detach its listener.
   */
  private View view7f080028;

  /**
   * Report icon view, kept for the same reason.
   */
  private View view7f080138;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has another
    // class; every lookup runs before any listener is attached.
    target.dealerIdText = Utils.findRequiredViewAsType(source, R.id.dealer_id_text, "field 'dealerIdText'", ProximaNovaRegularTextView.class);
    target.scNameHeader = Utils.findRequiredViewAsType(source, R.id.sc_name_text_header, "field 'scNameHeader'", ProximaNovaBoldTextView.class);
    target.scNameText = Utils.findRequiredViewAsType(source, R.id.sc_name_text, "field 'scNameText'", ProximaNovaRegularTextView.class);
    target.scMobileHeader = Utils.findRequiredViewAsType(source, R.id.sc_mobile_text_header, "field 'scMobileHeader'", ProximaNovaBoldTextView.class);
    target.scMobileText = Utils.findRequiredViewAsType(source, R.id.sc_mobile_text, "field 'scMobileText'", ProximaNovaRegularTextView.class);
    target.spearIdHeader = Utils.findRequiredViewAsType(source, R.id.spear_id_header, "field 'spearIdHeader'", ProximaNovaBoldTextView.class);
    target.speatIdTv = Utils.findRequiredViewAsType(source, R.id.spear_id_tv, "field 'speatIdTv'", ProximaNovaRegularTextView.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    // Taps on the back icon reach backClicked, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.back_image_view, "method 'backClicked'");
    view7f080028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'openReportScreen'");
    view7f080138 = view;
    // The report icon gets the same debouncing listener, so a quick second tap does not capture
    // and save a second screenshot.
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
    ProfileActivity target = this.target;
    // A null target means unbind has already run, so the binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dealerIdText = null;
    target.scNameHeader = null;
    target.scNameText = null;
    target.scMobileHeader = null;
    target.scMobileText = null;
    target.spearIdHeader = null;
    target.speatIdTv = null;
    target.mParentView = null;
    target.mProgressBar = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference the
    // activity.
    view7f080028.setOnClickListener(null);
    view7f080028 = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
  }
}
