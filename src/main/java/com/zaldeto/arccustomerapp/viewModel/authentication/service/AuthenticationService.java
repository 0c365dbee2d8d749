/*
 * Runs the two authentication requests asynchronously and reports their outcomes as posted events
 * rather than return values. A body whose status equals "success" posts its data as a HomeActivity
 * event. Any other status posts the whole body, tagged with the context's class name. An exception
 * while handling the response, or a network failure, posts its message under the same tag. Both
 * calls share one static Retrofit interface, built when the class loads.
 */
package com.zaldeto.arccustomerapp.viewModel.authentication.service;

import android.content.Context;

import com.zaldeto.arccustomerapp.customer.HomeActivity;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.viewModel.authentication.interfaces.AuthenticationInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthenticationService {
    /**
     * This service's own context, which its callbacks use when they run.
     */
    public Context context;
    /**
     * This is created during class loading, so the Retrofit client must be buildable by then, and
     * every instance of the service shares it.
     */
    public static AuthenticationInterface api = RetrofitClient.getRetrofit().create(AuthenticationInterface.class);

    public AuthenticationService(Context c) {
        context = c;
    }

    public void signUp(String FirstName, String LastName, String CustomerMobile, String CustomerEmail, String CustomerGender,
                       String DOB) {

        // EntryPoint is always sent as "ANDROID"; the method returns before the reply arrives, so
        // the result reaches callers only through the posted events.
        api.signUpCustomer(AppConfig.apiKey, AppConfig.contentType, FirstName, LastName, CustomerMobile, CustomerEmail
                , CustomerGender, DOB, "ANDROID").enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // A null body or status throws here and lands in the catch, which reports it
                    // as an error tagged with the context's class name.
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(HomeActivity.class, response.body().getData());
                    } else {
                        // A non-success reply carries the full body, so the receiver can read the
                        // server's status and message.
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName());
                    }
                } catch (Exception ex) {
                    DialogUtils.postErrorWithClassName(ex.getLocalizedMessage(), context.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), context.getClass().getName());
            }
        });
    }

    public void login(String mobileNum) {
        api.loginCustomer(AppConfig.apiKey, AppConfig.contentType, mobileNum).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // The body is logged before the status check, so a null body already throws
                    // here and goes to the catch.
                    AppLogger.error("Login data json: "+response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(HomeActivity.class,response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName());
                    }
                } catch (Exception ex) {
                    DialogUtils.postErrorWithClassName(ex.getLocalizedMessage(), context.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), context.getClass().getName());
                AppLogger.error(t.getLocalizedMessage());
            }
        });
    }
}
