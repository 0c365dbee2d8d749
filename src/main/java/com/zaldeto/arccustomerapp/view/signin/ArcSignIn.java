/*
 * Lets a customer sign in with a mobile number or sign up with profile details on one screen,
 * showing or hiding the sign-up fields to match isSignIn. submit validates the form, shows a
 * loader and hands the request to AuthenticationService. The outcome comes back as EventBus events
 * received while the activity is started: onSignedIn stores the customer and leaves the screen,
 * and onError reports a failure.
 */
package com.zaldeto.arccustomerapp.view.signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.customer.HomeActivity;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.dashboard.chatbot.FitBotActivity;
import com.zaldeto.arccustomerapp.viewModel.authentication.service.AuthenticationService;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sign-in (extra "isSignIn" true) or sign-up. The customer the server returns is stored in AppPrefs
 * and the dashboard opens (the chatbot, for a customer without a workout plan); errors tagged with
 * this class are shown.
 */
public class ArcSignIn extends AppCompatActivity implements View.OnClickListener {

    /**
     * True for sign-in and false for sign-up. It starts from the intent extra and flips on each
     * tap of the switch button, and submit, showMode and onError all read it.
     */
    private boolean isSignIn;
    private TextView fcName, titleText, switchModeButton;
    private ImageView fcLogo;
    private LinearLayout signUpFields;
    private EditText firstNameField, lastNameField, mobileField, emailField, dobField;
    private RadioButton maleButton;
    private Button submitButton;

    /**
     * Only visibility changes, so text typed into the sign-up fields stays when the user switches
     * modes. It must run after onCreate has looked up the views it touches.
     */
    private void showMode() {
        titleText.setText(isSignIn ? "Sign in" : "Sign up");
        submitButton.setText(isSignIn ? "SIGN IN" : "SIGN UP");
        switchModeButton.setText(isSignIn ? "New here? Sign up" : "Already a member? Sign in");
        if (isSignIn) {
            DialogUtils.hideViews(signUpFields);
        } else {
            DialogUtils.showViews(signUpFields);
        }
    }

    /**
     * The mobile number is checked first in both modes, and the loader is shown only after
     * validation passes, so a rejected form leaves no loader to hide. Example: a sign-up with
     * first name "  " trims to "", stops with a field error and sends nothing.
     */
    private void submit() {
        String mobile = mobileField.getText().toString().trim();
        if (!DialogUtils.isValidPhone(mobile)) {
            mobileField.setError("Please enter a valid 10 digit mobile number");
            return;
        }
        AuthenticationService service = new AuthenticationService(this);
        if (isSignIn) {
            DialogUtils.showDefaultLoader(this);
            service.login(mobile);
            return;
        }
        String firstName = firstNameField.getText().toString().trim();
        if (firstName.equals("")) {
            firstNameField.setError("Please enter your first name");
            return;
        }
        DialogUtils.showDefaultLoader(this);
        // Last name, email and the dob field are sent as typed, even when empty. Gender is
        // "Female" whenever the male button is unchecked, including when neither option was
        // picked.
        service.signUp(firstName, lastNameField.getText().toString().trim(), mobile,
                emailField.getText().toString().trim(), maleButton.isChecked() ? "Male" : "Female",
                dobField.getText().toString().trim());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                submit();
                break;
            case R.id.btnSwitchMode:
                isSignIn = !isSignIn;
                showMode();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arc_sign_in);

        fcLogo = (ImageView) findViewById(R.id.fcLogo);
        fcName = (TextView) findViewById(R.id.fcName);
        titleText = (TextView) findViewById(R.id.titleTxt);
        signUpFields = (LinearLayout) findViewById(R.id.signUpFields);
        firstNameField = (EditText) findViewById(R.id.firstNameEdtTxt);
        lastNameField = (EditText) findViewById(R.id.lastNameEdtTxt);
        emailField = (EditText) findViewById(R.id.emailEdtTxt);
        dobField = (EditText) findViewById(R.id.dobEdtTxt);
        maleButton = (RadioButton) findViewById(R.id.maleBtn);
        mobileField = (EditText) findViewById(R.id.mobileEdtTxt);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        switchModeButton = (TextView) findViewById(R.id.btnSwitchMode);

        submitButton.setOnClickListener(this);
        switchModeButton.setOnClickListener(this);

        DialogUtils.loadImage(this, fcLogo, AppConfig.fcImage, false);
        fcName.setText(AppConfig.fcName);
        DialogUtils.applyBoldFont(this, fcName, titleText, submitButton);
        DialogUtils.applyRegularFont(this, firstNameField, lastNameField, mobileField, emailField, dobField, switchModeButton);

        // Without the extra, the screen opens in sign-up mode. showMode runs here because every
        // view it uses has been found by this point.
        isSignIn = getIntent().getBooleanExtra("isSignIn", false);
        showMode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also dismisses a loader that is still showing if the activity ends before a result or
        // error event arrives.
        DialogUtils.hideLoader(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events reach this activity only between onStart and onStop, so anything posted while it
        // is stopped is not delivered. Registering and unregistering must stay paired, because
        // EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSignedIn(HomeActivity customer) {
        DialogUtils.hideLoader(this);
        AppPrefs prefs = AppPrefs.getInstance();
        // The full name joins first and last name with one space, so first "Ana" and last "Li" are
        // saved as "Ana Li". The logged-in flag is written only after every profile value.
        prefs.setString(AppPrefs.KEY_USER_ID, customer.getUserId());
        prefs.setString(AppPrefs.KEY_USER_F_NAME, customer.getFirstName());
        prefs.setString(AppPrefs.KEY_USER_NAME, customer.getFirstName() + " " + customer.getLastName());
        prefs.setString(AppPrefs.KEY_USER_EMAIL, customer.getEmail());
        prefs.setString(AppPrefs.KEY_USER_MOBILE, customer.getMobile());
        prefs.setString(AppPrefs.KEY_USER_DP_URL, customer.getProfilePic());
        prefs.setString(AppPrefs.KEY_USER_COVER_URL, customer.getCoverPic());
        prefs.setString(AppPrefs.KEY_USER_STATUS, customer.getMotivationStatus());
        prefs.setBoolean(AppPrefs.KEY_USER_LOGGED_IN, true);

        // A customer without a workout plan meets the chatbot first; its back button opens the dashboard.
        startActivity("0".equals(customer.getCheckList().getIsPersonalized()) ? new Intent(this, FitBotActivity.class).putExtra("from", "Login") : new Intent(this, AppHomePageActitvity.class));
        // finish removes the sign-in screen, so pressing back on the next screen does not return
        // here.
        finish();
    }

    @Subscribe
    public void onError(ErrorResponse errorResponse) {
        // Errors tagged with another class name are ignored here, and that screen's loader is left
        // alone. The dialog title follows the mode in effect at the time of the error.
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showAlert(this, errorResponse.getMessage(), isSignIn ? "Sign in failed" : "Sign up failed");
        }
    }
}
