/*
 * Shows the signed-in customer's profile and lets them change their profile picture.
 * ProfileRepository never returns data directly: loadProfile starts a fetch and shows a loader,
 * and the result reaches the onSuccessEvent and onErrorEvent subscribers. Those subscribers
 * receive events only between the EventBus registration in onStart and the unregistration in
 * onStop. A received CustomerProfile is kept in the profile field, written to the views and to
 * AppPrefs by showProfile, and passed as JSON to ProfileEditActivity. A gallery image picked after
 * a storage-permission check is shown as a circular drawable and uploaded Base64-encoded, and an
 * ApiResponse event then fetches the profile again.
 */
package com.zaldeto.arccustomerapp.view.dashboard.profile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.CursorLoader;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.CustomerProfile;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.viewModel.profile.repository.ProfileRepository;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.yourdeadlift.fyngym.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * All views are looked up once in onCreate, and the profile field stays null until the first
 * CustomerProfile event arrives.
 */
public class UserProfileActivity extends AppCompatActivity {

    private static String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private TextView bodyStatsHeader;
    private TextView txtHeight;
    private TextView txtWeight;
    private TextView emergencyContactDetails;
    private TextView txtEName;
    private TextView txtEMobile;
    private TextView txtEEmail;
    private TextView txtERelation;
    private TextView additionalDetails;
    private TextView txtOccupation;
    private RelativeLayout mainContainer;
    private ImageView navEditBtn;
    private TextView editDP;
    private CustomerProfile profile;
    /**
     * Request code used when opening ProfileEditActivity; the gallery picker uses 2 instead.
     */
    private int editRequestCode = 124;
    private TextView txtAgeGender;
    private TextView checkIns;
    private TextView checkInsLabel;
    private TextView weight;
    private TextView weightLabel;
    private TextView height;
    private TextView heightLabel;
    private LinearLayout bodyStatsView;
    private View div1;
    private TextView levelLabel;
    private TextView level;
    private TextView goalLabel;
    private TextView goal;
    private LinearLayout levelLayout;
    private View div2;
    private TextView aboutLabel;
    private TextView emailLabel;
    private TextView email;
    private TextView phoneLabel;
    private TextView phone;
    private LinearLayout aboutLayout;
    private TextView memberIdNoL;
    private TextView memberId;
    private ImageButton backBtn;
    private LinearLayout navBarLayout;
    private ImageView userImage;
    private TextView txtUserName;
    private TextView txtGoal;
    private LinearLayout nameImgCard;
    private TextView txtLocation;
    private LinearLayout locationLay;
    private TextView txtPhone;
    private LinearLayout phoneLay;
    private TextView txtEmail;
    private LinearLayout emailLay;
    private TextView txtDOB;
    private LinearLayout dobLay;

    /**
     * Turns a content Uri into a file path by reading the DATA column of the first row the
     * provider returns. loadInBackground runs the query synchronously on the calling thread, which
     * here is the main thread inside a Glide callback. The method expects at least one row, and
     * getColumnIndexOrThrow throws IllegalArgumentException when the column is missing. The cursor
     * is closed before the path is returned.
     */
    private String getImagePath(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        CursorLoader loader = new CursorLoader(this, uri, filePathColumn, null, null, null);
        Cursor cursor = loader.loadInBackground();

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String path = cursor.getString(column_index);
        cursor.close();

        return path;
    }

    /**
     * Both the profile image and the edit-picture label call this. TedPermission asks for both
     * storage permissions together, and its grant callback opens the system gallery with
     * ACTION_PICK under request code 2, which onActivityResult handles. On denial the library
     * shows the dialog configured here, with a button to the app settings, and the listener adds a
     * snackbar.
     */
    private void requestStoragePermission() {

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 2);
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                DialogUtils.showSnackbar(mainContainer, "Permission denied!", Snackbar.LENGTH_LONG);
            }

        };

        TedPermission.Builder builder = TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setDeniedTitle("Permission denied")
                .setDeniedMessage("If you reject this permission, you will be unable to use this service\n\nPlease turn on permissions in Settings")
                .setGotoSettingButtonText("Go To Settings")
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

        // check() starts the request; the outcome arrives later through the listener, not as a
        // return value.
        builder.check();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the profile when the result code equals editRequestCode and the returned
        // "status" extra is 1; a result without that extra reads as 0 and skips the reload.
        if (resultCode == editRequestCode && data.getIntExtra("status", 0) == 1) {
            loadProfile();
        }

        // Image picked from the gallery
        if (requestCode == 2) {
            // A cancelled pick does not return RESULT_OK, so nothing further happens.
            if (resultCode == Activity.RESULT_OK) {

                final Uri selectedImage = data.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Reads the file path behind the picked Uri and assumes the first row exists. When
                // this path gives no readable file, the decode step further down falls back to the
                // content stream.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                final String imagePath = cursor.getString(columnIndex);
                cursor.close();

                // Glide loads the picked image centre-cropped for the view. setResource runs once
                // that bitmap is ready, and the upload starts from inside it, so nothing is sent
                // until the preview has loaded.
                Glide.with(this).load(data.getData())
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(userImage) {
                            @Override
                            protected void setResource(Bitmap resource) {

                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);

                                userImage.setImageDrawable(circularBitmapDrawable);


                                // This loader stays up until an ApiResponse or ErrorResponse event
                                // hides it.
                                DialogUtils.showDefaultLoader(UserProfileActivity.this);
                                // onErrorEvent compares against the "UPLOAD_PIC" tag to show the
                                // upload-failure message instead of the load-failure one.
                                ProfileRepository repository = new ProfileRepository(UserProfileActivity.this, "UPLOAD_PIC");

                                AppLogger.debug("Profile pic url: " + imagePath);
                                // The upload is decoded from the file at imagePath rather than
                                // taken from Glide's cropped bitmap, so the full picture is sent,
                                // not the preview.
                                Bitmap bm = BitmapFactory.decodeFile(imagePath);
                                if (bm == null) { // no readable file at the path: the picked content itself is decoded
                                    try {
                                        bm = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                                    } catch (java.io.FileNotFoundException e) {
                                        AppLogger.error(e.getLocalizedMessage());
                                    }
                                }
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Re-encodes as JPEG at quality 100 whatever the source format, so
                                // a PNG pick is still sent as JPEG bytes; only the extension below
                                // keeps the original suffix.
                                bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                                byte[] byteArrayImage = baos.toByteArray();

                                // Base64.DEFAULT wraps the output with line breaks, and those
                                // become part of the string that is sent.
                                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                                // getImagePath repeats the earlier DATA-column query on the same
                                // Uri.
                                File sourceFile = new File(getImagePath(selectedImage));

                                // The extension keeps the leading dot, e.g.
                                // "/sdcard/DCIM/pic.jpg" gives ".jpg"; a path without a dot gives "".
                                String extension = imagePath.lastIndexOf(".") < 0 ? "" : imagePath.substring(imagePath.lastIndexOf("."));
                                // The result of the upload comes back later as an ApiResponse or
                                // ErrorResponse event.
                                repository.uploadPicture(encodedImage, extension);
                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while inflating or wiring the views is logged, and the rest of onCreate is
        // skipped, leaving the screen partly set up.
        try {
            setContentView(R.layout.activity_user_profile);

            memberId = findViewById(R.id.memberId);
            memberIdNoL = findViewById(R.id.memberIdNoL);

            aboutLayout = findViewById(R.id.aboutLayout);
            phone = findViewById(R.id.phone);
            phoneLabel = findViewById(R.id.phoneLabel);
            email = findViewById(R.id.email);
            emailLabel = findViewById(R.id.emailLabel);
            aboutLabel = findViewById(R.id.aboutLabel);
            div2 = findViewById(R.id.div2);
            levelLayout = findViewById(R.id.levelLayout);
            goal = findViewById(R.id.goal);
            goalLabel = findViewById(R.id.goalLabel);
            level = findViewById(R.id.level);
            levelLabel = findViewById(R.id.levelLabel);
            div1 = findViewById(R.id.div1);
            bodyStatsView = findViewById(R.id.bodyStatsView);
            heightLabel = findViewById(R.id.heightLabel);
            height = findViewById(R.id.height);
            weightLabel = findViewById(R.id.weightLabel);
            weight = findViewById(R.id.weight);
            checkInsLabel = findViewById(R.id.checkInsLabel);
            checkIns = findViewById(R.id.checkIns);
            txtAgeGender = findViewById(R.id.txtAgeGender);
            navEditBtn = findViewById(R.id.navEditBtn);

            //layout elements
            mainContainer = findViewById(R.id.mainContainer);

            //labels
            txtOccupation = findViewById(R.id.txtOccupation);
            additionalDetails = findViewById(R.id.additionalDetails);
            txtERelation = findViewById(R.id.txtERelation);
            txtEEmail = findViewById(R.id.txtEEmail);
            txtEMobile = findViewById(R.id.txtEMobile);
            txtEName = findViewById(R.id.txtEName);
            emergencyContactDetails = findViewById(R.id.emergencyContactDetails);
            txtWeight = findViewById(R.id.txtWeight);
            txtHeight = findViewById(R.id.txtHeight);
            bodyStatsHeader = findViewById(R.id.bodyStatsHeader);


            dobLay = findViewById(R.id.dobLay);
            txtDOB = findViewById(R.id.txtDOB);

            emailLay = findViewById(R.id.emailLay);
            txtEmail = findViewById(R.id.txtEmail);

            phoneLay = findViewById(R.id.phoneLay);
            txtPhone = findViewById(R.id.txtPhone);

            locationLay = findViewById(R.id.locationLay);
            txtLocation = findViewById(R.id.txtLocation);

            nameImgCard = findViewById(R.id.nameImgCard);
            txtGoal = findViewById(R.id.txtGoal);
            txtUserName = findViewById(R.id.txtUserName);
            userImage = findViewById(R.id.userImage);
            navBarLayout = findViewById(R.id.navBarLayout);
            backBtn = findViewById(R.id.backBtn);
            editDP = findViewById(R.id.editDP);

            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();

                }
            });


            // The profile goes to the edit screen as Gson JSON under "data" only once it has
            // loaded; before the first fetch completes, the edit screen opens with no extra.
            navEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserProfileActivity.this, ProfileEditActivity.class);
                    if (profile != null) {
                        Gson serializer = new Gson();
                        String profileString = serializer.toJson(profile);
                        intent.putExtra("data", profileString);
                    }

                    startActivityForResult(intent, editRequestCode);
                }
            });

            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            });

            editDP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestStoragePermission();
                }
            });


            // The fetch result arrives later through EventBus, so applyFonts styles the views
            // before any profile text is set.
            loadProfile();
            applyFonts();

        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }

    }

    /**
     * Starts the fetch and then shows the loader. The repository posts the result to EventBus, so
     * the CustomerProfile or ErrorResponse subscriber hides the loader. Callers are onCreate,
     * onActivityResult after the edit screen, and the ApiResponse subscriber.
     */
    private void loadProfile() {
        ProfileRepository repository = new ProfileRepository(this);
        repository.fetchProfile();

        DialogUtils.showDefaultLoader(this);
    }

    /**
     * Fills the views from the profile field, which must be non-null; the only caller sets it
     * first.
     */
    private void showProfile() {

        try {
            DialogUtils.loadImage(this, userImage, profile.getCustomerProfilePic(), false);
            // Names are upper-cased for display only; the AppPrefs writes below store them as
            // received.
            txtUserName.setText(profile.getCustomerFirstName().toUpperCase() + " " + profile.getCustomerLastName().toUpperCase());
            txtGoal.setText(profile.getMotivationStatus());

            goal.setText(profile.getCustomerGoal());
            level.setText(profile.getCustomerLevel());


            // Any gender other than "male" in some letter case shows as "Female"; for example,
            // "male" and "MALE" both give "Male".
            String gender = profile.getCustomerGender().toUpperCase().equals("MALE") ? "Male" : "Female";


            txtAgeGender.setText(profile.getCustomerAge() + " " + gender);


            checkIns.setText(profile.getTotalCheckins());


            txtLocation.setText(profile.getCustomerCity());
            phone.setText(profile.getCustomerMobile());
            email.setText(profile.getCustomerEmail());

            height.setText(profile.getCustomerHeight());
            weight.setText(profile.getCustomerWeightKg());

            // These writes come after every view update, so an exception from any getter above
            // jumps to the catch and leaves the stored name and picture URL unchanged.
            AppPrefs.getInstance().setString(AppPrefs.KEY_USER_F_NAME, profile.getCustomerFirstName());
            AppPrefs.getInstance().setString(AppPrefs.KEY_USER_NAME, profile.getCustomerFirstName() + " " + profile.getCustomerLastName());
            AppPrefs.getInstance().setString(AppPrefs.KEY_USER_DP_URL, profile.getCustomerProfilePic());


            memberId.setText(profile.getMemberId());

        } catch (Exception e) {
        }

    }

    /**
     * Bold goes to the name, the stat values and the section labels, and regular to the remaining
     * text views.
     */
    private void applyFonts() {
        DialogUtils.applyBoldFont(this, txtUserName, checkIns,  weight, height, levelLabel, goalLabel, aboutLabel);
        DialogUtils.applyRegularFont(this, txtAgeGender, txtGoal, editDP, checkInsLabel, weightLabel, heightLabel, level, goal, emailLabel, email, phoneLabel, phone, memberIdNoL, memberId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loader that is still showing when the activity is destroyed, for example
        // when the user leaves during a fetch.
        DialogUtils.hideLoader(this);
    }

    /**
     * Every ErrorResponse hides the loader. The snackbar depends on the tag: this activity's class
     * name means a failed fetch, "UPLOAD_PIC" means a failed upload, and any other tag shows
     * nothing.
     */
    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        DialogUtils.hideLoader(this);
        if (errorResponse.getClassName().equals(this.getClass().getName()))
            DialogUtils.showSnackbar(mainContainer, "Failed to load data", Snackbar.LENGTH_LONG);
        else if (errorResponse.getClassName().equals("UPLOAD_PIC"))
            DialogUtils.showSnackbar(mainContainer, "Failed to update Profile Picture", Snackbar.LENGTH_LONG);
        AppLogger.debug(errorResponse.getMessage());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means the subscribers receive events only
        // while the activity is started; events posted while it is stopped are not delivered to
        // them.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Receives the fetched profile and stores it for the edit button before rendering it.
     */
    @Subscribe
    public void onSuccessEvent(CustomerProfile profile) {
        DialogUtils.hideLoader(this);
        this.profile = profile;
        showProfile();
    }

    /**
     * After an ApiResponse the profile is fetched again so the new picture URL reaches the view
     * and AppPrefs, and the profilePicUploaded flag on AppApplication is set.
     */
    @Subscribe
    public void onSuccessEvent(ApiResponse response) {
        DialogUtils.hideLoader(this);
        loadProfile();
        AppApplication.profilePicUploaded = true;
    }
}
