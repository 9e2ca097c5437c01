/*
 * Binds the feedback screen's views into fields of FeedbackActivity and connects its taps to the
 * activity's handlers. unbind reverses both steps. The constructor looks up every view by id under
 * one root. Display views go straight into the activity's fields, and each clickable view is kept
 * in a private field of this class. Twenty rating layouts, in five groups of four, call
 * feedbackTabClicked with the tapped view. The submit button calls openTriggerScreen and the
 * report icon calls openReportScreen. The calls must come in order: construct once after the
 * layout exists, then call unbind at most once.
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
import com.ralvivia.obd.Views.KarlaBoldTextView;

/**
 * One instance covers a single bind–unbind cycle, because unbind leaves it unable to run again.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind. unbind reads it to reach the activity, and a
     * null value marks the bindings as already cleared.
     */
    private FeedbackActivity target;

    /**
     * Each of these fields keeps a view that got a click listener here, so unbind can remove that
     * listener later. None of them is given to the activity, which only receives the display views
     * assigned in the constructor.
     */
    private View view7f0a0322;

    private View view7f0a0321;

    private View view7f0a0320;

    private View view7f0a031f;

    private View view7f0a0314;

    private View view7f0a0313;

    private View view7f0a0312;

    private View view7f0a0311;

    private View view7f0a030a;

    private View view7f0a0309;

    private View view7f0a0308;

    private View view7f0a0307;

    private View view7f0a032a;

    private View view7f0a0329;

    private View view7f0a0328;

    private View view7f0a0327;

    private View view7f0a0303;

    private View view7f0a0300;

    private View view7f0a02ff;

    private View view7f0a02fe;

    private View view7f0a031d;

    private View view7f0a0305;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        // Holds each clickable view for a moment before it is copied into its own field and given
        // a listener.
        View view;
        // Throws with the quoted description when the id is absent under source. The result is a
        // plain View, so no type is checked for these twenty fields.
        target.testDriveExcellent = Utils.findRequiredView(source, R.id.test_drive_feed_lay_view1, "field 'testDriveExcellent'");
        target.testDriveGood = Utils.findRequiredView(source, R.id.test_drive_feed_lay_view2, "field 'testDriveGood'");
        target.testDriveAvg = Utils.findRequiredView(source, R.id.test_drive_feed_lay_view3, "field 'testDriveAvg'");
        target.testDrivePoor = Utils.findRequiredView(source, R.id.test_drive_feed_lay_view4, "field 'testDrivePoor'");
        // Every category uses the same pattern of four views, numbered 1 to 4 in the same order as
        // the excellent, good, average and poor fields.
        target.excellentSales = Utils.findRequiredView(source, R.id.sales_feed_lay_view1, "field 'excellentSales'");
        target.goodSales = Utils.findRequiredView(source, R.id.sales_feed_lay_view2, "field 'goodSales'");
        target.avgSales = Utils.findRequiredView(source, R.id.sales_feed_lay_view3, "field 'avgSales'");
        target.poorSales = Utils.findRequiredView(source, R.id.sales_feed_lay_view4, "field 'poorSales'");
        // Car-condition display views, following the same four-step pattern.
        target.carExcellent = Utils.findRequiredView(source, R.id.car_condition_feed_lay_view1, "field 'carExcellent'");
        target.carGood = Utils.findRequiredView(source, R.id.car_condition_feed_lay_view2, "field 'carGood'");
        target.carAvg = Utils.findRequiredView(source, R.id.car_condition_feed_lay_view3, "field 'carAvg'");
        target.carPoor = Utils.findRequiredView(source, R.id.car_condition_feed_lay_view4, "field 'carPoor'");
        // Ride display views, following the same four-step pattern.
        target.rideExcellent = Utils.findRequiredView(source, R.id.ride_feed_lay_view1, "field 'rideExcellent'");
        target.rideGood = Utils.findRequiredView(source, R.id.ride_feed_lay_view2, "field 'rideGood'");
        target.rideAvg = Utils.findRequiredView(source, R.id.ride_feed_lay_view3, "field 'rideAvg'");
        target.ridePoor = Utils.findRequiredView(source, R.id.ride_feed_lay_view4, "field 'ridePoor'");
        // Overall-feedback display views, the fifth and last group of four.
        target.overallExcellent = Utils.findRequiredView(source, R.id.overall_feedback_feed_lay_view1, "field 'overallExcellent'");
        target.overallgood = Utils.findRequiredView(source, R.id.overall_feedback_feed_lay_view2, "field 'overallgood'");
        target.overallAvg = Utils.findRequiredView(source, R.id.overall_feedback_feed_lay_view3, "field 'overallAvg'");
        target.overallPoor = Utils.findRequiredView(source, R.id.overall_feedback_feed_lay_view4, "field 'overallPoor'");
        // The typed lookup also casts the found view. A layout that declares a different class for
        // this id fails here rather than later inside the activity.
        target.testDriveExcellenttxt = Utils.findRequiredViewAsType(source, R.id.test_drive_excellent_txt, "field 'testDriveExcellenttxt'", KarlaBoldTextView.class);
        target.testDriveGoodtxt = Utils.findRequiredViewAsType(source, R.id.test_drive_good_txt, "field 'testDriveGoodtxt'", KarlaBoldTextView.class);
        target.testDriveAvgtxt = Utils.findRequiredViewAsType(source, R.id.test_drive_average_txt, "field 'testDriveAvgtxt'", KarlaBoldTextView.class);
        target.testDrivePoortxt = Utils.findRequiredViewAsType(source, R.id.test_drive_poor_txt, "field 'testDrivePoortxt'", KarlaBoldTextView.class);
        target.excellentSalestxt = Utils.findRequiredViewAsType(source, R.id.sales_excellent_txt, "field 'excellentSalestxt'", KarlaBoldTextView.class);
        target.goodSalestxt = Utils.findRequiredViewAsType(source, R.id.sales_good_txt, "field 'goodSalestxt'", KarlaBoldTextView.class);
        target.avgSalestxt = Utils.findRequiredViewAsType(source, R.id.sales_average_txt, "field 'avgSalestxt'", KarlaBoldTextView.class);
        target.poorSalestxt = Utils.findRequiredViewAsType(source, R.id.sales_poor_txt, "field 'poorSalestxt'", KarlaBoldTextView.class);
        target.carExcellenttxt = Utils.findRequiredViewAsType(source, R.id.car_condition_excellent_txt, "field 'carExcellenttxt'", KarlaBoldTextView.class);
        target.carGoodtxt = Utils.findRequiredViewAsType(source, R.id.car_condition_good_txt, "field 'carGoodtxt'", KarlaBoldTextView.class);
        target.carAvgtxt = Utils.findRequiredViewAsType(source, R.id.car_condition_average_txt, "field 'carAvgtxt'", KarlaBoldTextView.class);
        target.carPoortxt = Utils.findRequiredViewAsType(source, R.id.car_condition_poor_txt, "field 'carPoortxt'", KarlaBoldTextView.class);
        target.rideExcellenttxt = Utils.findRequiredViewAsType(source, R.id.ride_excellent_txt, "field 'rideExcellenttxt'", KarlaBoldTextView.class);
        target.rideGoodtxt = Utils.findRequiredViewAsType(source, R.id.ride_good_txt, "field 'rideGoodtxt'", KarlaBoldTextView.class);
        target.rideAvgtxt = Utils.findRequiredViewAsType(source, R.id.ride_average_txt, "field 'rideAvgtxt'", KarlaBoldTextView.class);
        target.ridePoortxt = Utils.findRequiredViewAsType(source, R.id.ride_poor_txt, "field 'ridePoortxt'", KarlaBoldTextView.class);
        target.overallExcellenttxt = Utils.findRequiredViewAsType(source, R.id.overall_feedback_excellent_txt, "field 'overallExcellenttxt'", KarlaBoldTextView.class);
        target.overallgoodtxt = Utils.findRequiredViewAsType(source, R.id.overall_feedback_good_txt, "field 'overallgoodtxt'", KarlaBoldTextView.class);
        target.overallAvgtxt = Utils.findRequiredViewAsType(source, R.id.overall_feedback_average_txt, "field 'overallAvgtxt'", KarlaBoldTextView.class);
        target.overallPoortxt = Utils.findRequiredViewAsType(source, R.id.overall_feedback_poor_txt, "field 'overallPoortxt'", KarlaBoldTextView.class);
        // The progress bar and main layout are the last display fields. Once this line has run,
        // every field this binding fills in the activity is set.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.feedbackMainLayout = Utils.findRequiredViewAsType(source, R.id.feedback_main_layout, "field 'feedbackMainLayout'", RelativeLayout.class);
        // Click targets are different views from the display views above. Each one is found, saved
        // to its field before its listener is set, and given a listener that calls into the
        // activity.
        view = Utils.findRequiredView(source, R.id.test_drive_excellent_layout, "method 'feedbackTabClicked'");
        view7f0a0322 = view;
        // This listener base class drops a click that arrives before the main thread has handled
        // the previous one. The flag it checks is shared by all such listeners, so a fast tap on a
        // second rating is ignored as well.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is the only argument, so it is the only thing that tells the
                // handler which of the twenty rating layouts was pressed.
                target.feedbackTabClicked(p0);
            }
        });
        // Each layout gets its own listener instance, even though every instance makes the same
        // call.
        view = Utils.findRequiredView(source, R.id.test_drive_good_layout, "method 'feedbackTabClicked'");
        view7f0a0321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.test_drive_average_layout, "method 'feedbackTabClicked'");
        view7f0a0320 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.test_drive_poor_layout, "method 'feedbackTabClicked'");
        view7f0a031f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        // Sales group, with the same wiring as the test-drive group; each layout has its own saved
        // field.
        view = Utils.findRequiredView(source, R.id.sales_excellent_layout, "method 'feedbackTabClicked'");
        view7f0a0314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sales_good_layout, "method 'feedbackTabClicked'");
        view7f0a0313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sales_average_layout, "method 'feedbackTabClicked'");
        view7f0a0312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sales_poor_layout, "method 'feedbackTabClicked'");
        view7f0a0311 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        // Car-condition group, wired the same way.
        view = Utils.findRequiredView(source, R.id.car_condition_excellent_layout, "method 'feedbackTabClicked'");
        view7f0a030a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_condition_good_layout, "method 'feedbackTabClicked'");
        view7f0a0309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_condition_average_layout, "method 'feedbackTabClicked'");
        view7f0a0308 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.car_condition_poor_layout, "method 'feedbackTabClicked'");
        view7f0a0307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        // Ride group, wired the same way.
        view = Utils.findRequiredView(source, R.id.ride_excellent_layout, "method 'feedbackTabClicked'");
        view7f0a032a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_good_layout, "method 'feedbackTabClicked'");
        view7f0a0329 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_average_layout, "method 'feedbackTabClicked'");
        view7f0a0328 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ride_poor_layout, "method 'feedbackTabClicked'");
        view7f0a0327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        // Overall-feedback group, the last of the five rating groups.
        view = Utils.findRequiredView(source, R.id.overall_feedback_excellent_layout, "method 'feedbackTabClicked'");
        view7f0a0303 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.overall_feedback_good_layout, "method 'feedbackTabClicked'");
        view7f0a0300 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.overall_feedback_average_layout, "method 'feedbackTabClicked'");
        view7f0a02ff = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.overall_feedback_poor_layout, "method 'feedbackTabClicked'");
        view7f0a02fe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedbackTabClicked(p0);
            }
        });
        // The submit handler takes no argument, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.submit_button, "method 'openTriggerScreen'");
        view7f0a031d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTriggerScreen();
            }
        });
        // The report icon is wired the same way. It gets the last listener, so a missing report_iv
        // id throws only after every other binding has been made.
        view = Utils.findRequiredView(source, R.id.report_iv, "method 'openReportScreen'");
        view7f0a0305 = view;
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
        FeedbackActivity target = this.target;
        // A second call finds target already null and throws, so callers must track whether they
        // have already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the other steps, so this binding drops its reference to the activity
        // while the local copy is still used below.
        this.target = null;

        // After these assignments, activity code that reads these fields gets null, so nothing
        // should use them once the binding is cleared.
        target.testDriveExcellent = null;
        target.testDriveGood = null;
        target.testDriveAvg = null;
        target.testDrivePoor = null;
        target.excellentSales = null;
        target.goodSales = null;
        target.avgSales = null;
        target.poorSales = null;
        target.carExcellent = null;
        target.carGood = null;
        target.carAvg = null;
        target.carPoor = null;
        target.rideExcellent = null;
        target.rideGood = null;
        target.rideAvg = null;
        target.ridePoor = null;
        target.overallExcellent = null;
        target.overallgood = null;
        target.overallAvg = null;
        target.overallPoor = null;
        target.testDriveExcellenttxt = null;
        target.testDriveGoodtxt = null;
        target.testDriveAvgtxt = null;
        target.testDrivePoortxt = null;
        target.excellentSalestxt = null;
        target.goodSalestxt = null;
        target.avgSalestxt = null;
        target.poorSalestxt = null;
        target.carExcellenttxt = null;
        target.carGoodtxt = null;
        target.carAvgtxt = null;
        target.carPoortxt = null;
        target.rideExcellenttxt = null;
        target.rideGoodtxt = null;
        target.rideAvgtxt = null;
        target.ridePoortxt = null;
        target.overallExcellenttxt = null;
        target.overallgoodtxt = null;
        target.overallAvgtxt = null;
        target.overallPoortxt = null;
        target.progressBar = null;
        target.feedbackMainLayout = null;

        // Each anonymous listener holds the activity. Removing the listener stops the view from
        // keeping the activity reachable, and nulling the field then releases the view from this
        // binding.
        view7f0a0322.setOnClickListener(null);
        view7f0a0322 = null;
        view7f0a0321.setOnClickListener(null);
        view7f0a0321 = null;
        view7f0a0320.setOnClickListener(null);
        view7f0a0320 = null;
        view7f0a031f.setOnClickListener(null);
        view7f0a031f = null;
        view7f0a0314.setOnClickListener(null);
        view7f0a0314 = null;
        view7f0a0313.setOnClickListener(null);
        view7f0a0313 = null;
        view7f0a0312.setOnClickListener(null);
        view7f0a0312 = null;
        view7f0a0311.setOnClickListener(null);
        view7f0a0311 = null;
        view7f0a030a.setOnClickListener(null);
        view7f0a030a = null;
        view7f0a0309.setOnClickListener(null);
        view7f0a0309 = null;
        view7f0a0308.setOnClickListener(null);
        view7f0a0308 = null;
        view7f0a0307.setOnClickListener(null);
        view7f0a0307 = null;
        view7f0a032a.setOnClickListener(null);
        view7f0a032a = null;
        view7f0a0329.setOnClickListener(null);
        view7f0a0329 = null;
        view7f0a0328.setOnClickListener(null);
        view7f0a0328 = null;
        view7f0a0327.setOnClickListener(null);
        view7f0a0327 = null;
        view7f0a0303.setOnClickListener(null);
        view7f0a0303 = null;
        view7f0a0300.setOnClickListener(null);
        view7f0a0300 = null;
        view7f0a02ff.setOnClickListener(null);
        view7f0a02ff = null;
        view7f0a02fe.setOnClickListener(null);
        view7f0a02fe = null;
        // The submit button and report icon are detached last, in the same order they were bound.
        view7f0a031d.setOnClickListener(null);
        view7f0a031d = null;
        view7f0a0305.setOnClickListener(null);
        view7f0a0305 = null;
    }
}
