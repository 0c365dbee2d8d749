/*
 * Declares the Retrofit endpoint that posts a customer id and a device token as form fields to
 * device-token/, with authorization and content-type sent as headers on each call.
 */
package com.zaldeto.arccustomerapp.viewModel.notification.interfaces;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface NotificationInterface {
    /**
     * Retrofit needs form encoding for the Field parameters below.
     */
    @FormUrlEncoded
    @POST("device-token/")
    Call<ApiResponse> sendTokenToServer(@Header("authorization") String key,
                                             @Header("content-type") String contentType,
                                             @Field("CustomerUserId") String customerId,
                                             @Field("DeviceToken") String deviceToken
    );
}
