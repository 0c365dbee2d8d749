/*
 * Lists fitness-center branches, reached when no AppConfig.apiKey is set. onCreate attaches an
 * empty adapter, asks FitnessCenterRepository for the branches under the multi-branch key and
 * shows a loader. The reply comes through EventBus: onSuccessEvent installs a new adapter over the
 * received list, and onError shows an alert. Registration happens in onStart and is released only
 * in onDestroy.
 */
package com.zaldeto.arccustomerapp.view.starter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.Branch;
import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.view.starter.listing.BranchListAdapter;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FCListingActivity extends AppCompatActivity {


    private RecyclerView recyclerView;

    private EditText searchText;
    private TextView titleText;

    /**
     * Backing list for adapter; onSuccessEvent replaces both instead of changing this list.
     */
    List<Branch> fitnessCenters;
    BranchListAdapter adapter;
    private ImageButton backButton;
    private RelativeLayout navBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fclisting);
        navBar=findViewById(R.id.navBarLayout);
        backButton=findViewById(R.id.backBtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView= findViewById(R.id.fcList);
        searchText=findViewById(R.id.searchTxt);
        titleText=findViewById(R.id.titleTxt);
        DialogUtils.applyRegularFont(this, searchText);
        DialogUtils.applyBoldFont(this, titleText);

        // An empty adapter is set up front so the list has an adapter before any data arrives.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        fitnessCenters= new ArrayList<>();
        adapter= new BranchListAdapter(this, fitnessCenters);
        recyclerView.setAdapter(adapter);
        FitnessCenterRepository fitnessCenterRepository= new FitnessCenterRepository(this);
        // Uses the branch key from string resources, not AppConfig.apiKey.
        fitnessCenterRepository.loadFitnessCenters(getString(R.string.YDL_MULTI_BRANCH_KEY));
        // Hidden by onSuccessEvent, onError or onDestroy. The screen stays registered until destroy,
        // so a reply that arrives while it is stopped is still received.
        DialogUtils.showDefaultLoader(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onError(ErrorResponse errorResponse){
        DialogUtils.hideLoader(this);
        DialogUtils.showAlert(this, "Failed to load data", "INTERNET ERROR");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus rejects a second registration of the same subscriber. Because onStop keeps the
        // subscription, onStart on return would otherwise register twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Subscribe
    public void onSuccessEvent(List<Branch> branchList){
        DialogUtils.hideLoader(this);
        try{
            fitnessCenters= branchList;
            adapter= new BranchListAdapter(this, fitnessCenters);
            recyclerView.setAdapter(adapter);
        }catch (Exception e){
            AppLogger.error(e.getLocalizedMessage());
        }


    }
}
