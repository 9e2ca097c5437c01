/*
 * Connects TriggerActivity's view fields and click handlers to its layout and removes them again
 * on unbind(). The constructor finds each ID under a root view, stores casted views into the
 * target's fields, and attaches debounced listeners that call the target's handlers. Views with
 * listeners are also kept privately so unbind() can detach them. unbind() may run only once, and a
 * second call throws.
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
import com.ralvivia.obd.Views.ProximaNovaBoldTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;

public class TriggerActivity_ViewBinding implements Unbinder {
  private TriggerActivity target;

  /**
   * Each view7f... field keeps a view that got a click listener, for use only by unbind().
   */
  private View view7f0800a1;

  private View view7f080029;

  private View view7f080058;

  private View view7f080057;

  private View view7f08004e;

  private View view7f08012d;

  private View view7f080106;

  private View view7f080112;

  private View view7f080138;

  @UiThread
  public TriggerActivity_ViewBinding(TriggerActivity target) {
    // The decor view root lets lookups reach every view in the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TriggerActivity_ViewBinding(final TriggerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if a view is absent or of another class, so the layout must
    // contain all these IDs.
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
    target.rvTriggers = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvTriggers'", RecyclerView.class);
    target.triggerPro = Utils.findRequiredViewAsType(source, R.id.trigger_pro, "field 'triggerPro'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.help_layout, "field 'helpLayout' and method 'onClickHelpLayout'");
    target.helpLayout = Utils.castView(view, R.id.help_layout, "field 'helpLayout'", RelativeLayout.class);
    view7f0800a1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelpLayout();
      }
    });
    // back_img and change_seat_img both call toolbarIconClicked with the clicked view, which the
    // handler uses to tell them apart.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'toolbarIconClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ProximaNovaBoldTextView.class);
    view7f080029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarIconClicked(p0);
      }
    });
    // connect_tv, connect_img, play_pause_img and mute_img all forward to connectClicked(p0). Any
    // change to one of these actions must branch on the passed view there.
    view = Utils.findRequiredView(source, R.id.connect_tv, "field 'connectTv' and method 'connectClicked'");
    target.connectTv = Utils.castView(view, R.id.connect_tv, "field 'connectTv'", ProximaNovaBoldTextView.class);
    view7f080058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.connect_img, "field 'connectImg' and method 'connectClicked'");
    target.connectImg = Utils.castView(view, R.id.connect_img, "field 'connectImg'", ImageView.class);
    view7f080057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.play_pause_img, "field 'playPauseImg' and method 'connectClicked'");
    target.playPauseImg = Utils.castView(view, R.id.play_pause_img, "field 'playPauseImg'", ImageView.class);
    view7f08012d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mute_img, "field 'muteImg' and method 'connectClicked'");
    target.muteImg = Utils.castView(view, R.id.mute_img, "field 'muteImg'", ImageView.class);
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.connectClicked(p0);
      }
    });
    // The rpm, speed and distance views and the car path text are display-only, with no listener.
    target.rpmVal = Utils.findRequiredViewAsType(source, R.id.rpm_val, "field 'rpmVal'", ProximaNovaBoldTextView.class);
    target.speedVal = Utils.findRequiredViewAsType(source, R.id.speed_val, "field 'speedVal'", ProximaNovaBoldTextView.class);
    target.distanceVal = Utils.findRequiredViewAsType(source, R.id.distance_val, "field 'distanceVal'", ProximaNovaBoldTextView.class);
    target.mCarPathTv = Utils.findRequiredViewAsType(source, R.id.car_path_tv, "field 'mCarPathTv'", ProximaNovaRegularTextView.class);
    // change_seat_img, ok and report_iv have only method bindings. No target field is set for
    // them.
    view = Utils.findRequiredView(source, R.id.change_seat_img, "method 'toolbarIconClicked'");
    view7f08004e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarIconClicked(p0);
      }
    });
    // The ok view calls onClickHelp, separate from help_layout's onClickHelpLayout.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClickHelp'");
    view7f080112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.report_iv, "method 'openReportScreen'");
    view7f080138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReportScreen();
      }
    });
  }

  /**
   * Clearing this.target first makes any later call throw instead of nulling fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    TriggerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentView = null;
    target.rvTriggers = null;
    target.triggerPro = null;
    target.helpLayout = null;
    target.backImg = null;
    target.connectTv = null;
    target.connectImg = null;
    target.playPauseImg = null;
    target.muteImg = null;
    target.rpmVal = null;
    target.speedVal = null;
    target.distanceVal = null;
    target.mCarPathTv = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which
    // reference the activity.
    view7f0800a1.setOnClickListener(null);
    view7f0800a1 = null;
    view7f080029.setOnClickListener(null);
    view7f080029 = null;
    view7f080058.setOnClickListener(null);
    view7f080058 = null;
    view7f080057.setOnClickListener(null);
    view7f080057 = null;
    view7f08012d.setOnClickListener(null);
    view7f08012d = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
    view7f08004e.setOnClickListener(null);
    view7f08004e = null;
    view7f080112.setOnClickListener(null);
    view7f080112 = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
  }
}
