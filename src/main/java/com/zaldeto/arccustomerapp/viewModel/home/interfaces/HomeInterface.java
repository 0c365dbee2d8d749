/*
 * Declares the home-screen endpoints for Retrofit, which generates the implementation used by
 * HomeRepository. Each method is a form-encoded POST to a path relative to the Retrofit base URL.
 * Each sends an authorization header, a content-type header and the CustomerUserId field, and
 * returns a Call<ApiResponse> whose status and data the repository inspects.
 */
package com.zaldeto.arccustomerapp.viewModel.home.interfaces;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface HomeInterface {

  @FormUrlEncoded @POST("home-api/") Call<ApiResponse> homePage(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  @FormUrlEncoded @POST("survey/") Call<ApiResponse> inAppSurvey(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  @FormUrlEncoded @POST("live-trainers/") Call<ApiResponse> getLiveTrainers(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  /**
   * LogType and ActionId are free-form strings passed through from trackEvent.
   */
  @FormUrlEncoded @POST("tracking-api/") Call<ApiResponse> trackClick(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("LogType") String logType,
      @Field("ActionId") String actionId);

  /**
   * The form fields follow the parameter order surveyId, choiceId, questionId. Callers must match
   * this order, because all three are plain Strings and a swap would still compile.
   */
  @FormUrlEncoded @POST("select-choice/") Call<ApiResponse> sendSurveyResult(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("SurveyId") String surveyId,
      @Field("ChoiceId") String choiceId,
      @Field("QuestionId") String questionId);

  @FormUrlEncoded @POST("blogs/") Call<ApiResponse> getBlogs(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("ScreenName") String screenName);

  /**
   * Served from the announcements/ path even though the method is named for sponsored feeds.
   */
  @FormUrlEncoded @POST("announcements/") Call<ApiResponse> getSponsoredFeeds(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("ScreenName") String screenName);

  @FormUrlEncoded
  @POST("is-checked-out/")
  Call<ApiResponse> checkoutCheck(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  /**
   * The reply's data is what HomeRepository posts as FeatureFlags.
   */
  @FormUrlEncoded
  @POST("check-yd-features/")
  Call<ApiResponse> featuresCheck(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);
}
