package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralvivia.obd.activities.LoginActivity;
import com.ralvivia.obd.activities.ScreenFlowSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void boot() {
        Host.boot();
    }

    @Test
    public void freshInstallOpensLoginWhoseLayoutBinds() {
        ScreenFlowSelectionActivity launcher = Host.launch(ScreenFlowSelectionActivity.class, null).get();
        LoginActivity login = Host.next(launcher, LoginActivity.class);
        assertNotNull(login.findViewById(R.id.dealer_code));
    }
}
