/*
 * Sends this device's token to the server for the stored customer. sendToken reads the user id
 * from AppPrefs, skips the request when the id is the default "0", and otherwise queues the call
 * on the shared static api. Outcomes are only logged, and a success response also writes the
 * token-updated flag in AppPrefs.
 */
package com.zaldeto.arccustomerapp.viewModel.notification.repository;

import android.content.Context;

import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.viewModel.notification.interfaces.NotificationInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationTokenSender {
    /**
     * This sender's own context; api is built once when the class loads.
     */
    public Context context;
    public static NotificationInterface api = RetrofitClient.getRetrofit().create(NotificationInterface.class);

    public NotificationTokenSender(Context cntxt) {
        context = cntxt;
    }

    public void sendToken(String token) {
        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        // The "0" default means no id is stored; nothing is queued then, and the token is not kept
        // here.
        if (id.equals("0"))
            AppLogger.debug("Failed to send token as customer id is not present");
        else {
            AppLogger.debug("Sending token");
            Call<ApiResponse> call = api.sendTokenToServer(AppConfig.apiKey, AppConfig.contentType, id, token);
            call.enqueue(new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // A non-2xx response has a null body, so getStatus() throws inside this block
                    // and is caught; errors end up only as logged messages.
                    try {
                        AppLogger.error(response.body().toString());
                        if (response.body().getStatus().equals("success")) {
                            AppLogger.debug("Token sent to sever");
                            // Written only when the status is "success"; any other status leaves
                            // the flag as it was.
                            AppPrefs.getInstance().setBoolean(AppPrefs.KEY_IS_TOKEN_UPDATED, false);
                        }
                        else
                            AppLogger.debug("Sending Token failed");

                    } catch (Exception ei) {
                        AppLogger.error(ei.getLocalizedMessage());
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    AppLogger.error(t.getLocalizedMessage());
                }
            });
        }
    }
}
