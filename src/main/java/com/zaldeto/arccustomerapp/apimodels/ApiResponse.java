package com.zaldeto.arccustomerapp.apimodels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every reply of the API: a status ("success" or not), a status code, a message and the data.
 */
public class ApiResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("status_code")
    private String statusCode;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("data")
    private Object data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ApiResponse{status=" + status + ", status_code=" + statusCode + ", message=" + message + ", data=" + data + "}";
    }
}
