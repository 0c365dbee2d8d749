/*
 * Sends feedback text for the stored user asynchronously and reports the result as posted events.
 * A "success" status posts the whole response as an ApiResponse event. Other statuses post the
 * body tagged with the context's class name. Exceptions and network failures post their message
 * under that same tag. One static Retrofit interface is shared by all instances.
 */
package com.zaldeto.arccustomerapp.viewModel.feedback.service;

import android.content.Context;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.viewModel.feedback.interfaces.FeedbackInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackService {
    public Context context;
    public static FeedbackInterface api = RetrofitClient.getRetrofit().create(FeedbackInterface.class);

    public FeedbackService(Context c){
        context=c;
    }

    public void sendFeedback(String Feedback){
        // The user id comes from preferences and falls back to "0" when none is stored, so the
        // request is still sent without a saved user.
        api.sendFeedback(AppConfig.apiKey,AppConfig.contentType,Feedback, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID,"0")).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // Logging the body first means a null body throws here and is reported through
                    // the catch.
                    AppLogger.error(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(ApiResponse.class,response.body());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName());
                    }
                } catch (Exception ex) {
                    DialogUtils.postErrorWithClassName(ex.getLocalizedMessage(), context.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // The failure is tagged with the class name of this service's context.
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), context.getClass().getName());
                AppLogger.error(t.getLocalizedMessage());
            }
        });
    }
}
