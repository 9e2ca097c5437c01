package com.ralvivia.obd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.ralvivia.obd.activities.FeedbackActivity;
import com.ralvivia.obd.activities.SeatSelectActivity;
import com.ralvivia.obd.activities.TriggerActivity;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.utils.Constants;
import com.ralvivia.obd.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeatTest {

    @Before
    public void boot() {
        Host.boot();
        Host.clearStored();
    }

    @Test
    public void choicesLoadAndNextOpensThePlayerWithTheVariantFile() {
        SeatSelectActivity seat = Flow.seatScreen();
        assertTrue(PreferenceManager.getCarDetailsJson(1).contains("City VX CVT"));
        assertEquals(List.of("City V MT"), seat.variantList);
        assertEquals(List.of("English", "Hindi"), seat.languagesModelArrayList);
        assertEquals(View.VISIBLE, seat.findViewById(R.id.third_row_lay).getVisibility());

        Host.tap(seat.findViewById(R.id.automatic_varient));
        assertEquals(List.of("City VX CVT"), seat.variantList);
        Host.tap(seat.findViewById(R.id.diesel_tv));
        Host.tap(seat.findViewById(R.id.manual_varient));
        assertEquals(List.of("City V MT Diesel"), seat.variantList);
        Host.tap(seat.findViewById(R.id.rear_img));
        assertEquals(Constants.MIDDLE_SEAT, PreferenceManager.getSeatSelected());
        ((Spinner) seat.findViewById(R.id.languages_spinner)).setSelection(1);
        Host.settle(100);
        ((EditText) seat.findViewById(R.id.customer_name)).setText("Kiran Shah");
        Host.tap(seat.findViewById(R.id.next_btn));

        TriggerActivity player = Host.next(seat, TriggerActivity.class);
        assertEquals("Hindi_Diesel_Manual_13.json", player.getIntent().getStringExtra("selected_variant_json"));
        assertEquals("Diesel", PreferenceManager.getFuelSelected());
        assertEquals("Manual", PreferenceManager.getTransmissionSelected());
        assertEquals("City V MT Diesel", PreferenceManager.getVariantSelected());
        assertEquals("Kiran Shah", PreferenceManager.getCustomerName());
        assertEquals("Hindi", PreferenceManager.getSeatSelectionDetails().getLanguage());
        assertEquals(1, player.getIntent().getIntExtra("car_id", 0));
    }

    @Test
    public void nextChecksTheChoicesAndTheName() {
        SeatSelectActivity seat = Flow.seatScreen();
        EditText name = seat.findViewById(R.id.customer_name);
        PreferenceManager.saveSeatInfo("");
        Host.tap(seat.findViewById(R.id.next_btn));
        assertEquals("Please Select the Seat", Host.toast());

        Host.tap(seat.findViewById(R.id.driving_img));
        Host.tap(seat.findViewById(R.id.next_btn));
        assertEquals("Please enter customer name", Host.toast());
        name.setText("R2-D2");
        Host.tap(seat.findViewById(R.id.next_btn));
        assertEquals("Please enter valid customer name", Host.toast());
        name.setText("Dr. Kiran Shah");
        Host.tap(seat.findViewById(R.id.next_btn));
        Host.next(seat, TriggerActivity.class);
    }

    @Test
    public void aCarWithoutDetailsCannotGoOnAndTheCacheStandsInForMissingDetails() {
        SeatSelectActivity city = Flow.seatScreen();
        HomeCarModel unknown = (HomeCarModel) city.getIntent().getSerializableExtra("car_details");
        unknown.setId(7);
        Intent forUnknown = new Intent(RuntimeEnvironment.getApplication(), SeatSelectActivity.class)
                .putExtra("car_id", 7).putExtra("car_details", (java.io.Serializable) unknown);
        SeatSelectActivity seat = Host.launch(SeatSelectActivity.class, forUnknown).get();
        Host.settle(300);
        Host.tap(seat.findViewById(R.id.manual_varient));
        ((EditText) seat.findViewById(R.id.customer_name)).setText("Kiran Shah");
        Host.tap(seat.findViewById(R.id.next_btn));
        assertEquals("Something went wrong please try again later", Host.toast());

        // Details cached earlier stand in when the server has none, or can't be reached.
        PreferenceManager.saveCarDetailsJson(7, PreferenceManager.getCarDetailsJson(1));
        SeatSelectActivity cached = Host.launch(SeatSelectActivity.class, forUnknown).get();
        Host.idleUntil("the cached details", () -> !cached.variantList.isEmpty());
        assertEquals(List.of("City V MT"), cached.variantList);
        Host.failing("/get_testdrive_car_details/", "drop");
        SeatSelectActivity unreachable = Host.launch(SeatSelectActivity.class, city.getIntent()).get();
        Host.idleUntil("the cached details", () -> !unreachable.variantList.isEmpty());
        assertEquals(View.GONE, unreachable.findViewById(R.id.progress_bar).getVisibility());

        Host.online(false);
        SeatSelectActivity offline = Host.launch(SeatSelectActivity.class, city.getIntent()).get();
        assertEquals(List.of("City V MT"), offline.variantList);
        assertEquals("Please check your connection! Try again", Host.toast());
    }

    @Test
    public void aCarWithoutThirdRowHidesItAndFinishOpensFeedback() {
        SeatSelectActivity city = Flow.seatScreen();
        HomeCarModel amaze = (HomeCarModel) city.getIntent().getSerializableExtra("car_details");
        amaze.setId(2);
        SeatSelectActivity seat = Host.launch(SeatSelectActivity.class, new Intent(RuntimeEnvironment.getApplication(), SeatSelectActivity.class)
                .putExtra("car_id", 2).putExtra("car_details", (java.io.Serializable) amaze)).get();
        Host.idleUntil("the car details", () -> !seat.variantList.isEmpty());
        assertEquals(View.GONE, seat.findViewById(R.id.third_row_lay).getVisibility());
        assertEquals(View.VISIBLE, seat.findViewById(R.id.second_row_lay).getVisibility());
        Host.tap(seat.findViewById(R.id.finish_btn));
        FeedbackActivity feedback = Host.next(seat, FeedbackActivity.class);
        assertEquals(2, feedback.getIntent().getIntExtra("car_id", 0));
        assertFalse(feedback.getIntent().hasExtra("triggers_data"));
    }
}
