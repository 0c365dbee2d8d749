/*
 * Sends requests to the fitness-center endpoints through one shared Retrofit service, one public
 * method per endpoint, and enqueues each so the method returns at once without a result. Each
 * request carries the API key and content type from AppConfig, and most also carry the user id
 * read from AppPrefs. When a reply arrives, the callback posts the body's data through DialogUtils
 * if the status is "success": either one object decoded by class, or a list decoded through a Gson
 * TypeToken. Any other status posts the whole response body, and exceptions and transport failures
 * post their message. The only state is the context and log tag, and no method needs another to
 * have run first, so one instance can serve any number of calls.
 */
package com.zaldeto.arccustomerapp.viewModel.fitnesscenter.api;

import android.content.Context;

import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.catalog.Branch;
import com.zaldeto.arccustomerapp.catalog.CatalogResponse;
import com.zaldeto.arccustomerapp.catalog.CheckIn;
import com.zaldeto.arccustomerapp.catalog.FitnessCenterInfo;
import com.zaldeto.arccustomerapp.catalog.GymNotice;
import com.zaldeto.arccustomerapp.catalog.GymRule;
import com.zaldeto.arccustomerapp.catalog.Offer;
import com.zaldeto.arccustomerapp.catalog.Testimonial;
import com.zaldeto.arccustomerapp.catalog.Traffic;
import com.zaldeto.arccustomerapp.catalog.TrafficDetail;
import com.zaldeto.arccustomerapp.catalog.Trainer;
import com.zaldeto.arccustomerapp.catalog.model.BookingDetail;
import com.zaldeto.arccustomerapp.catalog.model.MembershipPlanDetail;
import com.zaldeto.arccustomerapp.catalog.model.PaymentStatusInfo;
import com.zaldeto.arccustomerapp.catalog.model.PaymentTransaction;
import com.zaldeto.arccustomerapp.catalog.model.PlanDetail;
import com.zaldeto.arccustomerapp.catalog.model.PlanSummary;
import com.zaldeto.arccustomerapp.catalog.model.WorkoutCategory;
import com.zaldeto.arccustomerapp.workout.SessionFeedback;
import com.zaldeto.arccustomerapp.workout.SessionNotes;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.viewModel.fitnesscenter.interfaces.FCInterface;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no per-request state; every request lives only in its own anonymous Callback, so calls on
 * one instance may overlap and replies may arrive in any order.
 */
public class FitnessCenterRepository {

    /**
     * Static, so it is built once when the class loads and shared by every repository instance;
     * each endpoint method below only creates and enqueues a Call on it.
     */
    public static FCInterface api = RetrofitClient.getRetrofit().create(FCInterface.class);
    /**
     * This repository's own context; callbacks report against it when the reply arrives.
     */
    public Context appContext;
    /**
     * Tag passed to the error posts of the check-in, checkout, branch and traffic calls; the other
     * calls use the context's class name instead.
     */
    private String logTag;


    /**
     * Lets a caller pick the tag that the logTag-based calls report under, independent of the
     * context's class.
     */
    public FitnessCenterRepository(Context context, String logTag) {
        appContext = context;
        this.logTag = logTag;
    }

    /**
     * Sets the tag to the context's class name, so with this constructor the logTag-based calls
     * and the appContext-based calls report under the same name.
     */
    public FitnessCenterRepository(Context context) {
        appContext = context;
        logTag = context.getClass().getName();
    }

    /**
     * Delegates with showDialog true, so a non-success reply or failure is posted with the dialog
     * flag set; use fetchFitnessCenterInfo(false) to post without it.
     */
    public void loadFitnessCenterInfo() {
        fetchFitnessCenterInfo(true);
    }

    /**
     * Posts a List<WorkoutCategory> on success; every error path here passes the context and a
     * dialog flag of true.
     */
    public void loadMembershipCategories(String trainerId) {
        // The user id comes from preferences on each call, with "0" as the default, so a request
        // made before an id is saved still goes out with "0".
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getFCMemberShipsCategory(
                AppConfig.apiKey, AppConfig.contentType, userId, trainerId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // If the body is null, as Retrofit gives for a non-2xx HTTP reply, or its
                    // status is null, this chain throws, and the catch below posts the exception
                    // message instead of the body.
                    if (response.body().getStatus().equals("success")) {
                        // The anonymous TypeToken subclass keeps the generic List<WorkoutCategory>
                        // type at runtime, which a plain List.class would lose to erasure, so the
                        // data can be decoded into typed elements.
                        DialogUtils.postListEvent(new TypeToken<List<WorkoutCategory>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        // A reply that parsed but whose status is not exactly "success" (the
                        // comparison is case-sensitive) posts the whole ApiResponse, so a listener
                        // gets the server's status and message, not decoded data.
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName(), appContext, true);
                    }
                } catch (Exception e) {

                    // Runtime errors from the body chain or from posting the list end up here and
                    // are reported like transport failures below.
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Reached for network errors and for failures to convert the reply into an
                // ApiResponse; the Throwable's localized message is posted with the same context
                // and flag as the catch above.
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
            }
        });
    }

    /**
     * The rating is sent as a String, exactly as given; nothing here checks its range or format.
     */
    public void rateTrainer(String trainerId, String rating) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.postTrainerRating(
                AppConfig.apiKey, AppConfig.contentType, userId, trainerId, rating
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        // Unlike the other calls, success posts the whole ApiResponse as the
                        // event, not its data, so a listener cannot tell it from a non-success
                        // body by type alone and must check the status itself.
                        DialogUtils.postEventAs(ApiResponse.class,
                                response.body());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {

                    // This catch posts only the message, with no class name, while a transport
                    // failure below posts it with the class name.
                    DialogUtils.postErrorMessage(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }

    /**
     * The user id is not read here: the caller passes the customer id, with the category and
     * trainer ids. On success, posts a List<PlanDetail>.
     */
    public void loadMemberships(String customerId, String categoryId, String trainerId) {
        api.getFCMemberShips(
                AppConfig.apiKey, AppConfig.contentType, customerId, categoryId, trainerId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    // A non-2xx reply has no body, so this line throws and the catch reports it
                    // with the dialog flag set.
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postListEvent(new TypeToken<List<PlanDetail>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName(), appContext, true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
            }
        });

    }

    /**
     * Fetches a price summary for a plan, trainer, coupon code and subscription. On success, posts a single
     * BookingDetail built from the data. Errors carry the class name but no dialog flag.
     */
    public void loadOrderSummary(String planId, String trainerId, String couponCode, String subscriptionId) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.orderSummary(
                AppConfig.apiKey, AppConfig.contentType, userId, planId, trainerId, couponCode, subscriptionId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        // The data is decoded as one BookingDetail object; if the server sent a
                        // list or another shape, the decoding happens inside postEventAs, and an
                        // exception from it lands in the catch.
                        DialogUtils.postEventAs(BookingDetail.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), appContext.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }

    /**
     * Reports the outcome of a payment for a plan; every value is sent as the caller gives it,
     * including noDays and startDate, which are not parsed here.
     */
    public void sendPaymentStatus(String planId, String paymentRef, String status,
                                  String noDays, String startDate) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.sendPaymentStatus(
                AppConfig.apiKey, AppConfig.contentType, userId, planId, paymentRef, status, noDays, startDate
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        // The data's toString runs before the post, so a null data field throws
                        // here and goes to the catch, and no PaymentStatusInfo event is posted.
                        AppLogger.error("Jordan: " + response.body().getData().toString());
                        DialogUtils.postEventAs(PaymentStatusInfo.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), appContext.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }



    /**
     * showDialog is captured by the callback and passed to both the non-success post and the error
     * posts, so the caller decides once whether every outcome of this request is posted with the
     * dialog flag.
     */
    public void fetchFitnessCenterInfo(boolean showDialog) {

        // Sends only the key and content type; the user id is not read, so the reply does not
        // depend on who is signed in.
        api.getFitnessCenterInfo(
                AppConfig.apiKey, AppConfig.contentType
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(FitnessCenterInfo.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName(), appContext, showDialog);
                    }
                } catch (Exception e) {
                    // Logs the raw Retrofit response (code and message) before posting, to show
                    // what reply led to the exception.
                    AppLogger.debug("In catch block error");
                    AppLogger.debug(response.toString());
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), appContext.getClass().getName(), appContext, showDialog);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), appContext.getClass().getName(), appContext, showDialog);
            }
        });
    }

    /**
     * Lists the signed-in user's subscriptions as a List<MembershipPlanDetail>; all error paths
     * carry the context and a dialog flag of true.
     */
    public void loadSubscriptions() {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getCustomerSubscriptions(
                AppConfig.apiKey, AppConfig.contentType, userId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postListEvent(new TypeToken<List<MembershipPlanDetail>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName(), appContext, true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
            }
        });
    }

    /**
     * Fetches one subscription of the signed-in user and posts it as a single PlanSummary.
     */
    public void loadSubscriptionDetail(String subscriptionId) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getCustomerSubscriptionDetail(
                AppConfig.apiKey, AppConfig.contentType, userId, subscriptionId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(PlanSummary.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName(), appContext, true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), appContext.getClass().getName(), appContext, true);
            }
        });
    }

    /**
     * Creates a subscription for the stored user; on success, posts the data as a
     * PaymentTransaction.
     */
    public void addSubscription(String planId, String noDays, String startDate) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        // The fourth argument is always the fixed literal "OL"; callers cannot change it.
        api.addSubscription(
                AppConfig.apiKey, AppConfig.contentType, userId, planId, "OL", noDays, startDate
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        // Non-success and error posts here carry the context's class name but
                        // neither the context nor a dialog flag, unlike the subscription read
                        // calls above.
                        DialogUtils.postEventAs(PaymentTransaction.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), appContext.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });

    }

    /**
     * Needs no user id; posts the rules as a List<GymRule>.
     */
    public void loadRules() {
        api.getFCRules(
                AppConfig.apiKey, AppConfig.contentType
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postListEvent(new TypeToken<List<GymRule>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), appContext.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }

    /**
     * Sends the scanned QR code text unchanged with the stored user id; on success, posts the data
     * as a CheckIn.
     */
    public void checkIn(String qrCode) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.checkin(
                AppConfig.apiKey, AppConfig.contentType, userId, qrCode
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(CheckIn.class,
                                response.body().getData());
                    } else {
                        // Errors from this call go under logTag, so a repository made with an
                        // explicit tag reports them under that tag rather than the context's
                        // class.
                        DialogUtils.postEventWithClassName(response.body(), logTag);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), logTag);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), logTag);
            }
        });

    }

    /**
     * Needs no user id; posts the notices as a List<GymNotice>.
     */
    public void loadNotices() {
        api.getFCNotices(
                AppConfig.apiKey, AppConfig.contentType
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postListEvent(new TypeToken<List<GymNotice>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {
                    // An exception here posts only its message, while a transport failure below
                    // also carries the class name, so listeners keyed on the class name see just
                    // the latter.
                    DialogUtils.postErrorMessage(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }

    /**
     * Fetches details for a check-in id and posts them as SessionNotes on success.
     */
    public void loadCheckoutDetails(String checkInId) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.checkoutDetails(
                AppConfig.apiKey, AppConfig.contentType, userId, checkInId
        ).enqueue(new Callback<ApiResponse>() {
                      @Override
                      public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                          try {
                              // The body is logged before the status check, so a null body throws
                              // here and goes to the catch before any status is read.
                              AppLogger.debug("Checkout details resp, " + response.body().toString());
                              if (response.body().getStatus().equals("success")) {
                                  DialogUtils.postEventAs(SessionNotes.class,
                                          response.body().getData());
                              } else {
                                  DialogUtils.postEventWithClassName(response.body(), logTag);
                              }
                          } catch (Exception e) {

                              DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), logTag);
                          }
                      }

                      @Override
                      public void onFailure(Call<ApiResponse> call, Throwable t) {
                          DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), logTag);
                      }
                  }
        );

    }

    /**
     * Takes no parameters, so only the stored user id tells the server whom to check in; on
     * success, posts a CheckIn, the same type checkIn posts.
     */
    public void autoCheckIn() {

        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        // Always sends AutoCheckIn "1".
        api.autoCheckin(
                AppConfig.apiKey, AppConfig.contentType, userId, "1"
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        // Both checkIn and autoCheckIn post CheckIn, so a listener keyed on the
                        // type gets replies from both and cannot tell them apart by type.
                        DialogUtils.postEventAs(CheckIn.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), logTag);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), logTag);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), logTag);
            }
        });
    }

    /**
     * Unlike the other calls, branchKey goes in the first argument, and only the content type
     * follows. On success, posts a List<Branch>.
     */
    public void loadFitnessCenters(final String branchKey) {

        // branchKey goes where the other calls put AppConfig.apiKey, so the key the caller chooses
        // decides which branches come back.
        api.getFCs(
                branchKey, AppConfig.contentType
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // The body is logged before the status check and again on success, so a
                    // successful reply is logged twice; a null body throws at the first log.
                    AppLogger.error(response.body().toString());
                    if (response.body().getStatus().equals("success")) {

                        AppLogger.error(response.body().toString());
                        DialogUtils.postListEvent(new TypeToken<List<Branch>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), logTag);

                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), logTag);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), logTag);
            }
        });
    }

    /**
     * Sends only the stored user id, with no check-in id; on success, posts the data as
     * SessionFeedback.
     */
    public void checkOut() {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.checkout(
                AppConfig.apiKey, AppConfig.contentType, userId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // Logging runs first, so a null body throws here and goes to the catch, which
                    // posts the message under logTag.
                    AppLogger.debug("Checkout resp " + response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(SessionFeedback.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), logTag);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), logTag);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), logTag);
            }
        });
    }

    /**
     * Posts the testimonials for the given trainer as a List<Testimonial>.
     */
    public void loadTestimonials(String trainerId) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getClientTestimonials(
                AppConfig.apiKey, AppConfig.contentType, userId, trainerId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postListEvent(new TypeToken<List<Testimonial>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {

                    // An exception posts only its message, while the non-success branch and
                    // transport failure carry the context's class name.
                    DialogUtils.postErrorMessage(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });

    }

    /**
     * Posts a single Traffic object for the stored user; all error paths go under logTag.
     */
    public void loadTraffic() {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getTraffic(
                AppConfig.apiKey, AppConfig.contentType, userId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        // Logs the body only on success, before posting.
                        AppLogger.error(response.body().toString());
                        DialogUtils.postEventAs(Traffic.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), logTag);
                    }
                } catch (Exception e) {

                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), logTag);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), logTag);
            }
        });

    }

    /**
     * Posts the trainer as a single Trainer; the catch logs the raw response before posting the
     * message with the context's class name.
     */
    public void loadTrainer(String trainerId) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getTrainer(
                AppConfig.apiKey, AppConfig.contentType, userId, trainerId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(Trainer.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {
                    AppLogger.debug("In catch block error");
                    AppLogger.debug(response.toString());
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), appContext.getClass().getName());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }

    /**
     * Posts the traffic breakdown as a List<TrafficDetail>, unlike loadTraffic, which posts one
     * Traffic object.
     */
    public void loadTrafficDetails() {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getTrafficDetails(
                AppConfig.apiKey, AppConfig.contentType, userId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        AppLogger.error(response.body().toString());
                        DialogUtils.postListEvent(new TypeToken<List<TrafficDetail>>() {
                                                  }.getType(),
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), logTag);
                    }
                } catch (Exception e) {

                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), logTag);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), logTag);
            }
        });
    }


    /**
     * Although the reply lists trainers for the category id, success posts one CatalogResponse
     * object decoded from the data, not a typed list.
     */
    public void loadAllTrainers(String categoryId) {
        String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        api.getAllTrainers(
                AppConfig.apiKey, AppConfig.contentType, userId, categoryId
        ).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(CatalogResponse.class,
                                response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {
                    // The catch posts only the message, while transport failures carry the
                    // context's class name.
                    DialogUtils.postErrorMessage(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }

    /**
     * Needs no user id; success posts the data as one Offer object, not a list, so the data must
     * decode as a single object.
     */
    public void loadOffers() {
        api.getFCOffer(AppConfig.apiKey, AppConfig.contentType).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {

                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(Offer.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), appContext.getClass().getName());
                    }
                } catch (Exception e) {

                    // As in loadNotices, an exception posts only its message, while a transport
                    // failure carries the context's class name.
                    DialogUtils.postErrorMessage(e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), appContext.getClass().getName());
            }
        });
    }

}
