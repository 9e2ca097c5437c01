/*
 * Lets the user choose fuel, transmission, variant, language and seat for one car, then saves
 * those choices and opens TriggerActivity. onCreate reads the car id and details from the intent
 * and binds both spinners to live lists. It then loads the car's details with Retrofit, or from
 * cached JSON when offline, and setUi applies the first available fuel and transmission. The click
 * handlers rebuild variantList and variantIdList as a matched pair and refresh the spinner.
 * nextButtonClicked checks the choices, writes them to PreferenceManager and hands the same state
 * on in intent extras.
 */
package com.ralvivia.obd.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ralvivia.obd.R;
import com.ralvivia.obd.Views.ProximaNovaBoldTextView;
import com.ralvivia.obd.Views.ProximaNovaRegularEditText;
import com.ralvivia.obd.Views.ProximaNovaRegularTextView;
import com.ralvivia.obd.interfaces.ApiInterface;
import com.ralvivia.obd.models.AutomaticModel;
import com.ralvivia.obd.models.CarMainModel;
import com.ralvivia.obd.models.FuelTypes;
import com.ralvivia.obd.models.HomeCarModel;
import com.ralvivia.obd.models.LanguagesModel;
import com.ralvivia.obd.models.ManualModel;
import com.ralvivia.obd.models.SeatSelection;
import com.ralvivia.obd.utils.AndroidUtils;
import com.ralvivia.obd.utils.Constants;
import com.ralvivia.obd.utils.FileUtil;
import com.ralvivia.obd.utils.PreferenceManager;
import com.ralvivia.obd.utils.ScreenshotUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SeatSelectActivity extends AppCompatActivity {

    @BindView(R.id.driving_img)
    ImageView ivDrivingSeat;
    @BindView(R.id.rear_img)
    ImageView ivMiddleSeat;
    @BindView(R.id.row_img)
    ImageView ivThirdRow;
    @BindView(R.id.carName)
    ProximaNovaBoldTextView mCarName;
    @BindView(R.id.seat_selection_bg)
    ImageView seatSelectionBg;
    @BindView(R.id.varient_spinner)
    Spinner mVarientSpinner;
    @BindView(R.id.diesel_tv)
    ProximaNovaBoldTextView mDieselTv;
    @BindView(R.id.petrol_tv)
    ProximaNovaBoldTextView mPetrolTv;
    @BindView(R.id.languages_spinner)
    Spinner mLanguagesSpinner;
    @BindView(R.id.first_row_lay)
    RelativeLayout firstRowLay;
    @BindView(R.id.second_row_lay)
    RelativeLayout secondRowLay;
    @BindView(R.id.third_row_lay)
    RelativeLayout thirdRowLay;
    @BindView(R.id.fuel_type_layout)
    LinearLayout fuelTypeLayout;
    @BindView(R.id.finish_btn)
    ProximaNovaRegularTextView finishBtn;
    @BindView(R.id.automatic_varient)
    ProximaNovaBoldTextView mAutomaticVarientTv;
    @BindView(R.id.manual_varient)
    ProximaNovaBoldTextView mManualVarientTv;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.parent_view)
    RelativeLayout mParentView;
    @BindView(R.id.customer_name)
    ProximaNovaRegularEditText mCustomerNameNew;

    /**
     * Null until the network answer or the cached JSON is applied. The fuel and transmission click
     * handlers test it before use. nextButtonClicked instead relies on variantList staying empty
     * until this model has been read.
     */
    public CarMainModel carMainModel;
    /**
     * Empty until setUi sets PETROL or DIESEL. radioButtonClicked compares against it to ignore a
     * tap on the fuel already shown. It is also saved as a preference and becomes part of the
     * variant JSON file name.
     */
    private String mFuelType = "";
    private boolean isPetrolSel, isDieselSel;
    /**
     * These strings are stored in preferences and joined into the variant JSON file name in
     * nextButtonClicked. Changing their text changes the file name the next screen receives.
     */
    private String PETROL = "Petrol";
    private String DIESEL = "Diesel";
    private static final String MANUAL = "Manual";
    private static final String AUTOMATIC = "Automatic";
    /**
     * Starts as MANUAL, but setUi and the click handlers overwrite it whenever they rebuild the
     * variant list, so it always names the group the list came from.
     */
    private String transmissionSel = MANUAL;
    FuelTypes fuelTypesPetrol, fuelTypesDiesel;
    Bundle bundle;
    /**
     * Stays 0 when the activity starts without extras, because Bundle.getInt returns 0 for a
     * missing key. It keys the API request, the cached JSON and the storage path.
     */
    private int carId;
    HomeCarModel homeCarModel;
    String[] languages = {"English"};

    /**
     * Built once per activity instance while fields are initialised. The Gson converter turns the
     * JSON body of each response into the model type declared by ApiInterface.
     */
    public Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://carapp.example/")
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    public ApiInterface apiInterface = retrofit.create(ApiInterface.class);

    /**
     * Both adapters wrap the lists below directly rather than copies. Clearing and refilling a
     * list and then calling notifyDataSetChanged redraws its spinner without a new adapter.
     */
    public ArrayAdapter<String> languageArrayAdapter, variantAdapter;
    public ArrayList<String> languagesModelArrayList = new ArrayList<>();
    /**
     * variantList and variantIdList are kept index-aligned: entry i of each describes the same
     * variant. Every rebuild clears both lists and adds name and id together, so the spinner
     * position can be used to look up the id.
     */
    public ArrayList<String> variantList = new ArrayList<>();
    public ArrayList<String> variantIdList = new ArrayList<>();
    /**
     * variantSel stays empty until the spinner reports a selection. nextButtonClicked treats empty
     * as "never picked" and falls back to the first variant. varientIdSel stays null until then.
     */
    private String variantSel = "", varientIdSel;
    /**
     * Defaults to 0, the first row, so the id lookups in nextButtonClicked read index 0 when the
     * spinner never fired.
     */
    private int variantPosition;

    private static final String TAG = "SeatSelectActivity";
    private String langSel = "";
    /**
     * True unless setUi finds the car's seat types without "third_row". TriggerActivity receives
     * it as the "about_third" extra.
     */
    private boolean isThirdRow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_select);
        // Must come before any view access below, since it is what assigns the bound view fields.
        ButterKnife.bind(this);
        // Hides the status bar so the seat layout uses the whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bundle = getIntent().getExtras();
        Log.d("Seat::", "Checking Input ");
        // Without extras, carId stays 0 and homeCarModel stays null, and the car name view keeps
        // its layout text.
        if (bundle != null) {
            Log.d("Seat::", "Checking Input inside Bundle");
            carId = bundle.getInt("car_id");
            Log.d("Seat::", "Checking Input inside Bundle carId " + carId);
            homeCarModel = (HomeCarModel) bundle.getSerializable("car_details");
            Log.d("Seat::", "Checking Input inside Bundle CarName " + homeCarModel.getCarName());
            mCarName.setText(homeCarModel.getCarName());
        }
        // The adapters are created while both lists are still empty. They must exist before setUi
        // runs, because setUi and the click handlers call notifyDataSetChanged on them.
        setLanguageSpinner();
        setVariantSpinner();
        Log.d("CARMODEL", "car value id is" + String.valueOf(carId));
        // Online, details come from the API and the callback fills the screen. Offline, only JSON
        // cached by an earlier complete answer can be used.
        if (AndroidUtils.isNetworkOnline(this)) {
            Log.d("SeatSelection::", "getCarDetails");
            // getCarDetails hides the bar on every path of its callback.
            progressBar.setVisibility(View.VISIBLE);
            getCarDetails();
        } else {
            // An empty string means nothing was cached for this car id. Before setUi runs, the
            // nested checks repeat the completeness test the network path uses, because setUi
            // reads the languages and both fuel models without null checks.
            if (!PreferenceManager.getCarDetailsJson(carId).isEmpty()) {
                carMainModel = new Gson().fromJson(PreferenceManager.getCarDetailsJson(carId), CarMainModel.class);
                if (carMainModel != null) {
                    if (carMainModel.getLanguages() != null && carMainModel.getLanguages().length > 0) {
                        if (carMainModel.getVarientDetails().getPetrolModel() != null) {
                            if (carMainModel.getVarientDetails().getDieselModel() != null) {
                                setUi();
                            }
                        }
                    }
                }
            }
            // Shown whenever the device is offline, including when the cached details were applied
            // just above.
            Toast.makeText(this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
        }
        // Set on every path, whether or not any car details were loaded.
        seatSelectionBg.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.select_seat_image_crv));
    }

    /**
     * The request runs asynchronously. Retrofit on Android delivers onResponse and onFailure on
     * the main thread, which is why the callback can update views and the progress bar directly.
     */
    public void getCarDetails() {
        apiInterface.getCarVarientDetails(String.valueOf(carId)).enqueue(new Callback<CarMainModel>() {
            @Override
            public void onResponse(Call<CarMainModel> call, Response<CarMainModel> response) {
                // body() is null for a non-success HTTP status or an empty body, and the next
                // check then sends control to the cached fallback.
                carMainModel = response.body();
                Log.d("SeatSelectionActivity::", "car id is :: " + carId);
                // The cache is replaced only by complete details; otherwise it is the fallback below.
                if (carMainModel != null && carMainModel.getLanguages() != null && carMainModel.getLanguages().length > 0 && carMainModel.getVarientDetails().getPetrolModel() != null && carMainModel.getVarientDetails().getDieselModel() != null) {
                    PreferenceManager.saveCarDetailsJson(carId, "");
                    Gson gson = new Gson();
                    // The model is serialised back to JSON so a later offline launch can rebuild
                    // it with fromJson under the same carId key.
                    String carDetailsJson = gson.toJson(carMainModel);
                    PreferenceManager.saveCarDetailsJson(carId, carDetailsJson);
                    setUi();
                    progressBar.setVisibility(View.GONE);
                } else {
                    // Shown even when a cached copy is then applied successfully below.
                    Toast.makeText(SeatSelectActivity.this, "Network Error..", Toast.LENGTH_SHORT).show();
                    if (!PreferenceManager.getCarDetailsJson(carId).isEmpty()) {
                        carMainModel = new Gson().fromJson(PreferenceManager.getCarDetailsJson(carId), CarMainModel.class);
                        if (carMainModel != null) {
                            if (carMainModel.getLanguages() != null && carMainModel.getLanguages().length > 0) {
                                if (carMainModel.getVarientDetails().getPetrolModel() != null) {
                                    if (carMainModel.getVarientDetails().getDieselModel() != null) {
                                        setUi();
                                        progressBar.setVisibility(View.GONE);

                                    }
                                }
                            }
                        }
                    }
                    // Hidden whether or not a cached copy was found, so the spinner never stays up
                    // after a failed answer.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CarMainModel> call, Throwable t) {
                // Taken as an answer with no details: the same toast, and the cached details.
                onResponse(call, Response.success(null));
            }
        });
    }

    /**
     * Picks a default in a fixed order: petrol manual, then petrol automatic, then diesel manual,
     * then diesel automatic. The first non-empty group fills the variant lists. The chosen fuel
     * and transmission get the red background and white text. Buttons for other groups that have
     * variants get a white background and black text. Callers must ensure that carMainModel, its
     * languages and both fuel models are non-null.
     */
    private void setUi() {
        // Records whether petrol supplied a variant list. If it stays false, the diesel block
        // further down takes over.
        boolean isDefaultSelected = false;
        // Petrol is highlighted up front. When petrol turns out to have no variants, the block
        // guarded by isDefaultSelected restyles both fuel buttons for diesel.
        mFuelType = PETROL;
        mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.white));
        mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
        // Example: petrol with an empty manual array and two automatic entries fails this test. It
        // then takes the next branch, which loads two automatic variants and sets transmissionSel
        // to AUTOMATIC.
        if ((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) {
            //Set First Manual Varient then
            variantIdList.clear();
            variantList.clear();
            transmissionSel = MANUAL;
            for (ManualModel manualModel : carMainModel.getVarientDetails().getPetrolModel().getManualModel()) {
                variantList.add(manualModel.varientName);
                variantIdList.add(manualModel.varientId);
            }
            isDefaultSelected = true;
            mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
            mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            // The other transmission's button turns black only when this fuel also offers it.
            // Otherwise it keeps its previous styling.
            if (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null && carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0) {
                mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
            // The diesel button is shown as selectable when diesel has at least one manual or
            // automatic variant.
            if (((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0))) {
                mDieselTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        } else if ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0)) {
            //Set First Automatic Varient then
            variantIdList.clear();
            variantList.clear();
            transmissionSel = AUTOMATIC;
            for (AutomaticModel automaticModel : carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel()) {
                variantList.add(automaticModel.varientName);
                variantIdList.add(automaticModel.varientId);
            }
            isDefaultSelected = true;
            mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
            mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
            mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
            mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            if (((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0))) {
                mDieselTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.black));
            }
        }
        // Reached when both petrol arrays are null or empty. If diesel is empty too, neither
        // branch below runs and the variant lists keep what they held. On first load that means
        // empty, and nextButtonClicked then shows its "Something went wrong" toast.
        if (!isDefaultSelected) {
            //select diesel
            mFuelType = DIESEL;
            mPetrolTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
            mDieselTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
            mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
            mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.white));
            if ((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) {
                //Set First Manual Varient then
                variantIdList.clear();
                variantList.clear();
                transmissionSel = MANUAL;
                for (ManualModel manualModel : carMainModel.getVarientDetails().getDieselModel().getManualModel()) {
                    variantList.add(manualModel.varientName);
                    variantIdList.add(manualModel.varientId);
                }
                mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                if ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0)) {
                    mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                    mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
                if (((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0))) {
                    mPetrolTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                    mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            } else if ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0)) {
                //Set First Automatic Varient then
                variantIdList.clear();
                variantList.clear();
                transmissionSel = AUTOMATIC;
                for (AutomaticModel automaticModel : carMainModel.getVarientDetails().getDieselModel().getAutomaticModel()) {
                    variantList.add(automaticModel.varientName);
                    variantIdList.add(automaticModel.varientId);
                }
                mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                if (((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0))) {
                    mPetrolTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                    mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                }
            }
        }
        // Redraws the variant spinner from the freshly filled list.
        variantAdapter.notifyDataSetChanged();
        // Language names are appended in the order the details list them. nextButtonClicked uses
        // the first entry when the user never picks one.
        for (LanguagesModel languagesModel : carMainModel.getLanguages()) {
            languagesModelArrayList.add(languagesModel.getLanguage());
        }
        languageArrayAdapter.notifyDataSetChanged();
        //Check the seat types available
        if ((carMainModel.getSeatType() != null) && (carMainModel.getSeatType().size() > 0)) {

            // Without a third row, the driving seat is forced as the selection and saved,
            // replacing any seat stored earlier.
            if (!carMainModel.getSeatType().contains("third_row")) {

                thirdRowLay.setVisibility(View.GONE);
                isThirdRow = false;
                ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_sel));
                ivMiddleSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_unsel));
                PreferenceManager.saveSeatInfo(Constants.DRIVING_SEAT);
            } else {

                // With a third row, the seat saved in preferences is restored on screen and saved
                // again. A stored value matching none of the three constants changes nothing, and
                // the seat check in nextButtonClicked depends on what is stored.
                if (PreferenceManager.getSeatSelected().equals(Constants.DRIVING_SEAT)) {
                    ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_sel));
                    ivMiddleSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
                    ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_unsel));
                    PreferenceManager.saveSeatInfo(Constants.DRIVING_SEAT);
                } else if (PreferenceManager.getSeatSelected().equals(Constants.MIDDLE_SEAT)) {
                    ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_unsel));
                    ivMiddleSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_sel));
                    ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_unsel));
                    PreferenceManager.saveSeatInfo(Constants.MIDDLE_SEAT);
                } else if (PreferenceManager.getSeatSelected().equals(Constants.THIRD_ROW)) {
                    ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_unsel));
                    ivMiddleSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
                    ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_sel));
                    PreferenceManager.saveSeatInfo(Constants.THIRD_ROW);
                }
            }
            // This only hides the second-row layout. The seat saved above is left as it is.
            if (!carMainModel.getSeatType().contains("rear_seat")) {

                secondRowLay.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Builds a path from the stored storage root, a fixed hidden folder, the car id and the
     * unzipped folder name for that id, joined in that order.
     */
    public String getBasePath() {
        String mSdcardPath = PreferenceManager.getStoragePath();
        return mSdcardPath + "/.honda/" + carId + File.separator + AndroidUtils.getUnzippedFolderName(carId);
    }

    private void getDetailsOfCarId() {
        String mSdcardPath = PreferenceManager.getStoragePath();
        String path = mSdcardPath + "/.honda/" + carId + File.separator + AndroidUtils.getUnzippedFolderName(carId) + "/data.json";
        File jsonFilePath = new File(path);
        Log.d(TAG, "getDetailsOfCarId: Path:" + jsonFilePath.getPath());
        Log.d(TAG, "getDetailsOfCarId: Path:" + jsonFilePath.toString());
        if (jsonFilePath.exists()) {
            String json = AndroidUtils.readJsonfromSdcard(jsonFilePath.getPath());
            Log.d(TAG, "getDetailsOfCarId: " + json);
            Gson gson = new Gson();
            homeCarModel = gson.fromJson(json, HomeCarModel.class);
            mCarName.setText(homeCarModel.getCarName());
            fuelTypesDiesel = homeCarModel.getDiesel();
            fuelTypesPetrol = homeCarModel.getPetrol();
        } else {
            AndroidUtils.showAlert(getResources().getString(R.string.no_file), SeatSelectActivity.this, this);
        }
    }


    /**
     * The listener keeps the displayed name, the matching id and the row position.
     * nextButtonClicked reads the position to index both lists.
     */
    private void setVariantSpinner() {
        variantAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, variantList);
        mVarientSpinner.setAdapter(variantAdapter);
        mVarientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                variantSel = (String) parent.getItemAtPosition(position);
                // This relies on variantList and variantIdList being index-aligned. The spinner
                // position picks the name from one list, and the same index picks the id from the
                // other.
                varientIdSel = variantIdList.get(position);
                variantPosition = position;
                Log.d("SeatSelectionAc::", "Checking the varient id::" + varientIdSel);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Nothing is reset here, so the last selected name, id and position stay in
                // effect.
                Log.d("SeatSelectionAc::", "Checking the varient id:: on nothing selected" + varientIdSel);
            }
        });
    }

    /**
     * Same live-list pattern as the variant spinner: setUi fills languagesModelArrayList, and the
     * listener records the chosen text in langSel.
     */
    private void setLanguageSpinner() {
        languageArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, languagesModelArrayList);
        mLanguagesSpinner.setAdapter(languageArrayAdapter);
        mLanguagesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                langSel = (String) parent.getItemAtPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void setDefaultRowSelection() {
        ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_sel));
        PreferenceManager.saveSeatInfo(Constants.DRIVING_SEAT);
    }


    /**
     * Switches fuel only when details are loaded and the tapped fuel differs from mFuelType. The
     * tapped fuel must also have at least one variant, or nothing changes. It prefers that fuel's
     * manual group, falls back to automatic, rebuilds both lists and restyles all four buttons.
     */
    @OnClick({R.id.diesel_tv, R.id.petrol_tv})
    public void radioButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.diesel_tv: {
                // Example: on petrol, tapping diesel whose manual array is empty and automatic
                // array holds three entries takes the else branch further down. That leaves
                // transmissionSel at AUTOMATIC and three rows in the spinner.
                if (carMainModel != null && !mFuelType.equals(DIESEL)) {
                    if (((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0))) {
                        //Set diesel varient  to first Manual or automatic
                        isDieselSel = true;
                        mFuelType = DIESEL;
                        mPetrolTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                        mDieselTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                        mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                        mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                        if ((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) {
                            //Set First Manual Varient then
                            mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                            mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                            mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                            mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                            transmissionSel = MANUAL;
                            Log.d("SeatSelect::", "Checking code:: diesel manual::" + transmissionSel);
                            variantIdList.clear();
                            variantList.clear();
                            for (ManualModel manualModel : carMainModel.getVarientDetails().getDieselModel().getManualModel()) {
                                variantList.add(manualModel.varientName);
                                variantIdList.add(manualModel.varientId);
                            }
                            if ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0)) {
                                mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                            }
                            // The petrol button turns black only when petrol has variants, marking
                            // it as a fuel that can be switched back to.
                            if (((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0))) {
                                mPetrolTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                            }
                            variantAdapter.notifyDataSetChanged();
                        } else {
                            mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                            mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                            mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                            mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                            transmissionSel = AUTOMATIC;
                            Log.d("SeatSelect::", "Checking code:: diesel automatic" + transmissionSel);
                            variantList.clear();
                            variantIdList.clear();
                            for (AutomaticModel automaticModel : carMainModel.getVarientDetails().getDieselModel().getAutomaticModel()) {
                                variantList.add(automaticModel.varientName);
                                variantIdList.add(automaticModel.varientId);
                            }
                            if ((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) {
                                mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                            }
                            if (((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0))) {
                                mPetrolTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                            }
                            variantAdapter.notifyDataSetChanged();
                        }

                    } else {
                        isDieselSel = false;
                    }
                }
            }
            break;
            case R.id.petrol_tv: {
                // Mirrors the diesel case: switching requires loaded details, a different current
                // fuel and at least one petrol variant.
                if (carMainModel != null) {
                    if (!mFuelType.equals(PETROL)) {
                        if (((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0))) {
                            //Set petrol varient  to first Manual or automatic
                            isPetrolSel = true;
                            mFuelType = PETROL;
                            mPetrolTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                            mDieselTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                            mPetrolTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                            mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                            if ((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) {
                                //Set First Manual Varient then
                                mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                                mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                                mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                                transmissionSel = MANUAL;
                                Log.d("SeatSelect::", "Checking code:: petrol manual::" + transmissionSel);
                                variantList.clear();
                                variantIdList.clear();
                                for (ManualModel manualModel : carMainModel.getVarientDetails().getPetrolModel().getManualModel()) {
                                    variantList.add(manualModel.varientName);
                                    variantIdList.add(manualModel.varientId);
                                }
                                if ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0)) {
                                    mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                    mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                                }
                                if (((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0))) {
                                    mDieselTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                    mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                                }
                                variantAdapter.notifyDataSetChanged();
                            } else {
                                mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                                mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                                mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                                transmissionSel = AUTOMATIC;
                                Log.d("SeatSelect::", "Checking code:: petrol automatic:" + transmissionSel);
                                variantList.clear();
                                variantIdList.clear();
                                for (AutomaticModel automaticModel : carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel()) {
                                    variantList.add(automaticModel.varientName);
                                    variantIdList.add(automaticModel.varientId);
                                }
                                if ((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) {
                                    mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                    mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                                }
                                if (((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) || ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0))) {
                                    mDieselTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                                    mDieselTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                                }
                                variantAdapter.notifyDataSetChanged();
                            }

                        } else {
                            isPetrolSel = false;
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Exactly one of the three seat images gets its selected drawable. The choice is written to
     * preferences at once, and setUi and nextButtonClicked read it back from there.
     */
    @OnClick({R.id.driving_img, R.id.rear_img, R.id.row_img})
    public void onSeatClicked(View view) {
        switch (view.getId()) {
            case R.id.driving_img:
                ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_sel));
                ivMiddleSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_unsel));
                PreferenceManager.saveSeatInfo(Constants.DRIVING_SEAT);
                break;
            case R.id.rear_img:
                ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_unsel));
                ivMiddleSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_sel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_unsel));
                PreferenceManager.saveSeatInfo(Constants.MIDDLE_SEAT);
                break;
            case R.id.row_img:
                ivDrivingSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.driving_unsel));
                ivMiddleSeat.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rear_unsel));
                ivThirdRow.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.row_sel));
                PreferenceManager.saveSeatInfo(Constants.THIRD_ROW);
                break;
            default:
                break;
        }
    }

    /**
     * Requires a network connection. Its checks run in order: loaded lists, saved seat, then
     * customer name. The variant and language preferences are written before the name is checked,
     * so a rejected name still leaves them saved.
     */
    @OnClick(R.id.next_btn)
    public void nextButtonClicked() {
        if (AndroidUtils.isNetworkOnline(this)) {
            Log.d("LoginActivity::", "Checking network online" + PreferenceManager.getSeatSelected().toLowerCase());
            // Both lists are filled only after car details are applied, so an empty list means
            // nothing usable was loaded.
            if (variantList.isEmpty() || variantList == null || languagesModelArrayList.isEmpty() || languagesModelArrayList == null) {
                Toast.makeText(this, "Something went wrong please try again later", Toast.LENGTH_SHORT).show();
            } else {
                if (PreferenceManager.getSeatSelected().isEmpty()) {
                    Toast.makeText(this, "Please Select the Seat", Toast.LENGTH_SHORT).show();
                } else {
                    if (variantSel.isEmpty()) {
                        // An empty variantSel means the spinner never reported a choice, so the
                        // first variant and its id are used. variantPosition is still 0 in that
                        // case.
                        PreferenceManager.saveVariantSelected(variantList.get(0));
                        varientIdSel = variantIdList.get(0);
                    } else {
                        // The spinner's row, as the id below: a new list that keeps the position
                        // selects no item anew, so variantSel may name a row of the old list.
                        PreferenceManager.saveVariantSelected(variantList.get(variantPosition));
                    }

                    // With no language picked through the spinner, the first language from the
                    // details is saved.
                    if (langSel.isEmpty()) {
                        PreferenceManager.saveLanguageSelected(languagesModelArrayList.get(0));
                    } else {
                        PreferenceManager.saveLanguageSelected(langSel);
                    }
                    if (mCustomerNameNew.getText().toString().isEmpty()) {
                        Toast.makeText(this, "Please enter customer name", Toast.LENGTH_SHORT).show();
                    } else if (!mCustomerNameNew.getText().toString().trim().matches("[a-zA-Z.? ]*")) {
                        Toast.makeText(this, "Please enter valid customer name", Toast.LENGTH_SHORT).show();
                    } else {
                        PreferenceManager.saveFuelSelected(mFuelType);
                        PreferenceManager.saveTransmissionSelected(transmissionSel);
                        PreferenceManager.saveCustomerName(mCustomerNameNew.getText().toString().trim());
                        // Builds the name from the language just saved, the fuel, the transmission
                        // and the variant id, joined with underscores. For example, language
                        // "English", fuel Petrol, transmission Manual and id "7" give
                        // "English_Petrol_Manual_7.json".
                        PreferenceManager.saveVariantJsonSelected(PreferenceManager.getLanguageSelected() + "_" + mFuelType + "_" + transmissionSel + "_" + variantIdList.get(variantPosition) + ".json");
                        Log.d("SeatSelection::", "checking json::" + PreferenceManager.getVariantJsonSelected());
                        saveToLocal();
                        updateUserStartTimeForTestDrive();

                        // The next screen gets the seat, car, loaded details, language list and
                        // transmission in its extras, along with the same variant JSON name and id
                        // saved to preferences.
                        Intent intent = new Intent(this, TriggerActivity.class);
                        intent.putExtra("selected_seat", PreferenceManager.getSeatSelected());
                        intent.putExtra("car_id", carId);
                        intent.putExtra("car_details", (Parcelable) homeCarModel);
                        intent.putExtra("car_main_model", (Parcelable) carMainModel);
                        intent.putExtra("about_third", isThirdRow);
                        Log.d("SeatSelection::", "checking json::" + mFuelType);
                        intent.putExtra("selected_selected", PreferenceManager.getLanguageSelected());
                        intent.putExtra("selected_variant_json", PreferenceManager.getVariantJsonSelected());
                        intent.putExtra("languages", languagesModelArrayList);
                        intent.putExtra("selected_selected", langSel);
                        intent.putExtra("transmission_sel", transmissionSel);
                        intent.putExtra("variant_id_selected", variantIdList.get(variantPosition));
                        startActivity(intent);
                        // finishAffinity closes this activity and the ones below it in the task,
                        // so going back from TriggerActivity does not return to this screen.
                        finishAffinity();
                    }

                }
            }
        } else {
            Toast.makeText(this, "Please check your connection! Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Collects fuel, transmission, saved seat and the language spinner's current item into one
     * SeatSelection and stores it. nextButtonClicked calls it only after checking that the
     * language list is non-empty, so the spinner has an item to read.
     */
    private void saveToLocal() {
        SeatSelection seatSelection = new SeatSelection();

        seatSelection.setFuelType(mFuelType);

        seatSelection.setVarientType(transmissionSel);

        seatSelection.setSeat(PreferenceManager.getSeatSelected());
        seatSelection.setLanguage(mLanguagesSpinner.getSelectedItem().toString());

        PreferenceManager.saveUserSelection(seatSelection);

    }

    /**
     * Skips straight to FeedbackActivity with the car id and closes this task's stack, just as the
     * next button does.
     */
    @OnClick(R.id.finish_btn)
    public void finishButtonClicked() {
        Intent in = new Intent(this, FeedbackActivity.class);
        in.putExtra("car_id", carId);
        startActivity(in);
        finishAffinity();
    }

    @OnClick({R.id.manual_varient, R.id.automatic_varient})
    public void varientClicked(View view) {
        // There is nothing to choose from until the car's details are in.
        if (carMainModel == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.manual_varient: {
                // Any fuel other than petrol, compared without case, is treated as diesel. After
                // setUi, mFuelType always holds one of the two values.
                if (mFuelType.equalsIgnoreCase(PETROL)) {
                    Log.d("seatSelect::", "Checking code:: Manualvarient clicked");
                    // Tapping a transmission the current fuel lacks changes nothing. Tapping the
                    // one already shown rebuilds the same list.
                    if (carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null && carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0) {
                        Log.d("seatSelect::", "Checking code:: not  equal to null petrol manual");
                        transmissionSel = MANUAL;
                        Log.d("seatSelect::", "Checking code:: not  equal to null petrol manual::" + transmissionSel);
                        mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                        mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                        mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                        mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                        variantList.clear();
                        variantIdList.clear();
                        for (ManualModel manualModel : carMainModel.getVarientDetails().getPetrolModel().getManualModel()) {
                            variantList.add(manualModel.varientName);
                            variantIdList.add(manualModel.varientId);
                        }
                        // After manual is chosen, the automatic button turns black only when this
                        // fuel also offers automatic variants.
                        if ((carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0)) {
                            mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                            mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                        }
                        variantAdapter.notifyDataSetChanged();
                    }
                } else {
                    if ((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) {
                        Log.d("seatSelect::", "Checking code:: not  equal to null else if diesel manual");
                        transmissionSel = MANUAL;
                        Log.d("seatSelect::", "Checking code:: not  equal to null diesel manual::" + transmissionSel);
                        mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                        mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                        mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                        mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                        variantList.clear();
                        variantIdList.clear();
                        for (ManualModel manualModel : carMainModel.getVarientDetails().getDieselModel().getManualModel()) {
                            variantList.add(manualModel.varientName);
                            variantIdList.add(manualModel.varientId);
                        }
                        if ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0)) {
                            mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                            mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                        }
                        variantAdapter.notifyDataSetChanged();
                    }
                }

            }
            break;
            case R.id.automatic_varient: {
                // Same structure as the manual case, with the automatic array filling the lists
                // and the manual button marked available when the fuel has manual variants.
                if (mFuelType.equalsIgnoreCase(PETROL)) {
                    Log.d("seatSelect::", "Checking code:: Automaticvarient clicked");
                    if (carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel() != null && carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel().length > 0) {
                        Log.d("seatSelect::", "Checking code:: not  equal to null petrol Automatic");
                        transmissionSel = AUTOMATIC;
                        Log.d("seatSelect::", "Checking code:: not  equal to null petrol automatic::" + transmissionSel);
                        mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                        mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                        mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                        mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                        variantList.clear();
                        Log.d("seatSelect::", "Checking code:: for varient list" + variantList.size());
                        variantIdList.clear();
                        Log.d("seatSelect::", "Checking code:: for varient id list " + variantIdList.size());

                        for (AutomaticModel automaticModel : carMainModel.getVarientDetails().getPetrolModel().getAutomaticModel()) {
                            variantList.add(automaticModel.varientName);
                            variantIdList.add(automaticModel.varientId);
                        }
                        variantAdapter.notifyDataSetChanged();
                        Log.d("seatSelect::", "Checking code:: for varient list after adding " + variantList.size());
                        Log.d("seatSelect::", "Checking code:: for varient id list before adding " + variantIdList.size());
                        if ((carMainModel.getVarientDetails().getPetrolModel().getManualModel() != null) && (carMainModel.getVarientDetails().getPetrolModel().getManualModel().length > 0)) {
                            mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                            mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                        }
                    }
                } else {
                    if ((carMainModel.getVarientDetails().getDieselModel().getAutomaticModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getAutomaticModel().length > 0)) {
                        Log.d("seatSelect::", "Checking code:: not  equal to null diesel Automatic");
                        transmissionSel = AUTOMATIC;
                        Log.d("seatSelect::", "Checking code:: not  equal to null diesel Automatic::" + transmissionSel);
                        mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                        mAutomaticVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.red_bg));
                        mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.grey));
                        mAutomaticVarientTv.setTextColor(ContextCompat.getColor(this, R.color.white));
                        variantList.clear();
                        Log.d("seatSelect::", "Checking code:: for varient list" + variantList.size());
                        variantIdList.clear();
                        Log.d("seatSelect::", "Checking code:: for varient id list " + variantIdList.size());


                        Log.d("seatSelect::", "Checking code:: not  equal to null diesel Automatic");
                        for (AutomaticModel automaticModel : carMainModel.getVarientDetails().getDieselModel().getAutomaticModel()) {
                            variantList.add(automaticModel.varientName);
                            variantIdList.add(automaticModel.varientId);
                        }
                        Log.d("seatSelect::", "Checking code:: for varient list after adding " + variantList.size());
                        Log.d("seatSelect::", "Checking code:: for varient id list before adding " + variantIdList.size());
                        variantAdapter.notifyDataSetChanged();
                        if ((carMainModel.getVarientDetails().getDieselModel().getManualModel() != null) && (carMainModel.getVarientDetails().getDieselModel().getManualModel().length > 0)) {
                            mManualVarientTv.setBackground(ContextCompat.getDrawable(this, R.drawable.white_bg));
                            mManualVarientTv.setTextColor(ContextCompat.getColor(this, R.color.black));
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes only this activity, so whatever is below it in the back stack shows again.
     */
    @OnClick(R.id.back_image)
    public void backCliked() {
        finish();
    }

    private void updateUserStartTimeForTestDrive() {

    }

    /**
     * Captures the parent layout as a bitmap and saves it as a PNG under a hidden folder on
     * external storage. It then opens ReportActivity with that file's path and "is_from_login" set
     * to false.
     */
    @OnClick(R.id.report_iv)
    public void openReportScreen() {
        progressBar.setVisibility(View.VISIBLE);
        Bitmap bitmap = ScreenshotUtil.getInstance().takeScreenshotForView(mParentView);
        Log.d("LoginActivity::", "Bitmap::" + bitmap);
        Calendar calendar = Calendar.getInstance();
        // The file name is the current millisecond count, so each report writes a new file instead
        // of replacing an earlier one.
        String fileImagePath = Environment.getExternalStorageDirectory().toString() + "/.honda/" + calendar.getTimeInMillis() + ".png";
        FileUtil.getInstance().storeBitmap(bitmap, fileImagePath);
        progressBar.setVisibility(View.GONE);
        Intent intent = new Intent(SeatSelectActivity.this, ReportActivity.class);
        intent.putExtra("is_from_login", false);
        intent.putExtra("screenshot_path", fileImagePath);
        startActivity(intent);
    }
}
