/*
 * Settings tab with three parts: a profile card showing the stored user name, status and picture,
 * a menu list driven by SettingsAdapter, and a footer with the app version and a terms link.
 * onCreateView reads the profile values from AppPrefs, fills the menu through setupMenu and wires
 * the clicks. onResume compares the remembered picture URL with the stored one and reloads the
 * picture when they differ, so a picture changed elsewhere shows on return. onAttach requires the
 * host to implement OnFragmentInteractionListener, an interface with no methods, and throws
 * otherwise.
 */
package com.zaldeto.arccustomerapp.view.dashboard.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;
import com.zaldeto.arccustomerapp.view.dashboard.profile.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment {

    private SettingsAdapter adapter;
    private RecyclerView settingsTable;
    /**
     * setupMenu refills this field each time onCreateView runs on the same fragment instance.
     */
    private List<String> menuItems = new ArrayList<>();

    private TextView termsView,copyrightView,profileInfoView,goalView,userNameView,headerView;
    private RelativeLayout profileCard;
    private ImageView userImageView;

    private OnFragmentInteractionListener listener;

    String imageUrl = "";

    /**
     * SettingsAdapter maps positions to icons and screens by this order, so inserting or
     * reordering an entry here changes which screen each label opens.
     */
    private void setupMenu() {
        menuItems.clear();
        menuItems.add("My Subscriptions");
        menuItems.add("Notifications");
        menuItems.add("Fitness Center");
        menuItems.add("Contact");
        menuItems.add("Rules");
        menuItems.add("Notices");
        menuItems.add("Feedback or Complaints");
        menuItems.add("Log out");

        // A new adapter is built on each call and given the activity so it can start screens and
        // finish the host on log out. The layout manager below gets the application context
        // instead.
        adapter = new SettingsAdapter(menuItems, getActivity());

        settingsTable.setLayoutManager(new LinearLayoutManager(AppApplication.getAppContext()));
        settingsTable.setItemAnimator(new DefaultItemAnimator());
        settingsTable.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(com.yourdeadlift.fyngym.R.layout.fragment_settings, container, false);

        termsView = (TextView)view.findViewById(com.yourdeadlift.fyngym.R.id.btnTerms);
        copyrightView = (TextView)view.findViewById(com.yourdeadlift.fyngym.R.id.copyRightLabel);
        profileInfoView = (TextView)view.findViewById(com.yourdeadlift.fyngym.R.id.txtProfileInfo);
        goalView = (TextView)view.findViewById(com.yourdeadlift.fyngym.R.id.txtGoal);
        settingsTable = (RecyclerView)view.findViewById(com.yourdeadlift.fyngym.R.id.settingsTable);
        profileCard = (RelativeLayout)view.findViewById(com.yourdeadlift.fyngym.R.id.profileCard);
        userNameView = (TextView)view.findViewById(com.yourdeadlift.fyngym.R.id.txtUserName);
        userImageView = (ImageView)view.findViewById(com.yourdeadlift.fyngym.R.id.userImage);
        headerView = (TextView)view.findViewById(com.yourdeadlift.fyngym.R.id.txtHeader);

        userNameView.setText(AppPrefs.getInstance().getString(AppPrefs.KEY_USER_NAME, ""));
        // Keeps the URL so onResume can tell when the stored picture URL changes. An empty value means
        // no picture, and the load is skipped.
        imageUrl = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL, "");
        String status = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_STATUS, "");

        if(!imageUrl.equals(""))
            DialogUtils.loadRoundedImageWithLoader(getContext(),userImageView,imageUrl,false);
        // An unset status shows as empty text.
        goalView.setText(status);

        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), UserProfileActivity.class));
            }
        });

        setupMenu();

        DialogUtils.applyBoldFont(getActivity(),headerView);
        DialogUtils.applyRegularFont(getActivity(),profileInfoView);
        DialogUtils.applyLightFont(getActivity(),copyrightView,termsView);

        try {
            String version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(),0).versionName;
            copyrightView.setText(copyrightView.getText().toString() + " \n Version "+ version);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }

        termsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent webViewActivity = new Intent(getActivity(), ArcWebViewActivity.class);
                // Opens the privacy policy URL from AppConfig in the in-app web view under a fixed
                // title.
                webViewActivity.putExtra("url", AppConfig.privacyPolicyUrl);
                webViewActivity.putExtra("title", "Terms and Privacy Policy");
                startActivity(webViewActivity);
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throwing here makes a host without the interface fail at attach time, before the
        // fragment is shown.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has been detached from.
        listener = null;
    }

    // Reload the profile picture when its stored URL has changed
    @Override
    public void onResume() {
        super.onResume();
        // If the remembered and stored URLs are equal, nothing is reloaded. Otherwise the field
        // takes the stored value and the picture is loaded from it.
        if(!imageUrl.equals( AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL,""))){
            imageUrl = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_DP_URL,"");
            DialogUtils.loadRoundedImageWithLoader(getContext(),userImageView,imageUrl,false);
        }
    }


    public interface OnFragmentInteractionListener {

    }
}
