/*
 * Connects SeatSelectActivity's view fields and click handlers to the views in its layout, and
 * later disconnects them. The constructor looks up each ID under a root view, casts it into a
 * field on the target, and attaches debounced listeners that forward clicks to the target's
 * methods. Any view given a listener is also kept in a private field, which unbind() uses to
 * detach that listener. The expected order is to construct once and call unbind() once. A second
 * unbind() throws.
 */
package com.ralvivia.obd.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaBoldTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularEditText;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;

public class SeatSelectActivity_ViewBinding implements Unbinder {
  private SeatSelectActivity target;

  /**
   * Each view7f... field holds the one view that received a click listener, so that unbind() can
   * detach it even after the target's own fields are cleared.
   */
  private View view7f0800cd;

  private View view7f080025;

  private View view7f080094;

  private View view7f080082;

  private View view7f080133;

  private View view7f08014e;

  private View view7f08012b;

  private View view7f080071;

  private View view7f08010c;

  private View view7f080027;

  private View view7f080138;

  @UiThread
  public SeatSelectActivity_ViewBinding(SeatSelectActivity target) {
    // Uses the window's decor view as the root, so every ID in the activity's whole layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeatSelectActivity_ViewBinding(final SeatSelectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is missing under source. castView throws if the view is
    // not of the given class. The quoted description is what appears in those error messages.
    view = Utils.findRequiredView(source, R.id.manual_varient, "field 'mManualVarientTv' and method 'varientClicked'");
    target.mManualVarientTv = Utils.castView(view, R.id.manual_varient, "field 'mManualVarientTv'", ProximaNovaBoldTextView.class);
    view7f0800cd = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.varientClicked(p0);
      }
    });
    // Both variant views share varientClicked and pass the clicked view p0, which the handler must
    // use to tell manual from automatic.
    view = Utils.findRequiredView(source, R.id.automatic_varient, "field 'mAutomaticVarientTv' and method 'varientClicked'");
    target.mAutomaticVarientTv = Utils.castView(view, R.id.automatic_varient, "field 'mAutomaticVarientTv'", ProximaNovaBoldTextView.class);
    view7f080025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.varientClicked(p0);
      }
    });
    // Views with no listener are found and cast in one step. No reference is kept here because
    // unbind() has no listener to remove for them.
    target.mCustomerNameNew = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'mCustomerNameNew'", ProximaNovaRegularEditText.class);
    target.fuelTypeLayout = Utils.findRequiredViewAsType(source, R.id.fuel_type_layout, "field 'fuelTypeLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'finishButtonClicked'");
    target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", ProximaNovaRegularTextView.class);
    view7f080094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishButtonClicked();
      }
    });
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", RelativeLayout.class);
    // The three seat images all route to onSeatClicked with the clicked view, so adding a seat
    // image means handling its view there.
    view = Utils.findRequiredView(source, R.id.driving_img, "field 'ivDrivingSeat' and method 'onSeatClicked'");
    target.ivDrivingSeat = Utils.castView(view, R.id.driving_img, "field 'ivDrivingSeat'", ImageView.class);
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeatClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rear_img, "field 'ivMiddleSeat' and method 'onSeatClicked'");
    target.ivMiddleSeat = Utils.castView(view, R.id.rear_img, "field 'ivMiddleSeat'", ImageView.class);
    view7f080133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeatClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.row_img, "field 'ivThirdRow' and method 'onSeatClicked'");
    target.ivThirdRow = Utils.castView(view, R.id.row_img, "field 'ivThirdRow'", ImageView.class);
    view7f08014e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeatClicked(p0);
      }
    });
    target.seatSelectionBg = Utils.findRequiredViewAsType(source, R.id.seat_selection_bg, "field 'seatSelectionBg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Petrol and diesel share radioButtonClicked. The handler receives the tapped view to decide
    // which fuel was chosen.
    view = Utils.findRequiredView(source, R.id.petrol_tv, "field 'mPetrolTv' and method 'radioButtonClicked'");
    target.mPetrolTv = Utils.castView(view, R.id.petrol_tv, "field 'mPetrolTv'", ProximaNovaBoldTextView.class);
    view7f08012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diesel_tv, "field 'mDieselTv' and method 'radioButtonClicked'");
    target.mDieselTv = Utils.castView(view, R.id.diesel_tv, "field 'mDieselTv'", ProximaNovaBoldTextView.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.radioButtonClicked(p0);
      }
    });
    target.mLanguagesSpinner = Utils.findRequiredViewAsType(source, R.id.languages_spinner, "field 'mLanguagesSpinner'", Spinner.class);
    target.mVarientSpinner = Utils.findRequiredViewAsType(source, R.id.varient_spinner, "field 'mVarientSpinner'", Spinner.class);
    target.mCarName = Utils.findRequiredViewAsType(source, R.id.carName, "field 'mCarName'", ProximaNovaBoldTextView.class);
    target.firstRowLay = Utils.findRequiredViewAsType(source, R.id.first_row_lay, "field 'firstRowLay'", RelativeLayout.class);
    target.secondRowLay = Utils.findRequiredViewAsType(source, R.id.second_row_lay, "field 'secondRowLay'", RelativeLayout.class);
    target.thirdRowLay = Utils.findRequiredViewAsType(source, R.id.third_row_lay, "field 'thirdRowLay'", RelativeLayout.class);
    // next_btn, back_image and report_iv are bound only for their methods. They set no target
    // field, so their only reference is the private view field.
    view = Utils.findRequiredView(source, R.id.next_btn, "method 'nextButtonClicked'");
    view7f08010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_image, "method 'backCliked'");
    view7f080027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backCliked();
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
   * Nulls this.target before clearing anything, so a repeated call hits the IllegalStateException
   * instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    SeatSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops its references to the layout's views, and each field is
    // nulled only once.
    target.mManualVarientTv = null;
    target.mAutomaticVarientTv = null;
    target.mCustomerNameNew = null;
    target.fuelTypeLayout = null;
    target.finishBtn = null;
    target.mParentView = null;
    target.ivDrivingSeat = null;
    target.ivMiddleSeat = null;
    target.ivThirdRow = null;
    target.seatSelectionBg = null;
    target.progressBar = null;
    target.mPetrolTv = null;
    target.mDieselTv = null;
    target.mLanguagesSpinner = null;
    target.mVarientSpinner = null;
    target.mCarName = null;
    target.firstRowLay = null;
    target.secondRowLay = null;
    target.thirdRowLay = null;

    // Each listener is an anonymous class that holds the target. Removing it stops the view from
    // keeping the activity reachable.
    view7f0800cd.setOnClickListener(null);
    view7f0800cd = null;
    view7f080025.setOnClickListener(null);
    view7f080025 = null;
    view7f080094.setOnClickListener(null);
    view7f080094 = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f080133.setOnClickListener(null);
    view7f080133 = null;
    view7f08014e.setOnClickListener(null);
    view7f08014e = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
    view7f08010c.setOnClickListener(null);
    view7f08010c = null;
    view7f080027.setOnClickListener(null);
    view7f080027 = null;
    view7f080138.setOnClickListener(null);
    view7f080138 = null;
  }
}
