/*
 * Lists the user's membership subscriptions in a horizontal RecyclerView and starts their
 * purchase. Requests go out through FitnessCenterRepository, and results come back as EventBus
 * events: a list of MembershipPlanDetail fills the list, a PaymentTransaction opens the payment
 * screen, and an ErrorResponse tagged with this class shows a snackbar. Purchase state is held in
 * selectedPosition and the subscriptions field, and subscriptionAdded and the retry path both read
 * them, so purchaseSubscription must run before subscriptionAdded. After payment, onActivityResult
 * shows a success or failure dialog whose actions reload the list or retry the same purchase.
 */
package com.zaldeto.arccustomerapp.view.dashboard.subscriptions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.catalog.model.PaymentTransaction;
import com.zaldeto.arccustomerapp.catalog.model.MembershipPlanDetail;
import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.payment.YDLPaymentActivity;
import com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter.TrainersListActivity;
import com.zaldeto.arccustomerapp.view.dashboard.subscriptions.adapters.SubscriptionsAdapter;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserSubscriptionsActivity extends AppCompatActivity {

    private TextView ptMembershipsBtn;
    private RecyclerView subscriptionsRecyclerView;
    private List<MembershipPlanDetail> subscriptions;
    private SubscriptionsAdapter subscriptionsAdapter;
    private LinearLayout navBarLayout;
    private TextView navBarTitle,membershipTitle;
    private ImageButton backBtn;
    /**
     * Index into subscriptions of the plan being bought; it is set in purchaseSubscription and
     * read when the payment transaction arrives and again on retry.
     */
    public int selectedPosition;
    private RelativeLayout mainContainer;
    /**
     * Passed to startActivityForResult for the payment screen and compared with the result code in
     * onActivityResult.
     */
    public static int paymentRequestCode = 777;
    TextView browseMembershipsBtn;
    private ImageView titleImage;


    /**
     * Request the user's subscriptions; the result arrives in onSuccessEvent
     */
    private void loadSubscriptions(){
        // Each call builds a new repository; the loader is shown after the request, and
        // onSuccessEvent or a matching onErrorEvent hides it.
        FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(UserSubscriptionsActivity.this);
        fitnessCenterRepository.loadSubscriptions();

        DialogUtils.showDefaultLoader(UserSubscriptionsActivity.this);
    }

    /**
     * Display the subscriptions in a recycler view
     */
    private void setupRecycler(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // The screen width in pixels goes to the adapter, which is rebuilt from the current list
        // each time new data arrives.
        int screenWidth = displayMetrics.widthPixels;

        this.subscriptionsRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        this.subscriptionsAdapter = new SubscriptionsAdapter(this.subscriptions, this,screenWidth);
        this.subscriptionsRecyclerView.setAdapter(this.subscriptionsAdapter);
    }

    /**
     * purchase a subscription
     * @param position integer which is the position on the recycler adapter
     */
    public void purchaseSubscription(Integer position){
        DialogUtils.showDefaultLoader(UserSubscriptionsActivity.this);
        FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(UserSubscriptionsActivity.this);
        // selectedPosition is stored before the request so subscriptionAdded can find this plan's
        // price; the two trailing arguments are passed as empty strings.
        this.selectedPosition = position;
        fitnessCenterRepository.addSubscription(this.subscriptions.get(position).getMembershipPlanId(),"","");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result code equal to paymentRequestCode (777) is handled, and any other result
        // shows no dialog.
        if(resultCode == paymentRequestCode){
            // A missing status extra defaults to 0 and falls into the failure branch; only 1
            // counts as success.
            int status = data.getIntExtra("status",0);
            if(status == 1){
                DialogUtils.showPaymentStatusDialog(
                    UserSubscriptionsActivity.this,
                    R.drawable.payment_success,
                    "THANK YOU!!!",
                    "Your transaction was successful.",
                    "DONE",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // In the success dialog each exit, whether the done button, the second
                            // button or a dismiss, reloads the list so the new subscription shows.
                            DialogUtils.currentDialog.dismiss();
                            loadSubscriptions();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.currentDialog.dismiss();
                            loadSubscriptions();
                        }
                    },
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            loadSubscriptions();
                        }
                    },
                    status
                );
            }
            else{
                DialogUtils.showPaymentStatusDialog(
                    UserSubscriptionsActivity.this,
                    R.drawable.payment_error,
                    "OOPS!!!",
                    "Your transaction failed.",
                    "RETRY",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.currentDialog.dismiss();
                            // Retry reruns the purchase for the same selectedPosition, which sends
                            // a new add-subscription request.
                            purchaseSubscription(selectedPosition);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogUtils.currentDialog.dismiss();
                            // The second failure action gives up on the purchase and just
                            // refreshes the list.
                            loadSubscriptions();
                        }
                    },
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            loadSubscriptions();
                        }
                    },
                    status
                );
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup exceptions are only logged; a failure before loadSubscriptions means no request is
        // sent and the list stays empty.
        try{
            //set view
            setContentView(R.layout.activity_user_subscriptions);
            ptMembershipsBtn = (TextView)findViewById(R.id.ptMembershipsBtn);
            membershipTitle = (TextView)findViewById(R.id.memberShipLayoutTitle);
            titleImage = (ImageView)findViewById(R.id.titleImg);
            //init
            this.mainContainer = (RelativeLayout)findViewById(R.id.mainContainer);
            this.subscriptionsRecyclerView = (RecyclerView)findViewById(R.id.subscriptionsRecyclerView);
            this.navBarLayout = (LinearLayout)findViewById(R.id.navBarLayout);
            this.navBarTitle = (TextView)findViewById(R.id.navBarTitle);
            this.backBtn = (ImageButton)findViewById(R.id.backBtn);
            this.browseMembershipsBtn = (TextView)findViewById(R.id.browseMemberShipsBtn);

            //ClickListeners
            this.backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserSubscriptionsActivity.this.finish();
                }
            });

            //load subscriptions
            loadSubscriptions();

            this.browseMembershipsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(UserSubscriptionsActivity.this,SubscriptionCategoryActivity.class);
                    startActivity(intent);
                }
            });

            this.ptMembershipsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserSubscriptionsActivity.this,TrainersListActivity.class);
                    intent.putExtra("goToMembership", "1");
                    startActivity(intent);
                }
            });

            //Apply fonts to views
            DialogUtils.applyBoldFont(this,this.navBarTitle,membershipTitle);
            DialogUtils.applyRegularFont(this,this.browseMembershipsBtn,ptMembershipsBtn);

        }
        catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse error){
        // Only errors tagged with this activity's fully qualified class name are handled, so
        // failures meant for other screens leave the loader and view untouched.
        if(error.getClassName().equals(this.getClass().getName())){
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbar(
                    this.mainContainer,
                    "Failed to load data",
                    Snackbar.LENGTH_LONG
            );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // subscriptions stays null until the first successful load, so the first resume skips this
        // and onCreate's request is the only one; later resumes, such as a return from the browse
        // or trainers screens, fetch the list again.
        if(this.subscriptions!=null){
            if(AppApplication.maintenanceMode){
                // A set maintenanceMode flag is cleared before the reload.
                AppApplication.maintenanceMode = false;
            }
            loadSubscriptions();
        }
    }

    @Override
    protected void onStart() {
        // Registration here pairs with unregistration in onStop; events posted while the activity
        // is stopped do not reach it.
        super.onStart();
        //EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //EventBus
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(List<MembershipPlanDetail> subscriptions){
        DialogUtils.hideLoader(this);

        try{
            // An empty list returns early and keeps any earlier list and adapter unchanged; an
            // exception while reading the list is logged and also stops the update.
            if(subscriptions.size()<=0){
               return;
            }
            MembershipPlanDetail membershipPlanDetail = subscriptions.get(0);
        }
        catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
            return;
        }
        try{
            // The list is stored before the recycler is built because setupRecycler,
            // subscriptionAdded and onResume all read this field.
            this.subscriptions = subscriptions;
            this.setupRecycler();
        }
        catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Subscribe
    public void subscriptionAdded(PaymentTransaction paymentTransaction){
        DialogUtils.hideLoader(this);
        Intent intent = new Intent(UserSubscriptionsActivity.this,YDLPaymentActivity.class);
        intent.putExtra("gatewayKey",paymentTransaction.getGatewayKey());
        // The price comes from the plan at selectedPosition in the stored list, while the gateway
        // key and transaction identifiers come from the server's PaymentTransaction.
        intent.putExtra("price",this.subscriptions.get(this.selectedPosition).getTotalPrice());
        intent.putExtra("transactionId",paymentTransaction.getInstallmentTranxId());
        intent.putExtra("transactionNo",paymentTransaction.getTransactionNo());
        intent.putExtra("subscriptionId",paymentTransaction.getSubscriptionId());
        // The payment screen is started for a result so onActivityResult can show the outcome
        // dialog.
        UserSubscriptionsActivity.this.startActivityForResult(intent,paymentRequestCode);
    }

}
