/*
 * Robolectric tests that drive real activities through the Host and Flow helpers and read the
 * results from dialogs, started intents and PreferenceManager. Each test begins with boot and
 * clearStored, so files stored by one test are not seen by the next. A shown dialog is found as
 * ShadowDialog's latest dialog, which is why one case resets it before checking that none appears.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.activities.LoginActivity;
import com.ralvivia.obd.activities.ProfileActivity;
import com.ralvivia.obd.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app-update prompt, the home drawer, the profile and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void anUpdateAboveThisVersionIsOfferedWithTheServersMessage() {
        // With 26 as the first argument, a dialog appears whose message names version 26 and which
        // still has a negative button.
        Host.appUpdate(26, 20);
        LoginActivity login = Flow.loginScreen();
        AlertDialog normal = updateDialog();
        assertEquals("Version 26 is available. Update when convenient.", message(normal));
        // Tapping the negative button closes the dialog. The test waits for the close before
        // launching the next login screen.
        Host.tap(normal.getButton(DialogInterface.BUTTON_NEGATIVE));
        Host.idleUntil("the dialog to close", () -> !normal.isShowing());

        // With these arguments the negative button is GONE, so the positive button is the only way
        // out.
        Host.appUpdate(30, 26);
        Flow.loginScreen();
        AlertDialog force = updateDialog();
        assertEquals(View.GONE, force.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        Host.tap(force.getButton(DialogInterface.BUTTON_POSITIVE));
        // The positive button starts an ACTION_VIEW intent for the store page of this package, and
        // it is read from the application's queue of started activities.
        Intent store = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.example/store/apps/details?id=com.ralvivia.obd", store.getDataString());

        // The reset keeps an earlier dialog from being taken as new. With 25 as the first argument
        // no dialog appears at all, and the first login screen is still not finishing.
        ShadowDialog.reset();
        Host.appUpdate(25, 20);
        Flow.loginScreen();
        Host.settle(300);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void homeOffersTheUpdateToo() {
        Flow.home();
        Host.appUpdate(26, 20);
        // The update data is set after reaching home, and then a fresh HomeActivity is launched,
        // so the prompt comes from home's own start.
        Host.launch(HomeActivity.class, null);
        assertEquals("Version 26 is available. Update when convenient.", message(updateDialog()));
    }

    @Test
    public void drawerOpensDownloadsAndProfile() {
        HomeActivity home = Flow.home();
        NavigationView drawer = home.findViewById(R.id.navigation);
        // performIdentifierAction runs the drawer item's handler as if it were tapped. The
        // download screen opens with flow set to Menu.
        drawer.getMenu().performIdentifierAction(R.id.menu_download_language, 0);
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(LanguageDownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("Menu", download.getStringExtra("flow"));

        drawer.getMenu().performIdentifierAction(R.id.menu_profile, 0);
        // The profile screen shows the stored dealer code, name, mobile number and id in its four
        // text views.
        ProfileActivity profile = Host.next(home, ProfileActivity.class);
        assertEquals("DL001", text(profile, R.id.dealer_id_text));
        assertEquals("Asha Rao", text(profile, R.id.sc_name_text));
        assertEquals("9876543210", text(profile, R.id.sc_mobile_text));
        assertEquals("SP1001", text(profile, R.id.spear_id_tv));
    }

    @Test
    public void profileHidesWhatIsNotStored() {
        // Only a dealer id and a name are saved. The name's header shows, while the mobile and id
        // rows, both header and value, are GONE.
        PreferenceManager.saveDealerId("DL002");
        PreferenceManager.saveScName("Meena Iyer");
        ProfileActivity profile = Host.launch(ProfileActivity.class, null).get();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.sc_name_text_header).getVisibility());
        for (int id : new int[]{R.id.sc_mobile_text_header, R.id.sc_mobile_text, R.id.spear_id_header, R.id.spear_id_tv}) {
            assertEquals(View.GONE, profile.findViewById(id).getVisibility());
        }
    }

    @Test
    public void logOutAsksThenClearsTheLoginAndOpensLogin() {
        HomeActivity home = Flow.home();
        // Cleared after reaching home, so the log files checked at the end hold only lines written
        // after this point.
        Host.clearStored();
        NavigationView drawer = home.findViewById(R.id.navigation);
        drawer.getMenu().performIdentifierAction(R.id.menu_log_out, 0);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.log_out_confirm_msg), message(ask));
        // The negative answer only closes the dialog, and the login stays stored.
        Host.tap(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        Host.idleUntil("the dialog to close", () -> !ask.isShowing());
        assertTrue(PreferenceManager.isLoggedIn());

        drawer.getMenu().performIdentifierAction(R.id.menu_log_out, 0);
        // The positive answer opens LoginActivity, clears the logged-in flag and leaves the dealer
        // id empty.
        Host.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Host.next(home, LoginActivity.class);
        assertFalse(PreferenceManager.isLoggedIn());
        assertEquals("", PreferenceManager.getDealerId());
        // Both log files must get a line with logout in it. The test polls for them because they
        // are not asserted to exist when login opens.
        Host.idleUntil("the logout logs", () -> Host.stored("activity_log.jsonl").stream().anyMatch(l -> l.contains("\"logout\""))
                && Host.stored("test_drive_log.jsonl").stream().anyMatch(l -> l.contains("\"logout\"")));
    }

    /**
     * Waits until the latest dialog is an AlertDialog that is showing, so a plain Dialog or one
     * already closed does not count.
     */
    private static AlertDialog updateDialog() {
        Host.idleUntil("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * android.R.id.message is the view in which AlertDialog shows its message text.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String text(ProfileActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }
}
