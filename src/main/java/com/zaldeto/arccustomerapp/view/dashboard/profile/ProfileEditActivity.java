/*
 * Lets the customer edit their profile and send the changes. onCreate binds the views, decodes the
 * profile passed as JSON in the "data" intent extra, sets up the date picker and occupation
 * spinner, and fills the form with populateForm. Submitting reads the form back through
 * collectFormValues and calls ProfileRepository.updateProfile. The outcome arrives as EventBus
 * events: an "OK" string opens a confirmation dialog, and an ErrorResponse for this class shows a
 * snackbar. Each of the three exits returns result code 124 with a "status" extra, which is 1 only
 * after the update has been confirmed.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.CustomerProfile;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.viewModel.profile.repository.ProfileRepository;
import com.google.gson.Gson;
import com.yourdeadlift.fyngym.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileEditActivity extends AppCompatActivity {
    /**
     * Values read from the form by collectFormValues and passed to updateProfile in this order.
     */
    String firstName, lastName, email, mobile, gender, dob, address1, address2, landmark, city, state, pincode,
            country, emergencyFirstName, emergencyLastName, emergencyPhone, emergencyEmail, emergencyRelation,
            sourceOfPromo, occupationCode,organizationName, goal, height, weight;
    private Calendar calendar;
    private EditText dobInput;
    private RadioGroup genderGroup;
    private RadioButton maleRadio, femaleRadio;
    private EditText address1Input, address2Input, cityInput, pincodeInput, countryInput, stateInput,landmarkInput;
    private EditText emergencyFirstNameInput, emergencyLastNameInput, emergencyPhoneInput, emergencyEmailInput, emergencyRelationInput;
    private EditText goalInput, heightInput, weightInput;
    private EditText firstNameInput, lastNameInput;
    private Spinner occupationSpinner;
    private CustomerProfile profile;
    private Button submitButton;
    private RelativeLayout mainContainer;
    /**
     * Stays 0 until the customer confirms the success dialog, then becomes 1; it is sent back as
     * the "status" result extra.
     */
    private int status = 0;
    private TextView firstNameLabel, lastNameLabel, heightLabel, weightLabel, dobLabel, genderLabel, address1Label,
            address2Label, landmarkLabel, pincodeLabel, cityLabel, stateLabel, countryLabel, emergencyFirstNameLabel,
            emergencyLastNameLabel, emergencyPhoneLabel, emergencyEmailLabel, emergencyRelationLabel, screenTitle,
    goalLabel,goalHeader,basicDetailsHeader,addressHeader,additionalDetailsHeader,emergencyHeader;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private ImageButton backButton;
    private LinearLayout navBarLayout;

    /**
     * Fills the inputs from profile. The whole body shares one try, so the first exception, such
     * as a null gender or employment status, stops the remaining fields from being filled and is
     * only logged.
     */
    private void populateForm() {
        try {
            goalInput.setText(profile.getMotivationStatus());
            firstNameInput.setText(profile.getCustomerFirstName());
            lastNameInput.setText(profile.getCustomerLastName());
            heightInput.setText(profile.getCustomerHeight());
            weightInput.setText(profile.getCustomerWeightKg());
            dobInput.setText(profile.getCustomerDob());
            // Any gender other than "male", case ignored, checks the female button.
            if (profile.getCustomerGender().toLowerCase().equals("male")) {
                maleRadio.setChecked(true);
            } else
                femaleRadio.setChecked(true);
            address1Input.setText(profile.getCustomerStreetAddr1());
            address2Input.setText(profile.getCustomerStreetAddr2());
            landmarkInput.setText(profile.getCustomerLandmark());
            pincodeInput.setText(profile.getCustomerPincode());
            cityInput.setText(profile.getCustomerCity());
            stateInput.setText(profile.getCustomerState());
            countryInput.setText(profile.getCustomerCountry());
            emergencyFirstNameInput.setText(profile.getCustomerEmergencyFirstName());
            emergencyLastNameInput.setText(profile.getCustomerEmergencyLastName());
            emergencyEmailInput.setText(profile.getCustomerEmergencyEmail());
            emergencyPhoneInput.setText(profile.getCustomerEmergencyPhoneNo());
            emergencyRelationInput.setText(profile.getCustomerEmergencyRelation());
            // The full word and the short code map to the same spinner position; for example "WK"
            // lowercases to "wk" and selects position 2. Any other value selects position 6.
            // Positions index the R.array.occupation adapter, so they must stay in step with that
            // array's order.
            switch (profile.getCustomerEmploymentStatus().toLowerCase()) {
                case "student":
                    occupationSpinner.setSelection(1);
                    break;
                case "st":
                    occupationSpinner.setSelection(1);
                    break;
                case "working":
                    occupationSpinner.setSelection(2);
                    break;
                case "wk":
                    occupationSpinner.setSelection(2);
                    break;
                case "not_working":
                    occupationSpinner.setSelection(3);
                    break;
                case "nwk":
                    occupationSpinner.setSelection(3);
                    break;
                case "self_employed":
                    occupationSpinner.setSelection(4);
                    break;
                case "se":
                    occupationSpinner.setSelection(4);
                    break;
                case "housewife":
                    occupationSpinner.setSelection(5);
                    break;
                case "hw":
                    occupationSpinner.setSelection(5);
                    break;
                default:
                    occupationSpinner.setSelection(6);
                    break;

            }
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }


    }

    private void updateDobField() {
        // Example: picking 5 March 2024 gives "05/03/2024". SimpleDateFormat prints a year written
        // with three letters in full.
        String dateFormat = "dd/MM/yyy";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        dobInput.setText(sdf.format(calendar.getTime()));

    }

    private void collectFormValues() {
        firstName = firstNameInput.getText().toString().trim();
        lastName = lastNameInput.getText().toString().trim();
        // The email and mobile number come from the loaded profile, not from the form.
        email = profile.getCustomerEmail();
        mobile = profile.getCustomerMobile();
        // Only the names are trimmed; the other fields are sent exactly as typed.
        height = heightInput.getText().toString();
        weight = weightInput.getText().toString();
        // Gender is sent as "male" or "female"; with neither button checked it is "female".
        if (maleRadio.isChecked())
            gender = "male";
        else
            gender = "female";
        dob = dobInput.getText().toString();
        address1 = address1Input.getText().toString();
        address2 = address2Input.getText().toString();
        landmark = landmarkInput.getText().toString();
        city = cityInput.getText().toString();
        state = stateInput.getText().toString();
        pincode = pincodeInput.getText().toString();
        country = countryInput.getText().toString();
        emergencyFirstName = emergencyFirstNameInput.getText().toString();
        emergencyLastName = emergencyLastNameInput.getText().toString();
        emergencyPhone = emergencyPhoneInput.getText().toString();
        emergencyEmail = emergencyEmailInput.getText().toString();
        emergencyRelation = emergencyRelationInput.getText().toString();
        // The organization name is always sent empty.
        organizationName = "";
        goal = goalInput.getText().toString();
        // Maps the selected label, lowercased, to a short code; for example "Working Professional"
        // gives "WK", and any label not listed gives "UK". A saved code only comes back to the
        // same selection if the array's labels line up with both this switch and the one in
        // populateForm.
        switch (occupationSpinner.getSelectedItem().toString().toLowerCase()) {
            case "student":
                occupationCode = "ST";
                break;
            case "working professional":
                occupationCode = "WK";
                break;
            case "not working":
                occupationCode = "NWK";
                break;
            case "self employed":
                occupationCode = "SE";
                break;
            case "housewife":
                occupationCode = "HW";
                break;
            default:
                occupationCode = "UK";
                break;
        }

    }

    private void submitForm() {
        // The loader shown below is hidden by onSuccessEvent or onErrorEvent when the result
        // arrives, or by onDestroy.
        collectFormValues();
        ProfileRepository repository = new ProfileRepository(this);
        repository.updateProfile(firstName, lastName, email, mobile, gender, dob, address1, address2, landmark,
                city, state, pincode, country, emergencyFirstName, emergencyLastName, emergencyPhone,
                emergencyEmail, emergencyRelation, sourceOfPromo, occupationCode, organizationName,goal, height, weight);
        DialogUtils.showDefaultLoader(this);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        // setResult has to come before the activity finishes for the caller to receive code 124
        // and the status.
        setResult(124, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The whole setup shares one try, so an exception in any step skips the steps after it and
        // is only logged.
        try {


            setContentView(R.layout.activity_profile_edit);
            emergencyRelationLabel = findViewById(R.id.eContactPersonRelationLabel);
            emergencyEmailLabel = findViewById(R.id.eContactPersonEmail);
            emergencyPhoneLabel = findViewById(R.id.edtEmergencyPhoneLabel);
            emergencyLastNameLabel = findViewById(R.id.eContactPersonLName);
            emergencyFirstNameLabel = findViewById(R.id.eContactPersonFName);
            countryLabel = findViewById(R.id.enterCountryLabel);
            stateLabel = findViewById(R.id.enterStateLabel);
            cityLabel = findViewById(R.id.enterCityLabel);
            pincodeLabel = findViewById(R.id.enterPinCodeLabel);
            landmarkLabel = findViewById(R.id.enterLandLabel);
            address2Label = findViewById(R.id.enterAdd2Label);
            address1Label = findViewById(R.id.enterAdd1Label);
            genderLabel = findViewById(R.id.enterGenderLabel);
            dobLabel = findViewById(R.id.enterDOBLabel);
            weightLabel = findViewById(R.id.enterWeightLabel);
            heightLabel = findViewById(R.id.enterHeightLabel);
            lastNameLabel = findViewById(R.id.enterLNameLabel);
            firstNameLabel = findViewById(R.id.enterFNameLabel);
            goalLabel=findViewById(R.id.enterGoalLabel);
            screenTitle = findViewById(R.id.screenTitle);
            occupationSpinner = findViewById(R.id.occupationSpinner);
            emergencyLastNameInput = findViewById(R.id.edtEmergencyLName);
            emergencyFirstNameInput = findViewById(R.id.edtEmergencyFName);
            landmarkInput = findViewById(R.id.edtLandmark);
            lastNameInput = findViewById(R.id.enterLName);
            firstNameInput = findViewById(R.id.enterFName);
            submitButton = findViewById(R.id.btnSubmit);
            mainContainer = findViewById(R.id.mainContainer);
            additionalDetailsHeader=findViewById(R.id.additionalDetailsHeader);
            emergencyRelationInput = findViewById(R.id.edtEmergencyRelation);
            emergencyEmailInput = findViewById(R.id.edtEmergencyEmail);
            emergencyPhoneInput = findViewById(R.id.edtEmergencyPhone);
            emergencyHeader=findViewById(R.id.emergencyHeader);
            countryInput = findViewById(R.id.edtCountry);
            stateInput = findViewById(R.id.edtState);
            cityInput = findViewById(R.id.edtCity);
            pincodeInput = findViewById(R.id.edtPincode);
            address2Input = findViewById(R.id.edtAddress2);
            address1Input = findViewById(R.id.edtAddress1);
            addressHeader=findViewById(R.id.addressHEader);
            genderGroup = findViewById(R.id.genderRadioGroup);
            femaleRadio = findViewById(R.id.femaleRadio);
            maleRadio = findViewById(R.id.maleRadio);
            dobInput = findViewById(R.id.enterDOBTxt);
            weightInput = findViewById(R.id.enterWeightTxt);
            heightInput = findViewById(R.id.enterHeightTxt);
            basicDetailsHeader=findViewById(R.id.basicDetailsHeader);
            goalInput=findViewById(R.id.enterGoalTxt);
            goalHeader=findViewById(R.id.goalHeader);
            navBarLayout = findViewById(R.id.navBarLayout);
            backButton = findViewById(R.id.backBtn);


            // If the extra is absent, Gson returns null for profile. populateForm then fails on
            // its first call and leaves the form blank.
            String jsonData = this.getIntent().getStringExtra("data");
            Gson gson = new Gson();
            profile = gson.fromJson(jsonData, CustomerProfile.class);


            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitForm();

                }
            });

            // Gives the same result as onBackPressed, so the top-bar button and the system back
            // key report status the same way.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("status", status);
                    setResult(124, intent);
                finish();
                }
            });

            dobInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // calendar and dateSetListener are assigned further down in onCreate. That
                    // works because they are read only when the field is clicked. The picker opens
                    // on the last chosen date, or on today the first time.
                    new DatePickerDialog(ProfileEditActivity.this, dateSetListener,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)).show();

                }
            });

            calendar = Calendar.getInstance();
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored
                    // unchanged; March arrives as 2.
                    calendar.set(Calendar.YEAR, year);
                    calendar.set(Calendar.MONTH, monthOfYear);
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateDobField();
                }

            };

            // The adapter has to be set before populateForm, whose setSelection positions refer to
            // its items.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.occupation, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            occupationSpinner.setAdapter(adapter);
            populateForm();


        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a loader that may still be showing from submitForm when the screen goes away.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        // Only errors naming this class are handled, so errors posted for other screens are
        // ignored here.
        if (errorResponse.getClassName().equals(this.getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(mainContainer, "Failed to update profile", Snackbar.LENGTH_LONG);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach the @Subscribe methods only between this registration and the unregister in
        // onStop, so a result posted while the activity is stopped is not handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(String data) {
        DialogUtils.hideLoader(this);
        if (data.equals("OK")) {
            DialogUtils.showConfirmDialog(this, "Profile has been updated", "",
                    "OK", "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // status becomes 1 only when the customer taps OK, and it is then
                            // returned to the caller with code 124.
                            status = 1;
                            Intent intent = new Intent();
                            intent.putExtra("status", status);
                            setResult(124, intent);
                            finish();
                        }
                    });

        }
    }


}
