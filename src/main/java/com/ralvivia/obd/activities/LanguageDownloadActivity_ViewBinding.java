/*
 * Connects the fields and click handlers of LanguageDownloadActivity to views found under a root
 * view, and undoes this in unbind. The constructor looks up each required view by id and assigns
 * it to its field. The continue, back and report views get DebouncingOnClickListener wrappers that
 * call continueClick, backClicked and openReportScreen.
 */
package com.ralvivia.obd.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularButton;

public class LanguageDownloadActivity_ViewBinding implements Unbinder {
  private LanguageDownloadActivity target;

  /**
   * These three fields keep the clickable views so that unbind can detach their listeners.
   */
  private View view7f08005c;

  private View view7f080026;

  private View view7f080138;

  @UiThread
  public LanguageDownloadActivity_ViewBinding(LanguageDownloadActivity target) {
    // The window's decor view is used as the root, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageDownloadActivity_ViewBinding(final LanguageDownloadActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the text names the field and method so the
    // error message can identify them.
    view = Utils.findRequiredView(source, R.id.continue_button, "field 'continueButton' and method 'continueClick'");
    target.continueButton = Utils.castView(view, R.id.continue_button, "field 'continueButton'", ProximaNovaRegularButton.class);
    view7f08005c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueClick();
      }
    });
    target.downloadRecyclerView = Utils.findRequiredViewAsType(source, R.id.download_recycler_view, "field 'downloadRecyclerView'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackbtn' and method 'backClicked'");
    target.mBackbtn = Utils.castView(view, R.id.back_btn, "field 'mBackbtn'", ImageView.class);
    view7f080026 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
    // The report view has no field in the activity; only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'openReportScreen'");
    view7f080138 = view;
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
    LanguageDownloadActivity target = this.target;
    // A second unbind throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.continueButton = null;
    target.downloadRecyclerView = null;
    target.mProgressBar = null;
    target.mBackbtn = null;
    target.mParentView = null;

    // Removing the listeners means these views no longer keep references back to the activity.
    view7f08005c.setOnClickListener(null);
    view7f08005c = null;
    view7f080026.setOnClickListener(null);
    view7f080026 = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
  }
}
