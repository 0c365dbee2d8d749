/*
 * Sends workout requests to the server and turns each reply into an event for the screens to
 * consume. Every public method builds one call on the shared WorkoutInterface service, normally
 * with the user id stored in AppPrefs, and enqueues it, so the request runs asynchronously and the
 * method returns at once. A reply whose status is "success" is posted through
 * DialogUtils.postEventAs under a type chosen per method. Any other reply, any exception thrown
 * while reading it, and any transport failure are posted through DialogUtils together with
 * sourceName. No method returns data, and no state is kept beyond the context and source name set
 * at construction.
 */
package com.zaldeto.arccustomerapp.viewModel.workout.client;

import android.content.Context;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.workout.CustomerWorkoutInfo;
import com.zaldeto.arccustomerapp.workout.ExerciseDetails;
import com.zaldeto.arccustomerapp.workout.ScheduleScreen;
import com.zaldeto.arccustomerapp.workout.TodaysWorkout;
import com.zaldeto.arccustomerapp.workout.WorkoutHistory;
import com.zaldeto.arccustomerapp.workout.WorkoutPlanUpgrade;
import com.zaldeto.arccustomerapp.workoutlog.WorkoutLogData;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.apimodels.TipsResponse;
import com.zaldeto.arccustomerapp.viewModel.workout.interfaces.WorkoutInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no lock and no request queue. Calling a method twice starts two independent requests, and
 * their events arrive in whatever order the replies come back.
 */
public class WorkoutClient {
    /**
     * Label handed to DialogUtils with every non-success reply and every error. It is set once by
     * whichever constructor runs.
     */
    private String sourceName;
    /**
     * This client's own context. deleteWorkout and loadWorkoutDetails report errors with it.
     */
    public Context appContext;

    /**
     * Static, so it is built once when the class is initialised and then shared by every
     * WorkoutClient. RetrofitClient.getRetrofit() must already be usable at that moment.
     */
    public static WorkoutInterface workoutService = RetrofitClient.getRetrofit().create(WorkoutInterface.class);

    /**
     * Derives the label from the runtime class of the given context, so passing an activity yields
     * that activity's fully qualified class name. A null context throws NullPointerException here
     * because of getClass().
     */
    public WorkoutClient(Context applicationContext) {
        appContext = applicationContext;
        sourceName = applicationContext.getClass().getName();
    }

    /**
     * Takes the label verbatim instead of deriving it from the context, so several clients built
     * from one context can report under different names.
     */
    public WorkoutClient(Context context, String srcName) {
        appContext = context;
        sourceName = srcName;
    }

    /**
     * Requests the customer's workout list and, on success, posts its data typed as
     * CustomerWorkoutInfo.
     */
    public void loadWorkoutList() {
        // The user id is read once for this log line and again for the request. If no id is
        // stored, both reads yield "0", and "0" is then sent as the id.
        AppLogger.debug("Customer Id is " + AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"));
        Call<ApiResponse> cr = workoutService.getWorkoutList(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"));
        // enqueue returns immediately. For each request, Retrofit later calls exactly one of
        // onResponse or onFailure below.
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // response.body() is null when the server answers with a non-2xx code. If that
                // happens, or if getStatus() returns null, a NullPointerException is thrown, and
                // the catch turns it into an error post instead of a crash.
                try {
                    AppLogger.debug("WORkouts response " + response.body().toString());
                    // The comparison is exact and case-sensitive, so a status such as "Success"
                    // takes the non-success branch.
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(CustomerWorkoutInfo.class, response.body().getData());
                    } else {
                        // On a non-success reply the whole ApiResponse is posted rather than its
                        // data, together with sourceName and the application context.
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    // Error posts carry only the exception's localized message, which may be null.
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Reached on transport-level failures, such as no connection or a reply that
                // cannot be converted into ApiResponse. No HTTP status is available here.
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });

    }

    /**
     * Sends the body part ids string unchanged, so any joining or formatting of several ids is up
     * to the caller. On success the data is posted typed as WorkoutPlanUpgrade.
     */
    public void loadWorkouts(String bodyPartIds) {
        Call<ApiResponse> cr = workoutService.getWorkouts(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), bodyPartIds);
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(WorkoutPlanUpgrade.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });

    }

    /**
     * Sends the category id and then the check-in id, after the user id. On success the data is
     * posted typed as ScheduleScreen.
     */
    public void loadOFDetails(String categoryId, String checkInId) {
        Call<ApiResponse> cr = workoutService.getOFDetails(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), categoryId, checkInId);
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(ScheduleScreen.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });
    }

    /**
     * Logs a workout against a check-in. workoutIds and notes are each passed through as a single
     * string.
     */
    public void logWorkout(String checkInId, String workoutIds, String notes) {
        Call<ApiResponse> cr = workoutService.logWO(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), checkInId, workoutIds, notes);
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        // Write operations post the whole ApiResponse under ApiResponse.class
                        // rather than its data. logWorkout, addSet, deleteWorkout and deleteSet
                        // all post under that same type, so the type alone does not tell which
                        // request succeeded.
                        DialogUtils.postEventAs(ApiResponse.class, response.body());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });

    }

    /**
     * Sends the stored user id first, then all nine values as strings in this method's parameter
     * order. A swapped pair, such as reps and poundage, still compiles and sends each value under
     * the other's field.
     */
    public void addSet(String exerciseId, String recordId, String reps, String poundage, String time, String checkInId, String setRef, String poundageUnit, String timeUnit) {
        Call<ApiResponse> cr = workoutService.addSetData(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), exerciseId, recordId, reps, poundage, time, checkInId, setRef, poundageUnit, timeUnit);
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(ApiResponse.class, response.body());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });

    }

    /**
     * Takes no arguments, so every call sends the same request for the stored user, with a fixed
     * "0" as the final argument. Unlike most methods here, it writes no debug log.
     */
    public void deleteWorkout() {
        Call<ApiResponse> cr = workoutService.deleteWorkout(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), "0");

        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(ApiResponse.class, response.body());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, appContext, true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, appContext, true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, appContext, true);
            }
        });
    }

    /**
     * Sends only the workout id, with no user id. On success the data is posted typed as
     * ExerciseDetails. Like deleteWorkout, it writes no debug log.
     */
    public void loadWorkoutDetails(String workoutId) {
        Call<ApiResponse> cr = workoutService.getWorkoutDetails(AppConfig.apiKey, AppConfig.contentType, workoutId);
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(ExerciseDetails.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, appContext, true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, appContext, true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, appContext, true);
            }
        });
    }

    /**
     * Fetches the log for one exercise within one check-in. On success the data is posted typed as
     * WorkoutLogData.
     */
    public void loadWOLogDetails(String checkInId, String exerciseId) {
        // exerciseId goes before checkInId here, the reverse of this method's own parameters. The
        // order must match WorkoutInterface.getWOLogDetails.
        Call<ApiResponse> cr = workoutService.getWOLogDetails(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), exerciseId, checkInId);
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(WorkoutLogData.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });
    }

    /**
     * On success the home page data is posted typed as WorkoutHistory, a different type from the
     * one used for the loadWorkoutList and loadBodyParts replies.
     */
    public void loadFitnessHomePage() {
        Call<ApiResponse> cr = workoutService.getFitnessHomePageData(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"));
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(WorkoutHistory.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });
    }

    /**
     * Deletes by record id alone, alongside the stored user id. On success the whole ApiResponse
     * is posted.
     */
    public void deleteSet(String recordId) {
        Call<ApiResponse> cr = workoutService.deleteSet(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), recordId);
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(ApiResponse.class, response.body());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });
    }

    public void loadBodyParts() {
        Call<ApiResponse> cr = workoutService.getBodyParts(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"));
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        // loadBodyParts and loadWorkoutRecordList both post their success data
                        // typed as TodaysWorkout, so a screen that triggers both cannot tell the
                        // two replies apart by type.
                        DialogUtils.postEventAs(TodaysWorkout.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });
    }

    /**
     * Requests recordWOList for the stored user. The reply handling matches loadBodyParts.
     */
    public void loadWorkoutRecordList() {
        Call<ApiResponse> cr = workoutService.recordWOList(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"));
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        // Uses the same event type as loadBodyParts, even though this request goes
                        // to recordWOList.
                        DialogUtils.postEventAs(TodaysWorkout.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });
    }

    public void loadWOTips() {
        // The tip category is fixed to "WorkingOut", so this method cannot fetch any other
        // category.
        Call<ApiResponse> cr = workoutService.getWOTips(AppConfig.apiKey, AppConfig.contentType, AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"), "WorkingOut");
        cr.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    AppLogger.debug(response.body().toString());
                    if (response.body().getStatus().equals("success")) {
                        // On success the data is posted typed as TipsResponse, even though the
                        // call's declared body type is ApiResponse.
                        DialogUtils.postEventAs(TipsResponse.class, response.body().getData());
                    } else {
                        DialogUtils.postEventWithClassName(response.body(), sourceName, AppApplication.getAppContext(), true);
                    }
                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(), sourceName, AppApplication.getAppContext(), true);
            }
        });
    }

}
