/*
 * Contact screen that offers to dial or email the fitness center. On create it takes the center's
 * details from AppApplication.centerInfo when that is present. Otherwise it shows a loader and
 * asks FitnessCenterRepository to load them, and the result arrives on the EventBus as a
 * FitnessCenterInfo (onSuccessEvent) or an ErrorResponse (onErrorEvent). Both the cached path and
 * the success event end in populateContacts, which fills the lists that the call and mail icons
 * offer in a picker dialog. Registration with the bus lasts from onStart to onStop, so events
 * posted while the activity is stopped are not received here.
 */
package com.zaldeto.arccustomerapp.view.dashboard.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.catalog.FitnessCenterInfo;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContactActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageButton backButton;
    private TextView headerView,navBarTitle,titleText,callButton,mailButton;
    private ImageView titleImage,mailIcon,callIcon;
    private RelativeLayout mainContainer;
    private LinearLayout buttonLayout;

    private FitnessCenterInfo fitnessCenter;
    /**
     * Filled by populateContacts. Until the center info is known these lists are empty, so a tap
     * shows a dialog with no entries.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    private List<String> emailAddresses = new ArrayList<>();

    /**
     * optionId is the clicked view's id. callImg dials the picked entry, and any other id sends
     * mail to it; onClick only passes callImg or mailImg.
     */
    private void showOptionsDialog(final int optionId, List<String> options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select an option");
        final String[] optionsArray = options.toArray(new String[options.size()]);
        builder.setItems(optionsArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (optionId){
                    case R.id.callImg:
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call, so no call permission is involved.
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + optionsArray[which]));
                        startActivity(callIntent);
                        break;
                    default:
                        Intent mailIntent = new Intent(Intent.ACTION_SEND);
                        mailIntent.setType("text/plain");
                        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{optionsArray[which]});
                        // The chooser lets the user pick which app handles the plain-text send.
                        // The picked address goes into EXTRA_EMAIL as a one-element array, which
                        // is the form that extra takes.
                        startActivity(Intent.createChooser(mailIntent, "Send mail"));
                }

            }
        });
        builder.show();
    }

    private void fetchFitnessCenter() {

        DialogUtils.showDefaultLoader(ContactActivity.this);
        FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(ContactActivity.this);
        fitnessCenterRepository.loadFitnessCenterInfo();
    }

    /**
     * Each call appends the center's email and mobile, so the lists grow by one entry every time
     * this runs.
     */
    private void populateContacts() {
        emailAddresses.add(fitnessCenter.getEmail());
        phoneNumbers.add(fitnessCenter.getMobile());
    }

    private void setupHeader() {
        DialogUtils.applyBoldFont(this,titleText,callButton,mailButton);
        DialogUtils.applyRegularFont(this,headerView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.callImg:
                showOptionsDialog(v.getId(), phoneNumbers);
                break;
            case R.id.mailImg:
                showOptionsDialog(v.getId(), emailAddresses);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        buttonLayout = (LinearLayout)findViewById(R.id.btnLayout);
        mailButton = (TextView)findViewById(R.id.btnMail);
        callButton = (TextView)findViewById(R.id.btnCall);
        titleText = (TextView)findViewById(R.id.title);
        titleImage = (ImageView)findViewById(R.id.titleImg);
        mainContainer = (RelativeLayout)findViewById(R.id.mainContainer);
        mailIcon = (ImageView)findViewById(R.id.mailImg);
        callIcon = (ImageView)findViewById(R.id.callImg);
        headerView = (TextView)findViewById(R.id.txtHeader);
        backButton = (ImageButton)findViewById(R.id.backBtn);
        navBarTitle = (TextView)findViewById(R.id.navBarTitle);

        backButton.setOnClickListener(this);
        mailIcon.setOnClickListener(this);
        callIcon.setOnClickListener(this);

        // A cached center skips the network load. Otherwise the lists stay empty until
        // onSuccessEvent fires.
        if(AppApplication.centerInfo == null)
            fetchFitnessCenter();
        else{
            fitnessCenter = AppApplication.centerInfo;
            populateContacts();
        }
        setupHeader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a loader that may still be showing if the activity is destroyed before the load
        // finishes.
        DialogUtils.hideLoader(this);
    }

    /**
     * Any ErrorResponse posted while this activity is registered lands here; no check is made of
     * which screen raised it.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse event) {

        DialogUtils.hideLoader(this);
        DialogUtils.showSnackbar(mainContainer,"Failed to load data", Snackbar.LENGTH_LONG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(FitnessCenterInfo event) {

        DialogUtils.hideLoader(this);
        fitnessCenter  = event;
        populateContacts();
    }
}
