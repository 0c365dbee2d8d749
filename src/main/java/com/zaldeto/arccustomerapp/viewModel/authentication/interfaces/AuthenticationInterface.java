/*
 * Declares two Retrofit form-encoded POST calls, one to register a customer and one to log in by
 * mobile number. Each call takes the authorization and content-type values as headers and returns
 * an ApiResponse call that the caller must execute or enqueue.
 */
package com.zaldeto.arccustomerapp.viewModel.authentication.interfaces;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthenticationInterface {
    /**
     * Each parameter is sent as a form field under the name in its annotation; the service fills
     * EntryPoint with a fixed platform string.
     */
    @FormUrlEncoded
    @POST("customer-register/")
    Call<ApiResponse> signUpCustomer(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                     @Field("FirstName") String FirstName,
                                     @Field("LastName") String LastName,
                                     @Field("CustomerMobile") String CustomerMobile,
                                     @Field("CustomerEmail") String CustomerEmail,
                                     @Field("CustomerGender") String CustomerGender,
                                     @Field("DOB") String DOB,
                                     @Field("EntryPoint") String EntryPoint);

    @FormUrlEncoded
    @POST("customer-login/")
    Call<ApiResponse> loginCustomer(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                    @Field("CustomerMobile") String CustomerMobile);
}
