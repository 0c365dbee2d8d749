package com.zaldeto.arccustomerapp.network;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.yourdeadlift.fyngym.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance of the app, at the base URL the api_base_url setting names.
 */
public class RetrofitClient {

    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppApplication.getAppContext().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
