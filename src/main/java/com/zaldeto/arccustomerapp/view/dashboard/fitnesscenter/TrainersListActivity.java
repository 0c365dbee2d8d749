/*
 * Lists trainers in a three-column grid and lets the user narrow the list by service category.
 * loadTrainers asks FitnessCenterRepository for trainers matching selectedService, starting with
 * the empty id, and the CatalogResponse arrives through EventBus in onSuccessEvent. showTrainers
 * fills the grid and, when categories are present, builds the parallel services and serviceNames
 * lists behind the filter button's context menu. Picking a menu entry maps its title back to a
 * category id, updates the filter caption and reloads.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fitnesscenter;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.apimodels.ErrorResponse;
import com.zaldeto.arccustomerapp.catalog.CatalogResponse;
import com.zaldeto.arccustomerapp.catalog.model.WorkoutCategory;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.home.adapters.TrainerListAdapter;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api.FitnessCenterRepository;
import com.yourdeadlift.fyngym.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TrainersListActivity extends AppCompatActivity {

    private TextView filterInfoText;
    private TextView navBarTitle;
    private ImageView titleImage;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private LinearLayout filterLayout;
    private LinearLayout navBarLayout;
    private ImageButton backButton;
    private RelativeLayout mainContainer;

    private Button filterButton;
    /**
     * The category id sent with each load. The empty string is the initial value and means no
     * filter.
     */
    private String selectedService = "";
    private TextView filterSortInfo;
    /**
     * services and serviceNames share indexes: entry i of serviceNames is the title of
     * services.get(i), and the context menu is built from serviceNames.
     */
    List<WorkoutCategory> services;
    List<String> serviceNames = new ArrayList<>();

    /**
     * Creates a new grid adapter for every response. The filter controls appear only when the
     * response carries a non-empty category list, and that list replaces both services and
     * serviceNames.
     */
    private void showTrainers(CatalogResponse catalogResponse) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setNestedScrollingEnabled(false);

        TrainerListAdapter adapter = new TrainerListAdapter(this, catalogResponse.getTrainersList());
        recyclerView.setAdapter(adapter);

        if(catalogResponse.getCategoryList()!=null && catalogResponse.getCategoryList().size()>0){
            services = catalogResponse.getCategoryList();
            DialogUtils.showViews(filterLayout);

            serviceNames = new ArrayList<>();

            for(int i=0;i<catalogResponse.getCategoryList().size();i++){
                serviceNames.add(catalogResponse.getCategoryList().get(i).getTitle());
            }

            // The filter is a context menu attached to the button, and a normal click opens it as
            // well.
            registerForContextMenu(filterButton);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openContextMenu(filterButton);
                }
            });

        }else{
            DialogUtils.hideViews(filterLayout);
        }

    }

    private void loadTrainers() {
        DialogUtils.showLoader(this, true);
        FitnessCenterRepository fitnessCenterRepository = new FitnessCenterRepository(this);
        fitnessCenterRepository.loadAllTrainers(selectedService);
    }

    private void applyFonts() {
        DialogUtils.applyBoldFont(this, navBarTitle, filterButton);

        DialogUtils.applyRegularFont(this, emptyText, filterInfoText, filterSortInfo);
    }

    /**
     * Looks the tapped title up in serviceNames to get its index, then reads the category id from
     * services. With duplicate titles, indexOf picks the first match. Choosing the category that
     * is already active returns without reloading.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        String title = (String) item.getTitle();

        int position = (Arrays.asList(serviceNames.toArray()).indexOf(title));

        if(position==-1){
            return false;
        }

        String serviceId = services.get(position).getId();

        if(selectedService.equals(serviceId)) return true;

        selectedService = serviceId;

        // A category whose id is empty hides the caption. Any other id shows, for example,
        // "Showing only Yoga Trainers" for a category titled Yoga.
        if(selectedService.equals("")){
            DialogUtils.hideViews(filterInfoText);
        }else{
            DialogUtils.showViews(filterInfoText);
            filterInfoText.setText("Showing only "+ title + " Trainers");
        }
        loadTrainers();

        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainers_list);

        // These filter views are looked up outside the try, so they are assigned even if later
        // setup throws.
        filterInfoText = (TextView) findViewById(R.id.filterInfoTxt);
        filterLayout = (LinearLayout) findViewById(R.id.filterLayout);
        filterButton = (Button) findViewById(R.id.filterBtn);
        filterSortInfo = (TextView) findViewById(R.id.filterSortInfoL);

        try {
            mainContainer = (RelativeLayout) findViewById(R.id.mainContainer);
            emptyText = (TextView) findViewById(R.id.emptyText);
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            navBarTitle = (TextView) findViewById(R.id.navBarTitle);
            titleImage = (ImageView) findViewById(R.id.titleImg);
            navBarLayout = (LinearLayout) findViewById(R.id.navBarLayout);
            backButton = (ImageButton) findViewById(R.id.backBtn);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            applyFonts();
            DialogUtils.hideViews(filterInfoText);

            // The first load runs with selectedService empty, so it requests trainers with no
            // filter.
            loadTrainers();

        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle("Select Service");
        // Each item's id is its index in serviceNames, but onContextItemSelected matches on the
        // title instead.
        for (int i = 0; i < serviceNames.size(); i++) {
            menu.add(Menu.NONE, i, Menu.NONE, serviceNames.get(i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogUtils.hideLoader(this);
    }

    @Subscribe
    public void onErrorEvent(ErrorResponse errorResponse) {
        // Only errors tagged with this class's name are handled. RETRY repeats the load with the
        // current filter.
        if (errorResponse.getClassName().equals(this.getClass().getName())) {
            DialogUtils.hideLoader(this);
            DialogUtils.showSnackbarWithAction(mainContainer, "Unable to load data", Snackbar.LENGTH_LONG, "RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadTrainers();
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration spans onStart to onStop. A response arriving while the activity is stopped
        // is not delivered here, and the loader stays until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSuccessEvent(CatalogResponse catalogResponse) {
        DialogUtils.hideLoader(this);
        // Any exception thrown while drawing the response is logged, so a bad payload does not
        // crash the screen.
        try {
            showTrainers(catalogResponse);
        } catch (Exception e) {
            AppLogger.error(e.getLocalizedMessage());
        }
    }
}
