/*
 * Shows the brand video layout; the activity has no logic beyond setting its content view.
 */
package com.zaldeto.arccustomerapp.view.starter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.yourdeadlift.fyngym.R;

public class BrandVideoActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_video);
    }
}
