/*
 * Shows a three-page swipe introduction, then sends the user onward once fitness-center details
 * are known. onResume starts a fetch whenever the device is online. onSuccessEvent stores the
 * result in AppApplication.centerInfo and SessionStore, then waits for the logo to load through
 * Glide. The finish and skip buttons both call openNextScreen. That method moves on at once if
 * centerInfo is set, shows a notice if there is no network, or else shows a loader and sets
 * pendingNavigation so the Glide callbacks call it again. EventBus events reach this screen only
 * between onStart and onStop.
 */
package com.zaldeto.arccustomerapp.view.starter;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.common.SessionStore;
import com.zaldeto.arccustomerapp.catalog.FitnessCenterInfo;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.signin.ArcSignIn;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.rd.PageIndicatorView;
import com.yourdeadlift.fyngym.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Three-slide introduction. Finish or skip leads on only after onSuccessEvent has filled
 * AppApplication.centerInfo.
 */
public class AppWalkThroughActivity extends AppCompatActivity {

    /**
     * Visible on pages 0 and 1; hidden on the last page, where finishButton takes its place.
     */
    private Button nextButton;
    private Button skipButton;
    private ImageView finishButton;

    private ViewPager pager;
    private PageIndicatorView pageIndicator;
    /**
     * Index of the page last reported by onPageSelected. The next button advances from it, so it
     * must follow the pager; for example, it becomes 1 after a swipe to the second slide.
     */
    private int currentPage;

    /**
     * Parallel arrays indexed by page position: entry i of titles, descriptions and images all
     * describe slide i. They must keep the same length, because WalkThroughAdapter.getCount reads
     * the length from images alone.
     */
    String[] titles;
    String[] descriptions;
    int[] images;

    /**
     * Set when the user asked to move on before centerInfo arrived. The Glide callbacks in
     * onSuccessEvent check it to resume navigation, and openNextScreen clears it once it can
     * proceed.
     */
    private boolean pendingNavigation = false;

    FragmentManager fragmentManager;

    private FrameLayout fragmentContainer;
    private ImageView dummyImage;

    /**
     * Fills the slide text and drawables at construction, before onCreate hands them to the
     * adapter.
     */
    public AppWalkThroughActivity(){
        titles= new String[]{"Scan on the Go!", "Personlaized workout", "Your virtual assistant"};
        descriptions= new String[]{"Check-in to Gym using QR code and get workout", "Get peersonalized workout with live images to understand posture and reps",
                "Chat with your assistamt for personalized workout plans, reminders, calorie content of foods and much more"};
        images= new int[]{R.drawable.slider1, R.drawable.slider2, R.drawable.slider3};
    }

    private void loadFitnessCenterInfo(){
        FitnessCenterRepository repository= new FitnessCenterRepository(this);
        repository.fetchFitnessCenterInfo(true);
    }


    /**
     * With centerInfo present, marks the walkthrough done and picks the next screen by
     * AppConfig.apiKey. Without it, an offline user gets a notice, and an online user gets a
     * loader while pendingNavigation defers the call.
     */
    private void openNextScreen(){
        if(AppApplication.centerInfo !=null) {
            pendingNavigation = false;
            // Persisting this flag makes SplashScreen skip the walkthrough on later launches.
            AppPrefs.getInstance().setBoolean(AppPrefs.KEY_WALK_THRU_DONE, true);
            // A non-empty key goes to sign-in with isSignIn set and closes this screen. An empty
            // key opens the fitness-center listing instead, leaving this activity on the back
            // stack.
            if (!AppConfig.apiKey.equals("")) {
                Intent intent= new Intent(AppWalkThroughActivity.this, ArcSignIn.class);
                intent.putExtra("isSignIn", true);

                startActivity(intent);
                finish();
            }
            else {
                startActivity(new Intent(AppWalkThroughActivity.this, FCListingActivity.class));
            }
        }else if(!DialogUtils.isNetworkAvailable(this)){
            // The listener does nothing, so the dialog only informs and the user stays on the
            // current slide.
            DialogUtils.showConfirmDialog(this, "Please connect to internet", "Internet Unavailable", "OK", "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
        }else{
            // The loader is hidden by the Glide callbacks in onSuccessEvent, by onErrorEvent or by
            // onDestroy.
            DialogUtils.showDefaultLoader(this);
            pendingNavigation= true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps preview while
        // the app-wide switch is on.
        if (AppApplication.secureScreens) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Lets the layout draw behind the status and navigation bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_app_walk_through);

        dummyImage= findViewById(R.id.dummyImg);
        pageIndicator= findViewById(R.id.pageIndicator);

        // The background image comes from AppConfig.fcImage, independent of the fetched
        // centerInfo.
        DialogUtils.loadImage(this, dummyImage, AppConfig.fcImage, false);
        // One color per slide, in page order, used as the endpoints for the blending in
        // onPageScrolled.
        int[] colors= {ContextCompat.getColor(this, R.color.wtColor1), ContextCompat.getColor(this, R.color.wtColor2), ContextCompat.getColor(this, R.color.wtColor3)};
         finishButton= findViewById(R.id.finishBtn);
         nextButton= findViewById(R.id.nextBtn);
        skipButton= findViewById(R.id.intro_btn_skip);
         pager= findViewById(R.id.container);
        fragmentContainer= findViewById(R.id.fragmentContainer);
        fragmentManager= getSupportFragmentManager();


        final ArgbEvaluator evaluator= new ArgbEvaluator();
        finishButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        // Must match the adapter's page count, which is images.length, three here.
        pageIndicator.setCount(3);
        currentPage= 0;

        WalkThroughAdapter walkThroughAdapter = new WalkThroughAdapter(this, images, titles, descriptions);
        pager.setAdapter(walkThroughAdapter);



        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Blends the color of page i toward page i+1 by the scroll offset v. On the last
                // page the index stays at 2, so colors[3] is never read. For example, i=1 and
                // v=0.5 give the midpoint of colors[1] and colors[2].
                int colorUpdate= (Integer) evaluator.evaluate(v, colors[i], colors[i==2? i: i+1]);
            }

            @Override
            public void onPageSelected(int i) {
                currentPage= i;
                pageIndicator.setSelection(i);
                // The last index, 2, swaps next for finish, so the user cannot advance past the
                // final slide.
                nextButton.setVisibility(i==2? View.GONE: View.VISIBLE);
                finishButton.setVisibility(i==2? View.VISIBLE: View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves one page forward from the tracked index, for example from 0 to 1;
                // onPageSelected then updates currentPage.
                pager.setCurrentItem(currentPage+1);
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextScreen();
            }
        });

        // Skip takes the same route as finish, so it too waits for centerInfo.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNextScreen();
            }
        });

        // When the screen opens offline, this dialog's listener closes the screen, unlike the
        // notice in openNextScreen.
        if(!DialogUtils.isNetworkAvailable(this)){
            DialogUtils.showConfirmDialog(this, "Please connect to internet", "Internet Unavailable", "OK", "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loader still showing so it does not outlive the screen.
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse error){
        DialogUtils.hideLoader(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches on every resume while online, so coming back to the screen after reconnecting
        // tries again.
        if(DialogUtils.isNetworkAvailable(this)){
            loadFitnessCenterInfo();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribers receive events only while registered, so a reply that arrives after onStop
        // is not delivered here.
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

        Glide.with(this) //passing in the activity
                .load(centerInfo.getLogo()) // loading image from the url
                .centerCrop()
                .into(new com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {

                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        DialogUtils.hideLoader(AppWalkThroughActivity.this);
                        // Success and failure of the logo load end the wait the same way, so a
                        // broken logo URL does not block navigation.
                        if(pendingNavigation) {
                            openNextScreen();
                        }
                    }

                   @Override
                   public void onLoadFailed(Exception e, Drawable errorDrawable) {
                       super.onLoadFailed(e, errorDrawable);
                       DialogUtils.hideLoader(AppWalkThroughActivity.this);
                       if(pendingNavigation) {
                           openNextScreen();
                       }
                   }
               });
    }

    /**
     * Builds each slide from the parallel arrays. The returned view is itself the page key, which
     * isViewFromObject compares by identity.
     */
    public class WalkThroughAdapter extends PagerAdapter {
        Context context;
        int[] images;
        String[] titles;

        String[] descriptions;
        LayoutInflater inflater;

        public WalkThroughAdapter(Context context, int[] images, String[] titles, String[] descriptions){
            this.images= images;
            this.titles= titles;
            this.context= context;
            this.descriptions= descriptions;
            inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public int getCount() {
            AppLogger.debug("number "+images.length);
            // Page count follows images.length, so three slides.
            return (images.length);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view== o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i) {

            // Inflated without attaching, so the view can be added explicitly below and returned
            // as the page key.
            ViewGroup layout= (ViewGroup) inflater.inflate(R.layout.walkthrough_item, container, false);
            ImageView walkThroughImage= layout.findViewById(R.id.image);
            walkThroughImage.setImageResource(images[i]);

            TextView descriptionView= (TextView)layout.findViewById(R.id.txtDescription);
            descriptionView.setText(descriptions[i]);

            TextView titleView= (TextView)layout.findViewById(R.id.txtTitle);
            titleView.setText(titles[i]);

            DialogUtils.applyBoldFont(context, titleView);
            DialogUtils.applyRegularFont(context, descriptionView);

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // The cast expects the root of walkthrough_item to be a LinearLayout.
            container.removeView((LinearLayout)object);
        }
    }

}
