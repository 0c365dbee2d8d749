/*
 * Scans a QR code with the camera and checks the user in with the decoded text. The preview starts
 * once TedPermission reports the camera permission as granted, and tapping the scanner view starts
 * it again. Each decode sends the trimmed text to FitnessCenterRepository.checkIn and shows a
 * loader. The outcome arrives through EventBus, which is registered from onStart to onStop. On
 * success, the redirect link either returns a result code to the caller or opens a subscriptions,
 * workout list, exercise detail or web view screen.
 */
package com.zaldeto.arccustomerapp.view.dashboard.home;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.CheckIn;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.UserSubscriptionsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutDetailsActivity;
import com.zaldeto.arccustomerapp.view.dashboard.workout.WorkoutListingActivity;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QRScanner extends AppCompatActivity {

    private CodeScannerView scannerView;
    private CodeScanner codeScanner;
    private RelativeLayout topLayout;


    /**
     * Grant starts the camera preview; denial shows the camera rationale snackbar. The denied
     * title, message and settings button text configure the dialog TedPermission shows on denial.
     * Any exception while building or checking is swallowed.
     */
    private void requestCameraPermission() {
        try {
            PermissionListener permissionListener = new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    codeScanner.startPreview();
                }

                @Override
                public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    DialogUtils.showSnackbar(topLayout, getString(R.string.permission_camera_rationale), Snackbar.LENGTH_LONG);
                }

            };

            TedPermission.Builder handler = TedPermission.with(this).setPermissionListener(permissionListener)
                    .setDeniedTitle("Permission denied")
                    .setDeniedMessage("If you reject this permission,you will be unable to use this service\n\nPlease turn on permissions in Settings")
                    .setGotoSettingButtonText("Go To Settings")
                    .setPermissions(new String[]{Manifest.permission.CAMERA});
            handler.check();

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscanner);
        try {
            topLayout = (RelativeLayout) findViewById(R.id.topLayout);
            scannerView = (CodeScannerView) findViewById(R.id.scanner_view);
            CodeScannerView scannerView = (CodeScannerView) findViewById(R.id.scanner_view);
            codeScanner = new CodeScanner(this, scannerView);
            // The handler hops to the UI thread before starting the check-in and showing the
            // loader, because the loader touches views.
            codeScanner.setDecodeCallback(new DecodeCallback() {
                @Override
                public void onDecoded(Result result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Surrounding whitespace is trimmed from the scanned text before it is
                            // sent. Both event handlers hide the loader shown next.
                            new FitnessCenterRepository(QRScanner.this).checkIn(result.getText().trim());
                            DialogUtils.showDefaultLoader(QRScanner.this);
                        }
                    });
                }
            });
            // Tapping the scanner view calls startPreview again.
            scannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    codeScanner.startPreview();
                }
            });
            requestCameraPermission();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Guarded because onCreate swallows its own exceptions, so codeScanner may never have
            // been created.
            codeScanner.releaseResources();
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    /**
     * Any ErrorResponse posted while this screen is registered is handled, whatever class it
     * names.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        DialogUtils.hideLoader(this);
        DialogUtils.showSnackbar(topLayout, "Something went wrong!. Try again.", Snackbar.LENGTH_LONG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events posted after onStop do not reach this screen, because it unregisters there.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(CheckIn checkIn) {
        DialogUtils.hideLoader(this);
        // The check-in id is kept in AppApplication.checkInId for later screens.
        AppApplication.checkInId = checkIn.getCheckedInId();
        // Route to the screen that matches the scanned code's type
        switch (checkIn.getRedirectLink().toUpperCase()) {
            // Plain check-in returns result code 0, and "PERSONALIZE" below returns 45. The caller
            // tells the two apart by that code.
            case "CHECKIN":
                setResult(0, new Intent());
                finish();
                break;
            case "PERSONALIZE":
                setResult(45, new Intent());
                finish();
                break;
            // The link is upper-cased before matching, so "subscription" and "Subscription" both
            // land here.
            case "SUBSCRIPTION":
                startActivity(new Intent(this, UserSubscriptionsActivity.class));
                finish();
                break;
            // The workout list receives the body part id, the check-in id and today's body part
            // title, with makeSilentCall set to false.
            case "EXERCISES": {
                Intent intent = new Intent(QRScanner.this, WorkoutListingActivity.class);
                intent.putExtra("bodyPartId", checkIn.getScanBodyPartId());
                intent.putExtra("makeSilentCall", false);
                intent.putExtra("checkInID", checkIn.getCheckedInId());
                intent.putExtra("title", checkIn.getTodaysBodyPartWorkout());
                startActivity(intent);
                finish();
                break;
            }
            case "SINGLE_EXERCISE": {
                Intent intent = new Intent(QRScanner.this, WorkoutDetailsActivity.class);
                // For a single exercise, the scanned body part id is passed as the exercise id.
                intent.putExtra("excerciseId", checkIn.getScanBodyPartId());
                startActivity(intent);
                finish();
                break;
            }
            // Any other link opens the blog URL in a web view. This branch does not call finish(),
            // so the scanner stays in the back stack.
            default:
                Intent intent = new Intent(QRScanner.this, ArcWebViewActivity.class);
                intent.putExtra("url", checkIn.getBlogWebUrl());
                startActivity(intent);
                break;
        }
    }
}
