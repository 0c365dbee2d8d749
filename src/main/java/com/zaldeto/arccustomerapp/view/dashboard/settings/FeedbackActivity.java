/*
 * Screen where the user types feedback or a complaint and sends it. Submitting non-empty text
 * hides the keyboard, shows a loader and passes the text to FeedbackService. The outcome comes
 * back over the EventBus, which is registered from onStart to onStop, as either an ApiResponse or
 * an ErrorResponse. A success status shows an alert and clears the field, and an error tagged with
 * this class name shows a snackbar. The contact link opens ContactActivity, and the back button
 * finishes the screen.
 */
package com.zaldeto.arccustomerapp.view.dashboard.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.viewModel.feedback.service.FeedbackService;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedbackActivity extends AppCompatActivity {

    private EditText inputField;
    private ImageButton backButton;
    private TextView headerView,navBarTitle,titleText,hintLabel,contactFirstLine,contactSecondLine,contactButton;
    private Button submitButton;
    private ImageView titleImage;
    private RelativeLayout mainContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        contactSecondLine = (TextView)findViewById(R.id.contactSecLine);
        contactButton = (TextView)findViewById(R.id.contactBtn);
        contactFirstLine = (TextView)findViewById(R.id.contactFirstLine);
        hintLabel = (TextView)findViewById(R.id.hintLabel);
        titleText = (TextView)findViewById(R.id.title);
        titleImage = (ImageView)findViewById(R.id.titleImg);
        mainContainer = (RelativeLayout)findViewById(R.id.mainContainer);
        submitButton = (Button)findViewById(R.id.submitBtn);
        inputField = (EditText)findViewById(R.id.inputField);
        headerView = (TextView)findViewById(R.id.txtHeader);
        backButton = (ImageButton)findViewById(R.id.backBtn);
        navBarTitle = (TextView)findViewById(R.id.navBarTitle);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackActivity.this.finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a length check only, so text made of spaces still counts as input and is
                // sent as typed.
                if(inputField.getText().length() > 0) {
                    inputField.clearFocus();
                    InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(mainContainer.getWindowToken(), 0);

                    DialogUtils.showDefaultLoader(FeedbackActivity.this);
                    // Each accepted tap builds a new FeedbackService for this activity and sends
                    // the field's current text.
                    FeedbackService feedbackService = new FeedbackService(FeedbackActivity.this);
                    feedbackService.sendFeedback(inputField.getText().toString());
                }
                else{
                    DialogUtils.showSnackbar(mainContainer, "Please enter your feedback or complaint before hitting the submit button", Snackbar.LENGTH_SHORT);
                }
            }
        });

        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the same contact screen that the settings menu reaches, on top of this
                // one.
                Intent contactActivity = new Intent(FeedbackActivity.this, ContactActivity.class);
                startActivity(contactActivity);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loader if the screen closes while a send is still waiting.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse event) {

        // Only react to errors raised for this screen
        if(event.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(mainContainer, "Failed to send your response", Snackbar.LENGTH_LONG);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Responses that arrive after onStop has unregistered are missed, and the loader they
        // would have hidden stays up until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Any ApiResponse posted while registered comes here. The loader is hidden on every response,
     * but only the exact status "success" shows the alert and clears the input; any other status
     * leaves the text in place for another try.
     */
    @Subscribe
    public void onSuccessEvent(ApiResponse event) {

        DialogUtils.hideLoader(this);
        if(event.getStatus().equals("success")){
            DialogUtils.showAlert(this,"Feedback Submitted.","Success!");
            inputField.setText("");
        }

    }


}
