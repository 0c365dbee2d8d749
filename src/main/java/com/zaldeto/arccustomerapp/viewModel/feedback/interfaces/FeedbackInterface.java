/*
 * Declares one Retrofit form-encoded POST that sends a customer's feedback text and user id, with
 * authorization and content-type as headers, and returns an ApiResponse call that has not yet run.
 */
package com.zaldeto.arccustomerapp.viewModel.feedback.interfaces;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FeedbackInterface {
    @FormUrlEncoded
    @POST("fitness-center-info/customer-feedback/")
    Call<ApiResponse> sendFeedback(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                   @Field("Feedback") String Feedback,
                                   @Field("CustomerUserId") String CustomerUserId);
}
