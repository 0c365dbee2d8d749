package com.zaldeto.arccustomerapp.common;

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
}
