/*
 * Activity that only inflates the activity_plans layout, with no fields, listeners or data loading
 * of its own.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.yourdeadlift.fyngym.R;

public class PlansActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
    }
}
