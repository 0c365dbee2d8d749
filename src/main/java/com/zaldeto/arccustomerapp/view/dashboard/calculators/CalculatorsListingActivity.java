/*
 * A full-screen list of calculators is shown in a two-column grid backed by CalculatorsAdapter,
 * and the back button closes the screen. All layout wiring happens once in onCreate, after the
 * optional secure-window flag.
 */
package com.zaldeto.arccustomerapp.view.dashboard.calculators;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.calculators.adapter.CalculatorsAdapter;
import com.yourdeadlift.fyngym.R;

public class CalculatorsListingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When AppApplication.secureScreens is set, FLAG_SECURE blocks screenshots and hides the window in the
        // recent-apps preview. It is set before setContentView, so the flag is in place before any
        // content is shown.
        if (AppApplication.secureScreens) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }

        setContentView(R.layout.activity_calculators_listing);

        // The back button only finishes this activity, returning to whatever screen launched it.
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView heading = (TextView)findViewById(R.id.screenTitle);
        // The title view gets the app's bold font through DialogUtils.
        DialogUtils.applyBoldFont(CalculatorsListingActivity.this, heading);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rvCalculators);
        // setHasFixedSize lets RecyclerView skip re-measuring itself when items change, which fits
        // here because the item count comes from a fixed config array.
        rv.setHasFixedSize(true);
        // The span count of 2 lays the calculator cards out two per row.
        rv.setLayoutManager(new GridLayoutManager(this,2));
        // The adapter reads its titles, icons and HTML from static AppConfig arrays, so no data is
        // passed in here.
        CalculatorsAdapter adapter = new CalculatorsAdapter(this);
        rv.setAdapter(adapter);

    }
}
