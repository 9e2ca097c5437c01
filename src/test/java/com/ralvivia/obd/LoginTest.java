/*
 * Robolectric tests of the login screen against the test host's server answers. Dealer codes load
 * when the screen starts, picking a dealer loads its consultants as "name-mobile" entries, and
 * picking a consultant sets the spear id. A successful login stores the dealer, consultant, spear
 * id and region in PreferenceManager and marks the user logged in. It also adds one line to each
 * of two JSON-lines log files and opens the download screen with the flow extra "login_screen".
 * The other tests cover empty and wrong input, an offline start and failing endpoints, each of
 * which must leave the screen open with its progress bar hidden.
 */
package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.activities.LoginActivity;
import com.ralvivia.obd.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void boot() {
        Host.boot();
        // Clearing stored files makes the one-line log checks below start from empty files.
        Host.clearStored();
    }

    @Test
    public void loginSavesTheConsultantPostsLogsAndOpensTheDownloadScreen() {
        LoginActivity login = Flow.loginScreen();
        // Dealer codes arrive in this order; the test reads the activity's mdealerListCode field
        // directly.
        assertEquals(java.util.List.of("DL001", "DL002"), login.mdealerListCode);
        Flow.pickDealer(login, "DL001");
        assertEquals("City Motors", ((EditText) login.findViewById(R.id.dealer_name)).getText().toString());
        // Each consultant entry joins name and mobile with a hyphen; the name and mobile stored
        // after login are the two halves of the picked entry.
        assertEquals(java.util.List.of("Asha Rao-9876543210", "Ravi Kumar-9876543211"), login.mSCDetailsList);
        Flow.pickConsultant(login, "Ravi Kumar-9876543211");
        assertEquals("SP1002", login.spearId);
        ((EditText) login.findViewById(R.id.user_password_et)).setText("ravi123");
        Host.tap(login.findViewById(R.id.login_btn));
        // Login completes asynchronously, and the screen finishing is the sign that the answer
        // came and the next screen was started.
        Host.idleUntil("login", login::isFinishing);

        LanguageDownloadActivity download = Host.next(login, LanguageDownloadActivity.class);
        assertEquals("login_screen", download.getIntent().getStringExtra("flow"));
        assertEquals("DL001", PreferenceManager.getDealerId());
        assertEquals("Ravi Kumar", PreferenceManager.getScName());
        assertEquals("9876543211", PreferenceManager.getScMobileNumber());
        assertEquals("SP1002", PreferenceManager.getSpearId());
        assertEquals("North", PreferenceManager.getREGION());
        assertTrue(PreferenceManager.isLoggedIn());
        // Waits until each log file holds exactly one line before looking inside them; a second
        // line would break the size check.
        Host.idleUntil("login logs", () -> Host.stored("test_drive_log.jsonl").size() == 1 && Host.stored("activity_log.jsonl").size() == 1);
        assertTrue(Host.stored("test_drive_log.jsonl").get(0).contains("\"activity\":\"login\""));
        assertTrue(Host.stored("activity_log.jsonl").get(0).contains("\"spear_id\":\"SP1002\""));
    }

    @Test
    public void refusals() {
        LoginActivity login = Flow.loginScreen();
        // With every field empty the refusal is immediate, so the toast is read without waiting.
        Host.tap(login.findViewById(R.id.login_btn));
        assertEquals(login.getString(R.string.enter_all_fields), Host.toast());

        Flow.fill(login, "DL001", Flow.CONSULTANT, "wrong");
        Host.tap(login.findViewById(R.id.login_btn));
        // A wrong password is refused only once the server answers, so the test waits for the
        // toast, and the screen must stay open.
        Host.idleUntil("the answer", () -> login.getString(R.string.invalid_login_details).equals(Host.toast()));
        assertTrue(!login.isFinishing());

        ((EditText) login.findViewById(R.id.employee_name_phoneNo)).setText("Nobody-0000000000");
        Host.tap(login.findViewById(R.id.login_btn));
        assertEquals("Please enter valid details", Host.toast());

        ((EditText) login.findViewById(R.id.employee_name_phoneNo)).setText(Flow.CONSULTANT);
        ((EditText) login.findViewById(R.id.dealer_code)).setText("DL999");
        Host.tap(login.findViewById(R.id.login_btn));
        assertEquals("Please enter valid details", Host.toast());
    }

    @Test
    public void anotherDealersConsultantsReplaceTheFirstsAndNamesAndPasswordsMayHoldAnyCharacter() {
        LoginActivity login = Flow.loginScreen();
        Flow.pickDealer(login, "DL001");
        AutoCompleteTextView dealer = login.findViewById(R.id.dealer_code);
        dealer.setText("DL002");
        // Calls the dealer field's item-click listener directly with position 1, the second loaded
        // code, as picking it from the drop-down would.
        dealer.getOnItemClickListener().onItemClick(null, null, 1, 0);
        Host.idleUntil("the second dealer's consultants", () -> login.mSCDetailsList.contains("Meena Iyer-9876543212"));
        // The count, together with the spear ids below, checks that the second dealer's
        // consultants replaced the first dealer's.
        assertEquals(4, login.mSCDetailsList.size());
        // A name that the first dealer has too is this dealer's consultant.
        Flow.pickConsultant(login, "Ravi Kumar-9876543214");
        // SP2003 is the second dealer's entry for that name, not the first dealer's SP1002.
        assertEquals("SP2003", login.spearId);
        Flow.pickConsultant(login, "Mary-Ann Joseph-9876543215");
        // A name that contains a hyphen still resolves, and the stored name below shows the split
        // takes the last hyphen as the separator.
        assertEquals("SP2004", login.spearId);
        ((EditText) login.findViewById(R.id.user_password_et)).setText("m&ry #1");
        Host.tap(login.findViewById(R.id.login_btn));
        Host.idleUntil("login", login::isFinishing);
        assertEquals("Mary-Ann Joseph", PreferenceManager.getScName());
        assertEquals("DL002", PreferenceManager.getDealerId());
    }

    @Test
    public void dealerCodesThatDoNotLoadAreToldOf() {
        // Offline from the start, the dealer adapter stays empty and a connection toast is shown.
        Host.online(false);
        LoginActivity login = Host.launch(LoginActivity.class, null).get();
        // Gives the start-up work 500 ms to run before the checks.
        Host.settle(500);
        assertEquals(0, login.dealerCodeAdapter.getCount());
        assertEquals("Please check your connection! Try again", Host.toast());

        Host.online(true);
        // Back online, the dealer endpoint answers 503, which must show the generic failure toast
        // and hide the progress bar.
        Host.failing("/get_dealers/", "503");
        LoginActivity failing = Host.launch(LoginActivity.class, null).get();
        Host.idleUntil("the failure", () -> "Something Went Wrong please try again later".equals(Host.toast()));
        assertEquals(0, failing.dealerCodeAdapter.getCount());
        assertEquals(View.GONE, failing.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void failingConsultantsAndUpdateAnswersLeaveTheScreenUsable() {
        // Both the update check and the consultant lookup answer 503, and the screen must stay
        // usable after both.
        Host.failing("/get_app_update_details/", "503");
        Host.failing("/get_sc_details/", "503");
        LoginActivity login = Flow.loginScreen();
        AutoCompleteTextView dealer = login.findViewById(R.id.dealer_code);
        dealer.setText("DL001");
        // Position 0 picks the first loaded dealer code, which starts the failing consultant
        // request.
        dealer.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Host.idleUntil("the failure", () -> "Something Went Wrong please try again later".equals(Host.toast()));
        // Extra time lets any late work run before the test checks that no consultants were added
        // and the screen is still open.
        Host.settle(300);
        assertTrue(login.mSCDetailsList.isEmpty());
        assertEquals(View.GONE, login.findViewById(R.id.progress_bar).getVisibility());
        assertTrue(!login.isFinishing());
    }
}
