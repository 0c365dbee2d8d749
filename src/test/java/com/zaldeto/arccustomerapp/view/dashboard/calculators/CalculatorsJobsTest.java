/*
 * Checks the calculators list and each calculator page it opens. The test reads the four cards
 * from the list, taps each one, and builds ArcWebViewActivity from the intent that tap started. It
 * then takes the HTML the web view was given and passes it to calculate. calculate runs the page's
 * script in Rhino against a small JavaScript document object that holds the typed field values,
 * and returns the text the script wrote into the result field.
 */
package com.zaldeto.arccustomerapp.view.dashboard.calculators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yourdeadlift.fyngym.R;
import com.zaldeto.arccustomerapp.TestApp;
import com.zaldeto.arccustomerapp.view.dashboard.general.ArcWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The calculators list and each calculator page. Robolectric's WebView runs no JavaScript, so the
 * page the web view was given has its script run by Rhino, with the numbers typed into its fields.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsJobsTest {

    /**
     * Runs before every test: TestApp.fresh() and then TestApp.signIn().
     */
    @Before
    public void setUp() {
        TestApp.fresh();
        TestApp.signIn();
    }

    /** Types the values into the page's fields (id, value, ...), submits it and returns the result shown. */
    private static String calculate(String page, String... typed) {
        // Takes the text between the first "<script>" and the first "</script>"; the 8 added is
        // the length of the opening tag.
        String script = page.substring(page.indexOf("<script>") + 8, page.indexOf("</script>"));
        // For typed {"w", "70", "h", "175"} this ends up as var fields = {result: {textContent:
        // ''}, w: {value: '70'}, h: {value: '175'}}.
        StringBuilder fields = new StringBuilder("var fields = {result: {textContent: ''}");
        // The varargs are read in id, value pairs, so the index steps by two.
        for (int i = 0; i < typed.length; i += 2) {
            // Fails early if the page has no element with this single-quoted id, instead of the
            // script reading an undefined field.
            assertTrue(page.contains("id='" + typed[i] + "'"));
            fields.append(", ").append(typed[i]).append(": {value: '").append(typed[i + 1]).append("'}");
        }
        // getElementById only looks ids up in fields, so an id that was not typed gives undefined.
        fields.append("}; var document = {getElementById: function (id) { return fields[id]; }};");
        // Context.enter binds a Rhino context to this thread, and the finally block always pairs
        // it with Context.exit.
        Context js = Context.enter();
        try {
            // Optimization level -1 makes Rhino interpret the script instead of compiling it to
            // classes.
            js.setOptimizationLevel(-1);
            Scriptable scope = js.initStandardObjects();
            // The source is the field declarations, the page script, then show(); evaluateString
            // returns the value of the last expression, fields.result.textContent, so show() must
            // write its message there.
            return Context.toString(js.evaluateString(scope, fields + script + "show(); fields.result.textContent", "page", 1, null));
        } finally {
            Context.exit();
        }
    }

    @Test
    public void eachCalculatorOpensInTheWebViewAndComputesFromTheNumbersTyped() {
        CalculatorsListingActivity list = Robolectric.buildActivity(CalculatorsListingActivity.class).setup().get();
        RecyclerView grid = list.findViewById(R.id.rvCalculators);
        // typed, titles, icons and results line up by index; for example, row 1 types g=f, a=30,
        // w=60, h=165 for the BMR card.
        String[][] typed = {{"w", "70", "h", "175"}, {"g", "f", "a", "30", "w", "60", "h", "165"}, {"g", "m", "h", "180"}, {"w", "80"}};
        String[] titles = {"BMI", "BMR", "Ideal Weight", "Water Intake"};
        int[] icons = {R.drawable.bmi_calculator_icon, R.drawable.bmr_calculator_icon, R.drawable.ideal_weight_icon, R.drawable.water_intake_icon};
        // The BMI line fits 70 / 1.75² = 70 / 3.0625 ≈ 22.86, shown to one decimal as 22.9.
        String[] results = {"Your BMI is 22.9: normal.", "Your body burns about 1320 kcal a day at rest.",
                "Your ideal weight is about 75.0 kg.", "Drink about 2.8 litres of water a day."};
        assertEquals(4, grid.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
            // all four cards must be on screen after setup.
            View card = grid.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(titles[i], ((TextView) card.findViewById(R.id.txtCalculatorName)).getText().toString());
            // The drawable's shadow tells which resource id it was created from.
            assertEquals(icons[i], shadowOf(((ImageView) card.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());
            card.performClick();
            Intent opened = shadowOf(list).getNextStartedActivity();
            ArcWebViewActivity web = Robolectric.buildActivity(ArcWebViewActivity.class, opened).setup().get();
            WebView view = web.findViewById(R.id.webView);
            // The shadow records the last loadDataWithBaseURL call; its data is the HTML page.
            String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
            assertTrue(view.getSettings().getJavaScriptEnabled());
            assertEquals(results[i], calculate(page, typed[i]));
            // Only the first calculator is also checked with an empty field (h left blank).
            if (i == 0) assertEquals("Please fill in every number.", calculate(page, "w", "70", "h", ""));
        }
    }
}
