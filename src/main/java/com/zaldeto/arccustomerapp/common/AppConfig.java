package com.zaldeto.arccustomerapp.common;

import com.yourdeadlift.fyngym.R;

/**
 * The session's settings: the chosen branch's API key and the centre's name, logo and location
 * (kept by SessionStore), and the request content type.
 */
public class AppConfig {

    public enum ErrorType {
        SERVER_ERROR, PAGE_NOT_FOUND
    }

    public static String apiKey = "";
    public static String contentType = "application/x-www-form-urlencoded";

    public static String fcName = "";
    public static String fcImage = "";
    public static String fcLat = "";
    public static String fcLng = "";

    /** The terms and privacy page, on the API server (set from api_base_url at start). */
    public static String privacyPolicyUrl = "";

    public static String[] weekdayNames = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    /** The affiliate product feed's credentials, sent as request headers by the product listing. */
    public static String affiliateUserId = "arccustomerapp";
    public static String affiliateToken = "arccustomerapp-feed";

    /** The calculators: a title, an icon and a page each, read at the same position. */
    public static String[] calculatorTitles = {"BMI", "BMR", "Ideal Weight", "Water Intake"};
    public static int[] calculatorIcons = {R.drawable.bmi_calculator_icon, R.drawable.bmr_calculator_icon,
            R.drawable.ideal_weight_icon, R.drawable.water_intake_icon};
    public static String[] calculatorHtml = {
            calculatorPage("BMI Calculator", numberField("w", "Weight (kg)") + numberField("h", "Height (cm)"),
                    "var bmi = n('w') / Math.pow(n('h') / 100, 2);"
                            + " return 'Your BMI is ' + bmi.toFixed(1) + ': ' + (bmi < 18.5 ? 'underweight'"
                            + " : bmi < 25 ? 'normal' : bmi < 30 ? 'overweight' : 'obese') + '.';"),
            calculatorPage("BMR Calculator", genderField() + numberField("a", "Age (years)")
                            + numberField("w", "Weight (kg)") + numberField("h", "Height (cm)"),
                    "var bmr = 10 * n('w') + 6.25 * n('h') - 5 * n('a') + (male() ? 5 : -161);"
                            + " return 'Your body burns about ' + Math.round(bmr) + ' kcal a day at rest.';"),
            calculatorPage("Ideal Weight Calculator", genderField() + numberField("h", "Height (cm)"),
                    "var kg = (male() ? 50 : 45.5) + 2.3 * (n('h') / 2.54 - 60);"
                            + " return 'Your ideal weight is about ' + kg.toFixed(1) + ' kg.';"),
            calculatorPage("Water Intake Calculator", numberField("w", "Weight (kg)"),
                    "return 'Drink about ' + (n('w') * 0.035).toFixed(1) + ' litres of water a day.';")
    };

    private static String numberField(String id, String label) {
        return "<p><label>" + label + "<br><input id='" + id + "' type='number' step='any'></label></p>";
    }

    private static String genderField() {
        return "<p><label>Gender<br><select id='g'><option value='m'>Male</option>"
                + "<option value='f'>Female</option></select></label></p>";
    }

    /** A form whose script computes the result from the numbers typed and shows it below. */
    private static String calculatorPage(String title, String fields, String compute) {
        return "<html><head><meta name='viewport' content='width=device-width, initial-scale=1'></head>"
                + "<body style='font-family:sans-serif;padding:16px;color:#1E3A5F'><h2>" + title + "</h2>"
                + "<form onsubmit='return show()'>" + fields + "<button type='submit'>Calculate</button></form>"
                + "<h3 id='result'></h3><script>"
                + "function n(id) { return parseFloat(document.getElementById(id).value); }"
                + "function male() { return document.getElementById('g').value == 'm'; }"
                + "function compute() { " + compute + " }"
                + "function show() { var text = compute();"
                + " document.getElementById('result').textContent ="
                + " text.indexOf('NaN') < 0 ? text : 'Please fill in every number.'; return false; }"
                + "</script></body></html>";
    }
}
