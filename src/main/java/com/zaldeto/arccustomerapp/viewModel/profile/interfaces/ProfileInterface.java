/*
 * Declares the Retrofit endpoints for a customer's profile, profile picture, stats, notifications
 * and date logs. Each method is a form-encoded POST that carries an authorization header, a
 * content-type header and the customer user id as a form field. Each returns a Call typed to
 * ApiResponse. Callers get an implementation from a Retrofit instance, and nothing is sent until
 * they enqueue or execute that Call.
 */
package com.zaldeto.arccustomerapp.viewModel.profile.interfaces;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ProfileInterface {

    @FormUrlEncoded
    @POST("customer-profile/")
    Call<ApiResponse> getProfile(@Header("authorization") String apiKey, @Header("content-type") String contentType, @Field("CustomerUserId") String userId);

    /**
     * Sends the whole profile in one request, so a caller changing one value must still pass all
     * the others. Every argument is a positional String, so swapping two of them still compiles
     * and sends each value under the other's field name. Weight goes under a field named for
     * kilograms.
     */
    @FormUrlEncoded
    @POST("edit-customer-profile/")
    Call<ApiResponse> updateWholeProfile(@Header("authorization") String apiKey, @Header("content-type") String contentType, @Field("CustomerUserId") String userId,
                                         @Field("CustomerFirstName") String custFname,
                                         @Field("CustomerLastName") String custLname,
                                         @Field("CustomerEmail") String custEmail,
                                         @Field("CustomerMobile") String custMobile,
                                         @Field("CustomerGender") String gender,
                                         @Field("CustomerDOB") String dob,
                                         @Field("CustomerStreetAddr1") String streetAddr1,
                                         @Field("CustomerStreetAddr2") String streetAddr2,
                                         @Field("CustomerLandmark") String landMark,
                                         @Field("CustomerCity") String city,
                                         @Field("CustomerState") String state,
                                         @Field("CustomerPincode") String pinCode,
                                         @Field("CustomerCountry") String country,
                                         @Field("CustomerEmergencyFirstName") String emergencyFirstName,
                                         @Field("CustomerEmergencyLastName") String emergencyLastName,
                                         @Field("CustomerEmergencyPhoneNo") String emergencyPhone,
                                         @Field("CustomerEmergencyEmail") String emergencyEmail,
                                         @Field("CustomerEmergencyRelation") String emergencyRelation,
                                         @Field("CustomerSourceOfPromo") String sourceOfPromo,
                                         @Field("CustomerEmploymentStatus") String empStatus,
                                         @Field("CustomerOrganizationName") String orgName,
                                         @Field("MotivationStatus") String motivationStatus,
                                         @Field("CustomerHeight") String height, @Field("CustomerWeightKg") String weight
    );

    /**
     * Whatever string is passed as the picture goes inside the url-encoded body, next to a
     * separate Extension field, rather than as a multipart file part.
     */
    @FormUrlEncoded
    @POST("customer-profile-pic-upload/")
    Call<ApiResponse> uploadPic(@Header("authorization") String authorization, @Header("content-type") String contentType, @Field("ProfilePic") String image_path, @Field("Extension") String ext, @Field("CustomerUserId") String CustomerUserId);

    @FormUrlEncoded
    @POST("customer-profile-stats/")
    Call<ApiResponse> getStats(@Header("authorization") String authorization, @Header("content-type") String contentType, @Field("CustomerUserId") String CustomerUserId);

    @FormUrlEncoded
    @POST("customer-notifications/")
    Call<ApiResponse> getNotifications(@Header("authorization") String authorization, @Header("content-type") String contentType, @Field("CustomerUserId") String CustomerUserId);

    /**
     * Takes logType before statType, the reverse of getDetailedWOStats.
     */
    @FormUrlEncoded
    @POST("workout-date-logs/")
    Call<ApiResponse> getWOStats(@Header("authorization") String authorization, @Header("content-type") String contentType, @Field("CustomerUserId") String CustomerUserId, @Field("LogType") String logType, @Field("StatType") String statType, @Field("CategoryId") String catId);

    /**
     * getDetailedStats and getDetailedWOStats post to the same bodypart-date-logs/ path and differ
     * only in the form fields they send. This one sends a body part id and a log type.
     */
    @FormUrlEncoded
    @POST("bodypart-date-logs/")
    Call<ApiResponse> getDetailedStats(@Header("authorization") String authorization, @Header("content-type") String contentType, @Field("CustomerUserId") String CustomerUserId, @Field("BodyPartId") String bodyPartId, @Field("LogType") String logType);

    /**
     * Here statType comes before logType, and a category id is sent instead of a body part id.
     */
    @FormUrlEncoded
    @POST("bodypart-date-logs/")
    Call<ApiResponse> getDetailedWOStats(@Header("authorization") String authorization, @Header("content-type") String contentType, @Field("CustomerUserId") String CustomerUserId, @Field("StatType") String statType, @Field("LogType") String logType, @Field("CategoryId") String categoryId);
}
