/*
 * Launch screen that shows the configured center name and banner, then decides where to go. With
 * no AppConfig.apiKey it opens the branch listing, and with the walkthrough not yet done it opens
 * AppWalkThroughActivity. Otherwise it fetches center info when AppConfig.fcLat is empty, or waits
 * one second and calls navigateOnward, which picks home or sign-in by the stored user id. A fetch
 * result reaches onSuccessEvent, which stores it and navigates, or onErrorEvent, which shows an
 * alert and stays here.
 */
package com.zaldeto.arccustomerapp.view.starter;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.catalog.FitnessCenterInfo;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SplashScreen extends AppCompatActivity {
    private TextView fcName;
    private ImageView gymBanner;

    /**
     * A stored non-empty user id goes to the home page; otherwise sign-in opens with isSignIn set.
     * The splash closes in both cases.
     */
    private void navigateOnward() {
        if(!AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID,"").equals(""))
            startActivity(new Intent(this, AppHomePageActitvity.class));
        else{
            Intent i= new Intent(SplashScreen.this, ArcSignIn.class);
            i.putExtra("isSignIn", true);

            startActivity(i);
            finish();
        }
        finish();
    }

    /**
     * The loader stays until onErrorEvent or onDestroy hides it; onSuccessEvent navigates and
     * finishes, which reaches onDestroy.
     */
    private void loadFitnessCenterInfo(){
        FitnessCenterRepository repository= new FitnessCenterRepository(this);
        repository.fetchFitnessCenterInfo(true);
        DialogUtils.showDefaultLoader(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the main theme before the layout is inflated so the views take its styling.
        setTheme(R.style.AppTheme);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        // Any exception during setup is logged and swallowed, which leaves the user on the splash
        // with no navigation scheduled.
        try{
            fcName =(TextView) findViewById(R.id.fcName);
            gymBanner= (ImageView) findViewById(R.id.gymBannerImg);
            AppLogger.error("In spalsh screen"+ AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID,""));

            try {
                // Keeps the logged-in flag in line with the stored id: no id means not logged in.
                if (AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "").equals("")) {
                    AppLogger.error("Is user id in is empty");
                    AppPrefs.getInstance().setBoolean(AppPrefs.KEY_USER_LOGGED_IN, false);
                }
            }catch (Exception e){
                AppLogger.error(e.getLocalizedMessage());
            }

            DialogUtils.loadImage(this, gymBanner, AppConfig.fcImage,false);

            fcName.setText(AppConfig.fcName);
            DialogUtils.applyBoldFont(this, fcName);
            Animation animation= AnimationUtils.loadAnimation(this, R.anim.pop);
            gymBanner.startAnimation(animation);

            // The API-key check comes first, so the listing flow skips the walkthrough entirely.
            if(AppConfig.apiKey.equals("")){
                startActivity(new Intent(SplashScreen.this, FCListingActivity.class));
                finish();
            }else{
                // AppWalkThroughActivity sets this flag when the user moves past it.
                if(!AppPrefs.getInstance().getBoolean(AppPrefs.KEY_WALK_THRU_DONE, false)) {
                    AppLogger.error("Walkthrough not done");
                    startActivity(new Intent(SplashScreen.this, AppWalkThroughActivity.class));
                    finish();

                }else{
                    AppLogger.error("Walkthrough done");
                    // Only an empty AppConfig.fcLat triggers the fetch; with a value present, the
                    // screen just waits one second.
                    if (AppConfig.fcLat.equals("")) {
                        if (!DialogUtils.isNetworkAvailable(this)) {
                            // The listener closes the splash, so launch ends here while offline.
                            DialogUtils.showConfirmDialog(this, "Please connect to internet", "Internet Unavailable", "OK", "Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            });
                        } else {
                            loadFitnessCenterInfo();
                        }
                    } else {
                        // The one-second delay keeps the splash and its pop animation on screen
                        // before navigateOnward runs.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                navigateOnward();
                            }
                        }, 1000);
                    }
                }


            }

        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides any loader left by loadFitnessCenterInfo.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse){
        DialogUtils.hideLoader(this);
        DialogUtils.showAlert(this, "Something went wrong!", "Server Error");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started; a reply that arrives after onStop is not delivered to
        // this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(FitnessCenterInfo centerInfo){
        AppApplication.centerInfo =centerInfo;
        SessionStore.getInstance().setFcName(centerInfo.getName());
        SessionStore.getInstance().setFcImage(centerInfo.getLogo());
        SessionStore.getInstance().setFcLat(centerInfo.getLat());
        SessionStore.getInstance().setFcLng(centerInfo.getLng());

        navigateOnward();
    }
}
