/*
 * Robolectric tests of where the launcher screen sends the user. Each test boots the shared Host
 * and starts ScreenFlowSelectionActivity. It then checks which activity the launcher starts next.
 * routingByStoredLoginAndDate changes the stored login flag and previous date through
 * PreferenceManager between launches. opened() turns the class name in the next started intent
 * back into a Class so it can be compared with assertEquals.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.activities.LoginActivity;
import com.ralvivia.obd.activities.ScreenFlowSelectionActivity;
import com.ralvivia.obd.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000. The 24L makes the product, and the
     * offsets built from it, long values to add to System.currentTimeMillis().
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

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

    @Test
    public void routingByStoredLoginAndDate() {
        PreferenceManager.setLoggedIn(false);
        assertEquals(LoginActivity.class, opened());

        PreferenceManager.setLoggedIn(true);
        assertEquals(HomeActivity.class, opened());

        PreferenceManager.savePreviousDate(System.currentTimeMillis());
        assertEquals(HomeActivity.class, opened());

        // An earlier day keeps the login, except on a month's first day.
        PreferenceManager.savePreviousDate(System.currentTimeMillis() - 2 * DAY);
        // The expected screen depends on the calendar day the test runs, so the same assertion
        // holds on the 1st and on any other day.
        boolean firstOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1;
        assertEquals(firstOfMonth ? LoginActivity.class : HomeActivity.class, opened());

        // A stored date two days ahead of now must send the user to login, whatever today's date
        // is.
        PreferenceManager.savePreviousDate(System.currentTimeMillis() + 2 * DAY);
        assertEquals(LoginActivity.class, opened());
    }

    private static Class<?> opened() {
        ScreenFlowSelectionActivity launcher = Host.launch(ScreenFlowSelectionActivity.class, null).get();
        // The next started intent is consumed here, so each call to opened() reads only what its
        // own launch started.
        String name = shadowOf((Activity) launcher).getNextStartedActivity().getComponent().getClassName();
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A class name that can't be loaded fails the test instead of being handled.
            throw new AssertionError(e);
        }
    }
}
