package com.zaldeto.arccustomerapp.apimodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An API error as the screens receive it: the reply's status, code and message, tagged with the
 * class name of the screen that made the call.
 */
public class ErrorResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("className")
    private String className;

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("extra_param")
    private String extraParam;

    public String getClassName() {
        return className;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
