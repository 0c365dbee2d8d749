/*
 * Retrofit turns these declarations into the workout API client. Each of the thirteen methods
 * returns a Call<ApiResponse> that sends nothing until the caller executes or enqueues it, and
 * each path is resolved against the base URL of the Retrofit instance that built it. Callers pass
 * the API key and a content-type value as the first two arguments, then the form fields in
 * declaration order. CustomerUserId is sent in every request except getWorkoutDetails.
 */
package com.zaldeto.arccustomerapp.viewModel.workout.interfaces;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The workout endpoints: form-encoded POSTs with the API key in the authorization header, like the
 * other interfaces.
 */
public interface WorkoutInterface {

  @FormUrlEncoded @POST("customer-workout-plan/") Call<ApiResponse> getWorkoutList(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  @FormUrlEncoded @POST("body-part-workouts/") Call<ApiResponse> getWorkouts(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("BodyPartIds") String bodyPartIds);

  /**
   * The parameter named checkInId is sent under the form key CheckedInId, here and in logWO,
   * addSetData and getWOLogDetails.
   */
  @FormUrlEncoded @POST("other-fitness-details/") Call<ApiResponse> getOFDetails(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("CategoryId") String categoryId,
      @Field("CheckedInId") String checkInId);

  @FormUrlEncoded @POST("log-workout/") Call<ApiResponse> logWO(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("CheckedInId") String checkInId,
      @Field("WorkoutIds") String workoutIds,
      @Field("Notes") String notes);

  /**
   * This request sends ten form fields. Reps, Poundage, Time, their two unit keys and RecordId use
   * the same names that WorkoutRecord reads from responses, and each value is sent separately from
   * its unit.
   */
  @FormUrlEncoded @POST("add-exercise-set/") Call<ApiResponse> addSetData(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("ExerciseId") String exerciseId,
      @Field("RecordId") String recordId,
      @Field("Reps") String reps,
      @Field("Poundage") String poundage,
      @Field("Time") String time,
      @Field("CheckedInId") String checkInId,
      @Field("SetRef") String setRef,
      @Field("PoundageUnit") String poundageUnit,
      @Field("TimeUnit") String timeUnit);

  @FormUrlEncoded @POST("delete-workout/") Call<ApiResponse> deleteWorkout(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("WorkoutId") String workoutId);

  @FormUrlEncoded @POST("exercise-details/") Call<ApiResponse> getWorkoutDetails(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("ExerciseId") String exerciseId);

  @FormUrlEncoded @POST("exercise-log/") Call<ApiResponse> getWOLogDetails(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("ExerciseId") String exerciseId,
      @Field("CheckedInId") String checkInId);

  @FormUrlEncoded @POST("fitness-home/") Call<ApiResponse> getFitnessHomePageData(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  /**
   * The record id goes under the RecordId key, which WorkoutRecord also exposes through
   * getRecordId.
   */
  @FormUrlEncoded @POST("delete-exercise-set/") Call<ApiResponse> deleteSet(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("RecordId") String recordId);

  @FormUrlEncoded @POST("body-parts/") Call<ApiResponse> getBodyParts(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  @FormUrlEncoded @POST("record-workout-list/") Call<ApiResponse> recordWOList(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId);

  /**
   * ScreenName is a plain string chosen by the caller, and nothing here restricts its values.
   */
  @FormUrlEncoded @POST("workout-tips/") Call<ApiResponse> getWOTips(
      @Header("authorization") String apiKey,
      @Header("content-type") String contentType,
      @Field("CustomerUserId") String customerUserId,
      @Field("ScreenName") String screenName);
}
