/*
 * Binds HomeActivity's list, drawer, navigation view, version footer, progress bar, toolbar and
 * parent layout into its fields, and sends taps on the report icon to openReportScreen. unbind
 * clears all of these.
 */
package com.ralvivia.obd.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;

public class HomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which throws if it is already null.
     */
    private HomeActivity target;

    /**
     * Kept only so unbind can remove the one listener attached here.
     */
    private View view7f0a030f;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigationView'", NavigationView.class);
        target.vesionFooter = Utils.findRequiredViewAsType(source, R.id.footer_version, "field 'vesionFooter'", ProximaNovaRegularTextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
        target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'mParentView'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.report_iv, "method 'openReportScreen'");
        view7f0a030f = view;
        // Repeat taps that arrive before the main thread catches up are dropped.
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
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mDrawerLayout = null;
        target.navigationView = null;
        target.vesionFooter = null;
        target.mProgressBar = null;
        target.toolbar = null;
        target.mParentView = null;

        view7f0a030f.setOnClickListener(null);
        view7f0a030f = null;
    }
}
