/*
 * A diet screen is shown by inflating a fixed layout, and its host is required to implement
 * OnFragmentInteractionListener. The listener is captured in onAttach and released in onDetach. No
 * other code in the fragment uses it.
 */
package com.zaldeto.arccustomerapp.view.dashboard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yourdeadlift.fyngym.R;

public class DietFragment extends Fragment {
    private DietFragment.OnFragmentInteractionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_diet, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here keeps listener non-null from attach until onDetach() clears it.
        if (context instanceof DietFragment.OnFragmentInteractionListener) {
            listener = (DietFragment.OnFragmentInteractionListener) context;
        } else {
            // The error message includes the host's toString, so the offending activity can be
            // identified.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    // Releases the host listener reference
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    /**
     * The interface declares no methods, so for now it only marks which hosts may hold this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
    }
}
