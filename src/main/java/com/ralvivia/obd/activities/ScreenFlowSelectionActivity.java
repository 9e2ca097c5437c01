/*
 * Decides at launch whether the user goes to the home screen or the login screen, then closes
 * itself. The decision uses a stored previous timestamp and a login flag, both read from
 * PreferenceManager. Both instants are reduced to calendar days before they are compared. Each
 * launch helper calls finish(), so this activity never stays in the back stack.
 */
package com.ralvivia.obd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralvivia.obd.utils.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ScreenFlowSelectionActivity extends AppCompatActivity {
    public String TAG = ScreenFlowSelectionActivity.class.getSimpleName();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        long currentTimeInMillis = System.currentTimeMillis();
        long previousTimeInMillis = PreferenceManager.getPreviousDate();

        Log.d(TAG, "previousTimeInMillis:: " + previousTimeInMillis );

        // A stored value of zero skips the date comparison entirely, and the login flag alone
        // picks the screen.
        if( previousTimeInMillis == 0){
            if(PreferenceManager.isLoggedIn()){
                launchHomeActivity();
            }else{
                launchLoginActivity();
            }
        }else{
            // Formatting each instant as day-month-year and parsing it back cuts the time of day,
            // giving midnight in the default zone, so the checks below compare calendar days only.
            // For example, 23:50 on the 3rd becomes 03-05-yyyy and 00:10 on the 4th becomes
            // 04-05-yyyy, so the later one counts as after.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            String currentDateString = simpleDateFormat.format(currentTimeInMillis);
            String previousDateString = simpleDateFormat.format(previousTimeInMillis);

            Log.d(TAG, "currentDateString:: " + currentDateString );
            Log.d(TAG, "previousDateString:: " + previousDateString );


            try {
                Date currentDate = simpleDateFormat.parse(currentDateString);
                Date previousDate = simpleDateFormat.parse(previousDateString);

                Log.d(TAG, "CurrentDate>PrevDate:: " + (currentDate.after(previousDate)));

                // On a later day, login is forced only when today, read from the Calendar taken at
                // start, is the 1st of the month. For example, a previous date of 28-02 with today
                // 01-03 goes to login, while today 02-03 goes to home.
                if (currentDate.after(previousDate)) {
                    Log.d(TAG, "CurrentDayOfMonth:: " + (calendar.get(Calendar.DAY_OF_MONTH)));
                    if( calendar.get(Calendar.DAY_OF_MONTH) == 1 ){
                        launchLoginActivity();
                    }else{
                        launchHomeActivity();
                    }
                } else if (currentDate.equals(previousDate)) {
                    launchHomeActivity();
                } else if (currentDate.before(previousDate)) {
                    launchLoginActivity();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    private void launchSeatSelectionActivity(){
        Intent intent = new Intent(ScreenFlowSelectionActivity.this, SeatSelectActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * finish() right after startActivity removes this screen, so pressing back from home does not
     * return here.
     */
    private void launchHomeActivity(){
        Intent intent = new Intent(ScreenFlowSelectionActivity.this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void launchLoginActivity(){
        Intent intent = new Intent(ScreenFlowSelectionActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
