/*
 * Declares the Retrofit endpoints for the fitness center: center info and lists, membership plans
 * and categories, subscription ordering and payment, trainers and ratings, the customer's
 * subscriptions, and check-in, check-out and traffic. Every method takes the authorization and
 * content-type values as headers and returns an ApiResponse call that has not yet run. The methods
 * that have fields are form-encoded and send each argument under the name in its annotation. What
 * each ApiResponse holds depends on the endpoint and is not typed here.
 */
package com.zaldeto.arccustomerapp.viewModel.fitnesscenter.interfaces;

import com.zaldeto.arccustomerapp.apimodels.ApiResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface FCInterface {
    /*
        START>>>>
        Fitness Center Info
    */
    @POST("fitness-center-info/notices/")
    Call<ApiResponse> getFCNotices(@Header("authorization") String apiKey, @Header("content-type") String contentType);

    /**
     * Like the notices call above and the three below it, this sends only the two headers; having
     * no fields, these five use no form encoding.
     */
    @POST("fitness-center-offer/")
    Call<ApiResponse> getFCOffer(@Header("authorization") String apiKey, @Header("content-type") String contentType);

    @POST("fitness-center-info/rules/")
    Call<ApiResponse> getFCRules(@Header("authorization") String apiKey, @Header("content-type") String contentType);

    @POST("fitness-center-info/")
    Call<ApiResponse> getFitnessCenterInfo(@Header("authorization") String apiKey, @Header("content-type") String contentType);

    @POST("fitness-center-list/")
    Call<ApiResponse> getFCs(@Header("authorization") String apiKey, @Header("content-type") String contentType);
    /*
        <<<<END
        Fitness Center Info
    */
    /*
        START>>>>
        Fitness Center Memberships
    */
    @FormUrlEncoded
    @POST("membership-plans/")
    Call<ApiResponse> getFCMemberShips(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                       @Field("CustomerUserId") String CustomerUserId,
                                       @Field("CategoryId") String CategoryId,
                                       @Field("TrainerId") String TrainerId);

    /**
     * This posts to the same path as getFCMemberShips but sends trainer user and customer ids
     * instead of category and trainer ids. Its capitalised header names reach the same headers as
     * the lowercase ones elsewhere, since HTTP header names ignore case.
     */
    @FormUrlEncoded
    @POST("membership-plans/")
    Call<ApiResponse> getWOPlans(@Header("Authorization") String authHeader, @Header("Content-Type") String contentType,
                                 @Field("TrainerUserId") String TrainerUserId, @Field("CustomerUserId") String CustomerUserId);

    /**
     * This sends both the customer and the trainer id, so a trainer id must be at hand before
     * categories are requested.
     */
    @FormUrlEncoded
    @POST("fitness-center-subscription-category/")
    Call<ApiResponse> getFCMemberShipsCategory(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                               @Field("CustomerUserId") String CustomerUserId,
                                               @Field("TrainerId") String TrainerId);

    /**
     * This takes one plan id and returns details of that single plan for the given customer.
     */
    @FormUrlEncoded
    @POST("single-membership-info/")
    Call<ApiResponse> getCustomerSubscriptionDetail(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                                    @Field("CustomerUserId") String CustomerUserId,
                                                    @Field("MembershipPlanId") String MembershipPlanId);
    /**
     * The coupon and subscription parameters are sent as CouponCode and SubscriptionId, names that
     * differ from their Java parameter names; all five values travel as plain strings.
     */
    @FormUrlEncoded
    @POST("subscription-order-summary/")
    Call<ApiResponse> orderSummary(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                   @Field("CustomerUserId") String CustomerUserId,
                                   @Field("MembershipPlanId") String MembershipPlanId,
                                   @Field("TrainerId") String TrainerId,
                                   @Field("CouponCode") String coupon_code, @Field("SubscriptionId") String subscription_id);

    /**
     * The transaction number, installment transaction id, status string and provider payment id go
     * as separate fields, and nothing here checks their format.
     */
    @FormUrlEncoded
    @POST("make-payment/")
    Call<ApiResponse> sendPaymentStatus(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                        @Field("CustomerUserId") String CustomerUserId,
                                        @Field("SubscriptionId") String SubscriptionId,
                                        @Field("TransactionNo") String TransactionNo,
                                        @Field("InstallmentTranxId") String InstallmentTranxId,
                                        @Field("PaymentStatus") String PaymentStatus,
                                        @Field("RazorPayPaymentId") String RazorPayPaymentId);

    /**
     * PaymentType and CouponCodeApplied are free-form strings, and this interface places no limit
     * on their values.
     */
    @FormUrlEncoded
    @POST("add-subscription/")
    Call<ApiResponse> addSubscription(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                      @Field("CustomerUserId") String CustomerUserId,
                                      @Field("MembershipPlanId") String MembershipPlanId,
                                      @Field("PaymentType") String PaymentType,
                                      @Field("TrainerId") String TrainerId,
                                      @Field("CouponCodeApplied") String coupon_applied);


    /*
        <<<<END
        Fitness Center Memberships
    */
    /*
        START>>>>
        Fitness Center Trainers
    */
    @FormUrlEncoded
    @POST("fitness-center-trainers/")
    Call<ApiResponse> getAllTrainers(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                     @Field("CustomerUserId") String CustomerUserId,
                                     @Field("CategoryId") String CategoryId);

    /**
     * getAllTrainers above, this call, and the two below each send CustomerUserId, so each needs a
     * customer id.
     */
    @FormUrlEncoded
    @POST("fitness-center-trainer-profile/")
    Call<ApiResponse> getTrainer(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                 @Field("CustomerUserId") String CustomerUserId,
                                 @Field("TrainerId") String TrainerId);
    /**
     * The rating goes as a string field, so the caller must format the number before the call.
     */
    @FormUrlEncoded
    @POST("add-trainer-rating/")
    Call<ApiResponse> postTrainerRating(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                        @Field("CustomerUserId") String CustomerUserId,
                                        @Field("TrainerId") String TrainerId,
                                        @Field("Rating") String Rating);
    /**
     * Same fields as getTrainer, posted to a different path.
     */
    @FormUrlEncoded
    @POST("fitness-center-clients/")
    Call<ApiResponse> getClientTestimonials(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                            @Field("CustomerUserId") String CustomerUserId,
                                            @Field("TrainerId") String TrainerId);
    /*
        <<<<END
        Fitness Center Trainers
    */
    /*
        START>>>>
        Gym subscriptions
    */
    @FormUrlEncoded
    @POST("customer-subscriptions/")
    Call<ApiResponse> getCustomerSubscriptions(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                               @Field("CustomerUserId") String CustomerUserId);

    /*
        <<<<END
        Gym subscription
    */

    /*
        START>>>>
        Gym checkin/checkout
    */
    @FormUrlEncoded
    @POST("scan-qr-code/")
    Call<ApiResponse> checkin(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                              @Field("CustomerUserId") String CustomerUserId,
                              @Field("QR_Code") String QR_Code);

    /**
     * This shares its path with checkin; checkin sends a scanned QR_Code value, this sends an
     * AutoCheckIn value, and neither sends both.
     */
    @FormUrlEncoded
    @POST("scan-qr-code/")
    Call<ApiResponse> autoCheckin(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                              @Field("CustomerUserId") String CustomerUserId,
                              @Field("AutoCheckIn") String AutoCheckIn);

    /**
     * Only the customer id is sent; unlike checkoutDetails, no check-in id goes with it.
     */
    @FormUrlEncoded
    @POST("check-out/")
    Call<ApiResponse> checkout(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                               @Field("CustomerUserId") String CustomerUserId);
    /**
     * getTraffic and getTrafficDetails both send only the customer id and differ just in path.
     */
    @FormUrlEncoded
    @POST("gym-traffic-meter/")
    Call<ApiResponse> getTraffic(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                 @Field("CustomerUserId") String CustomerUserId);
    @FormUrlEncoded
    @POST("gym-traffic-meter-stats/")
    Call<ApiResponse> getTrafficDetails(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                        @Field("CustomerUserId") String CustomerUserId);
    /**
     * The Java parameter CheckinId is sent under the field name CheckedInId.
     */
    @FormUrlEncoded
    @POST("customer-checkout-details/")
    Call<ApiResponse> checkoutDetails(@Header("authorization") String apiKey, @Header("content-type") String contentType,
                                      @Field("CustomerUserId") String CustomerUserId,
                                      @Field("CheckedInId") String CheckinId);
    /*
        <<<<END
        Gym checkin/checkout
    */
}
