/*
 * Test helpers that move through the app's real screens: launcher, login, content download, home
 * grid, seat screen, narration player and feedback. Each helper builds on the one before it: home
 * calls login, seatScreen calls home and drive calls seatScreen, so every call starts a fresh run
 * from the launcher. Screens are chained with Host.next, which launches whatever the previous
 * screen started. Host.idleUntil waits for each network-loaded list before the next tap. The
 * constants are the login data these flows enter.
 */
package com.ralvivia.obd;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivia.obd.activities.FeedbackActivity;
import com.ralvivia.obd.activities.HomeActivity;
import com.ralvivia.obd.activities.LanguageDownloadActivity;
import com.ralvivia.obd.activities.LoginActivity;
import com.ralvivia.obd.activities.ScreenFlowSelectionActivity;
import com.ralvivia.obd.activities.SeatSelectActivity;
import com.ralvivia.obd.activities.TriggerActivity;
import com.ralvivia.obd.utils.PreferenceManager;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a consultant does on the way to a screen, through the app's own screens from its start.
 */
final class Flow {

    static final String DEALER = "DL001";
    static final String CONSULTANT = "Asha Rao-9876543210";
    static final String PASSWORD = "asha123";

    private Flow() {
    }

    /**
     * The login screen that the launcher opens, with the dealer codes loaded.
     */
    static LoginActivity loginScreen() {
        // Host.launch returns a controller already created, started and resumed; the launcher must
        // start the login screen straight away.
        ScreenFlowSelectionActivity launcher = Host.launch(ScreenFlowSelectionActivity.class, null).get();
        LoginActivity login = Host.next(launcher, LoginActivity.class);
        // Dealer codes arrive over the network, so the adapter is polled until it holds entries.
        Host.idleUntil("dealer codes", () -> login.dealerCodeAdapter.getCount() > 0);
        return login;
    }

    /**
     * Types a dealer code and picks it from the list, then waits for its consultants.
     */
    static void pickDealer(LoginActivity login, String code) {
        AutoCompleteTextView dealer = login.findViewById(R.id.dealer_code);
        dealer.setText(code);
        // Calls the item click listener directly with the code's index in mdealerListCode, because
        // no dropdown is shown in the test.
        dealer.getOnItemClickListener().onItemClick(null, null, login.mdealerListCode.indexOf(code), 0);
        // Choosing a dealer fills mSCDetailsList, which pickConsultant indexes into, so the list
        // must be non-empty before the next step.
        Host.idleUntil("consultants", () -> !login.mSCDetailsList.isEmpty());
    }

    static void pickConsultant(LoginActivity login, String nameAndMobile) {
        AutoCompleteTextView consultant = login.findViewById(R.id.employee_name_phoneNo);
        consultant.setText(nameAndMobile);
        // nameAndMobile must equal an entry of mSCDetailsList, written like CONSULTANT as name,
        // hyphen, mobile.
        consultant.getOnItemClickListener().onItemClick(null, null, login.mSCDetailsList.indexOf(nameAndMobile), 0);
    }

    static void fill(LoginActivity login, String dealer, String consultant, String password) {
        pickDealer(login, dealer);
        pickConsultant(login, consultant);
        ((EditText) login.findViewById(R.id.user_password_et)).setText(password);
    }

    /**
     * Logs in from the app's start and returns the download screen that login opens.
     */
    static LanguageDownloadActivity login() {
        LoginActivity login = loginScreen();
        fill(login, DEALER, CONSULTANT, PASSWORD);
        Host.tap(login.findViewById(R.id.login_btn));
        // Login goes over the network, so the test waits until the login screen has started
        // another activity.
        Host.idleUntil("login", () -> shadowOf(login).peekNextStartedActivity() != null);
        return Host.next(login, LanguageDownloadActivity.class);
    }

    /**
     * Logs in, downloads the City's content on the download screen and continues to the home
     * screen, with the car images fetched.
     */
    static HomeActivity home() {
        return homeController().get();
    }

    static ActivityController<HomeActivity> homeController() {
        return homeFrom(login());
    }

    static ActivityController<HomeActivity> homeFrom(LanguageDownloadActivity download) {
        RecyclerView rows = download.findViewById(R.id.download_recycler_view);
        // Two cars are expected, and measure plus layout give the RecyclerView real rows so that
        // findViewHolderForAdapterPosition finds a holder.
        Host.idleUntil("the car list", () -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Only the first car's content is downloaded; the stored car list marks it unzip_success
        // once unpacked.
        Host.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download_image_view));
        Host.idleUntil("the content", () -> PreferenceManager.getCarList().get(0).getStatus().equals("unzip_success"));
        Host.tap(download.findViewById(R.id.continue_button));
        ActivityController<HomeActivity> home = Host.nextController(download, HomeActivity.class);
        RecyclerView grid = home.get().findViewById(R.id.recycler_view);
        Host.idleUntil("the car grid", () -> grid.getAdapter().getItemCount() == 2);
        // The car images are requested through DownloadManager, which Robolectric only records, so
        // Host.completeDownloads fetches them and broadcasts completion.
        Host.completeDownloads();
        return home;
    }

    /**
     * From the home screen, taps the City and waits for its details on the seat screen.
     */
    static SeatSelectActivity seatScreen() {
        HomeActivity home = home();
        RecyclerView grid = home.findViewById(R.id.recycler_view);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        // Position 0 is the car with downloaded content, so the tap opens the seat screen, whose
        // variantList fills from the network.
        Host.tap(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.car_iv));
        SeatSelectActivity seat = Host.next(home, SeatSelectActivity.class);
        Host.idleUntil("the car details", () -> !seat.variantList.isEmpty());
        return seat;
    }

    /**
     * Picks the seat and the language on the seat screen, names the customer and goes on to the
     * narration player.
     */
    static TriggerActivity drive(int seatView, int language) {
        return driveController(seatView, language).get();
    }

    static ActivityController<TriggerActivity> driveController(int seatView, int language) {
        SeatSelectActivity seat = seatScreen();
        Host.tap(seat.findViewById(seatView));
        ((Spinner) seat.findViewById(R.id.languages_spinner)).setSelection(language);
        // setSelection takes effect through the looper, so the position is awaited before the
        // customer name is entered.
        Host.idleUntil("the language", () -> ((Spinner) seat.findViewById(R.id.languages_spinner)).getSelectedItemPosition() == language);
        ((EditText) seat.findViewById(R.id.customer_name)).setText("Kiran Shah");
        Host.tap(seat.findViewById(R.id.next_btn));
        // The controller is returned so that callers can drive the player's lifecycle.
        return Host.nextController(seat, TriggerActivity.class);
    }

    /**
     * Leaves the narration player by its back button, confirms, and opens the feedback screen.
     */
    static FeedbackActivity feedback(TriggerActivity player) {
        Host.tap(player.findViewById(R.id.back_img));
        // Confirms the leave dialog with its positive button; getButton needs the framework
        // AlertDialog type.
        Host.tap(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        return Host.next(player, FeedbackActivity.class);
    }
}
