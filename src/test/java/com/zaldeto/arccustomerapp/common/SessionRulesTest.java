/*
 * Checks two rules on real shared preferences under Robolectric: resetPreferences clears the
 * signed-in customer while the chosen branch stays in both SessionStore and AppConfig, and
 * DialogUtils.daysBetween counts calendar days, signed by argument order.
 */
package com.zaldeto.arccustomerapp.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The session rules the screens rest on: logout keeps the branch, day counting across a year. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

    @Test
    public void resetPreferencesKeepsTheBranchAndDropsTheCustomer() {
        SessionStore.getInstance().setApiKey("branch-key");
        SessionStore.getInstance().setFcBranch("Andheri");
        SessionStore.getInstance().setFcName("Centre");
        AppPrefs.getInstance().setString(AppPrefs.KEY_USER_ID, "42");
        AppPrefs.getInstance().setBoolean(AppPrefs.KEY_USER_LOGGED_IN, true);

        AppPrefs.getInstance().resetPreferences();

        assertEquals("", AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, ""));
        assertEquals(false, AppPrefs.getInstance().getBoolean(AppPrefs.KEY_USER_LOGGED_IN, false));
        // The walkthrough flag is expected true after the reset, though this test never sets it.
        assertTrue(AppPrefs.getInstance().getBoolean(AppPrefs.KEY_WALK_THRU_DONE, false));
        assertEquals("branch-key", SessionStore.getInstance().getApiKey());
        assertEquals("Andheri", SessionStore.getInstance().getFcBranch());
        // AppConfig carries the same branch values as the store, so the key and name read there
        // must match.
        assertEquals("branch-key", AppConfig.apiKey);
        assertEquals("Centre", AppConfig.fcName);
    }

    @Test
    public void daysBetweenCountsCalendarDaysAcrossAYearEnd() {
        Timestamp lateOnNewYearsEve = Timestamp.valueOf("2026-12-31 23:50:00");
        Timestamp earlyOnJanSecond = Timestamp.valueOf("2027-01-02 00:10:00");
        // About 24 h 20 min of elapsed time, yet the count is 2 because the calendar dates differ
        // by two.
        assertEquals(2, DialogUtils.daysBetween(lateOnNewYearsEve, earlyOnJanSecond));
        // Swapping the arguments negates the count.
        assertEquals(-2, DialogUtils.daysBetween(earlyOnJanSecond, lateOnNewYearsEve));
        // Two minutes apart across midnight still counts as one day.
        assertEquals(1, DialogUtils.daysBetween(Timestamp.valueOf("2027-03-01 23:59:00"), Timestamp.valueOf("2027-03-02 00:01:00")));
    }
}
