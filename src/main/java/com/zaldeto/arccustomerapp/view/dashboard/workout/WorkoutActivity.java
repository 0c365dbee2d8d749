/*
 * Hosts BodyPartWiseWorkoutFragment in the fragment container and acts as its
 * WorkoutFragmentListener. When the fragment asks to personalize, the activity opens
 * FitBotActivity for a result, using a slide transition.
 */
package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.zaldeto.arccustomerapp.view.dashboard.chatbot.FitBotActivity;
import com.yourdeadlift.fyngym.R;

public class WorkoutActivity extends AppCompatActivity implements BodyPartWiseWorkoutFragment.WorkoutFragmentListener {

    private ImageButton backButton;
    private RelativeLayout mainContainer;
    private FrameLayout frameContainer;
    FragmentManager fragmentManager;
    /**
     * Request code passed to startActivityForResult when FitBotActivity is opened.
     */
    int requestCode = 123;

    @Override
    public void onPersonalizeRequested() {
        Intent intent = new Intent(WorkoutActivity.this, FitBotActivity.class);
        intent.putExtra("from", "Home");
        ActivityOptions options = ActivityOptions.makeCustomAnimation(WorkoutActivity.this, R.anim.slide_up, R.anim.slide_down);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);
        mainContainer = findViewById(R.id.mainContainer);
        frameContainer = findViewById(R.id.fragmentContainer);
        backButton = findViewById(R.id.backBtn);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) // a recreated screen gets its fragment back from the saved state
            fragmentManager.beginTransaction().add(R.id.fragmentContainer, new BodyPartWiseWorkoutFragment(), "111").commit();
    }
}
