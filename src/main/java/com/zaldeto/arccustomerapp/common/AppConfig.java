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

    public static String[] weekdayNames = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
}
