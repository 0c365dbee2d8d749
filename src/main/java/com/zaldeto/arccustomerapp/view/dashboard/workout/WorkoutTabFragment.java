package com.zaldeto.arccustomerapp.view.dashboard.workout;

import android.support.v4.app.Fragment;

/**
 * The Fitness tab's fragment type. The tab itself is WorkoutFragment; its host, the dashboard,
 * implements WorkoutFragmentListener.
 */
public class WorkoutTabFragment extends Fragment {

    public interface WorkoutFragmentListener {
    }
}
