package com.zaldeto.arccustomerapp.common;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;

/**
 * Bottom bar settings shared by the dashboard.
 */
public class BottomNavigationHelper {

    /**
     * Switches off the shifting mode: every item keeps its label and its place, whatever is
     * selected.
     */
    public static void disableShiftMode(Context context, BottomNavigationView navigationView) {
        navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navigationView.setItemHorizontalTranslationEnabled(false);
    }
}
