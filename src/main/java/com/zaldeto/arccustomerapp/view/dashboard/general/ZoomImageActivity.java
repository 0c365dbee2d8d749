/*
 * Opens a full-screen view of a single image, taken from the "url" Intent extra, in a
 * TouchImageView that lets the user pinch to zoom and pan; the back button finishes the activity.
 */
package com.zaldeto.arccustomerapp.view.dashboard.general;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.ortiz.touchview.TouchImageView;
import com.yourdeadlift.fyngym.R;

public class ZoomImageActivity extends AppCompatActivity {
    private TouchImageView zoomView;
    private RelativeLayout containerLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);

        containerLayout = findViewById(R.id.container);
        zoomView = findViewById(R.id.imageContainer);
        findViewById(R.id.backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String url = getIntent().getStringExtra("url");

        // The image is loaded once on creation; if the extra is missing, url is null and is passed
        // on as is.
        DialogUtils.loadImage(this, zoomView, url, true);

    }

}
