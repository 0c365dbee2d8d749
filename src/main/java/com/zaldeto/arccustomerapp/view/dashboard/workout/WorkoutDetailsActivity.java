/*
 * Fetches and shows the full details of one exercise. onCreate reads the exercise id from the
 * launch intent and hides the scroll container. When the id is present, it asks WorkoutClient for
 * the details and shows a loader. The reply arrives over EventBus: onSuccessEvent hides the loader
 * and fills the screen through showDetails, which shows only the sections that have content, and
 * onErrorEvent hides the loader and shows a failure snackbar.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.workout.ExerciseDetails;
import com.zaldeto.arccustomerapp.viewModel.workout.client.WorkoutClient;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WorkoutDetailsActivity extends AppCompatActivity {

    String exerciseId;
    private ImageButton backButton;
    private LinearLayout navBar;
    private TextView navBarTitle;
    private RelativeLayout mainContainer;

    private TextView type;
    private TextView bodyPart;
    private TextView name;
    private ImageView gifImage;
    private ImageView image;
    private TextView instructionLabel;
    private TextView instructionText;
    private TextView tipsLabel;
    private TextView tipsText;
    private TextView benefitsLabel;
    private TextView benefitsText;
    private TextView videoLabel;
    private WebView videoView;
    private TextView descriptionLabel;
    private TextView descriptionText;
    private NestedScrollView scrollContainer;
    private View spacingView;

    /**
     * Each getter is expected to return a non-null string, because every check calls equals on it.
     * An empty string hides both the label and the text of that section.
     */
    private void showDetails(ExerciseDetails details) {
        name.setText(details.getExerciseName());
        bodyPart.setText(details.getBodyPart());
        type.setText(details.getExerciseType());
        // The image view starts hidden and is shown again only when a GIF or image URL is present.
        DialogUtils.hideViews(image);

        // A GIF is preferred over a still image; without either only the spacer is shown.
        if (!details.getExerciseGif().equals("")) {
            DialogUtils.showViews(image);
            DialogUtils.loadImageWithPlaceholder(this, image, details.getExerciseGif(), Boolean.FALSE);
        } else if (!details.getExerciseImage().equals("")) {
            DialogUtils.showViews(image);
            DialogUtils.loadImage(this, image, details.getExerciseImage(), Boolean.FALSE);
        } else {
            DialogUtils.showViews(spacingView);
        }

        if (!details.getExerciseDescription().equals("")) {
            DialogUtils.showViews(descriptionLabel, descriptionText);
            // The Html.fromHtml overload that takes flags exists from API 24 (N), and older
            // devices use the single-argument form. Both turn the HTML markup into styled text.
            // The same split repeats for each section below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descriptionText.setText(Html.fromHtml(details.getExerciseDescription(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                descriptionText.setText(Html.fromHtml(details.getExerciseDescription()));
            }
        } else {
            DialogUtils.hideViews(descriptionLabel, descriptionText);
        }
        if (!details.getExerciseInstructions().equals("")) {
            DialogUtils.showViews(instructionLabel, instructionText);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                instructionText.setText(Html.fromHtml(details.getExerciseInstructions(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                instructionText.setText(Html.fromHtml(details.getExerciseInstructions()));
            }
        } else {
            DialogUtils.hideViews(instructionLabel, instructionText);
        }
        if (!details.getExerciseTips().equals("")) {
            DialogUtils.showViews(tipsLabel, tipsText);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tipsText.setText(Html.fromHtml(details.getExerciseTips(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tipsText.setText(Html.fromHtml(details.getExerciseTips()));
            }
        } else {
            DialogUtils.hideViews(tipsLabel, tipsText);
        }
        if (!details.getExerciseBenefits().equals("")) {
            DialogUtils.showViews(benefitsText, benefitsLabel);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                benefitsText.setText(Html.fromHtml(details.getExerciseBenefits(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                benefitsText.setText(Html.fromHtml(details.getExerciseBenefits()));
            }
        } else {
            DialogUtils.hideViews(benefitsLabel, benefitsText);
        }
        // The container was hidden in onCreate, so the content appears only after the details have
        // arrived and been filled in.
        DialogUtils.showViews(scrollContainer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // When AppApplication.secureScreens is set, the window is marked secure, so
            // screenshots and screen recordings show it blank.
            if (AppApplication.secureScreens)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            setContentView(R.layout.activity_workout_details);

            spacingView = findViewById(R.id.spacingView);
            scrollContainer = (NestedScrollView) findViewById(R.id.container);
            mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);

            benefitsText = (TextView) findViewById(R.id.woBenefits);
            benefitsLabel = (TextView) findViewById(R.id.woBenefitsLabel);
            tipsText = (TextView) findViewById(R.id.woTips);
            tipsLabel = (TextView) findViewById(R.id.woTipsLabel);
            instructionText = (TextView) findViewById(R.id.woInstruction);
            instructionLabel = (TextView) findViewById(R.id.woInstructionLabel);
            descriptionText = (TextView) findViewById(R.id.woDescription);
            descriptionLabel = (TextView) findViewById(R.id.woDescriptionLabel);
            videoView = (WebView) findViewById(R.id.woVideo);
            videoLabel = (TextView) findViewById(R.id.woVideoLabel);
            type = (TextView) findViewById(R.id.woType);
            bodyPart = (TextView) findViewById(R.id.woBodyPart);
            name = (TextView) findViewById(R.id.woName);
            gifImage = (ImageView) findViewById(R.id.woGif);
            image = (ImageView) findViewById(R.id.woImg);

            navBar = (LinearLayout) findViewById(R.id.navBarLayout);
            navBarTitle = (TextView) findViewById(R.id.navBarTitle);
            backButton = (ImageButton) findViewById(R.id.backBtn);

            // The extra key is spelled "excerciseId", and a caller must use exactly that spelling
            // or the id reads as null.
            exerciseId = getIntent().getStringExtra("excerciseId");
            boolean woList = getIntent().getBooleanExtra("woList", false);
            if (woList) {

            }
            WorkoutClient workoutClient = new WorkoutClient(this);
            // With a null or empty id no request is made and no loader is shown, so the screen
            // shows only the snackbar and the container stays hidden.
            if (exerciseId == null || exerciseId.equals("")) {
                DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
            } else {
                workoutClient.loadWorkoutDetails(exerciseId);
                DialogUtils.showDefaultLoader(this);
            }
            DialogUtils.hideViews(scrollContainer);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            DialogUtils.applyBoldFont(this, name, type, descriptionLabel, instructionLabel, tipsLabel, benefitsLabel);
            DialogUtils.applyRegularFont(this, bodyPart, descriptionText, instructionText, tipsText, benefitsText);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loader that is still showing if the screen closes before any response
        // arrives.
        DialogUtils.hideLoader(this);
    }

    /**
     * Only errors that carry this activity's class name are handled here, and they leave the
     * details container hidden.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        if (errorResponse.getClassName().equals(getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so details posted while the screen is
        // stopped are not delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Accepts any ExerciseDetails posted while this screen is started, with no class-name check,
     * and renders it.
     */
    @Subscribe
    public void onSuccessEvent(ExerciseDetails exerciseDetails) {
        DialogUtils.hideLoader(this);
        showDetails(exerciseDetails);
    }
}
