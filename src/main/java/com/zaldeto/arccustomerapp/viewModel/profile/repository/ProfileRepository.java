/*
 * Wraps the profile endpoints of ProfileInterface. Each public method reads the stored user id,
 * queues one asynchronous call and reports the outcome through EventBus or DialogUtils posts
 * rather than a return value. The stored id defaults to "0" and is sent as is, with no check. On
 * success the response data goes to DialogUtils under a result type (CustomerProfile, SessionLog,
 * WorkoutStats, BodyPartStats or a list of AppNotification), or the whole response or a string is
 * posted. Non-success statuses, exceptions inside the callback and transport failures are posted
 * as events tagged with the context's class name or with the stored tag.
 */
package com.zaldeto.arccustomerapp.viewModel.profile.repository;

import android.content.Context;

import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.stats.AppNotification;
import com.zaldeto.arccustomerapp.stats.BodyPartStats;
import com.zaldeto.arccustomerapp.stats.CustomerProfile;
import com.zaldeto.arccustomerapp.stats.SessionLog;
import com.zaldeto.arccustomerapp.stats.WorkoutStats;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.viewModel.profile.interfaces.ProfileInterface;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileRepository {
    /**
     * This repository's own context, under whose class its results are reported.
     */
    public Context context;
    /**
     * Shared by every instance and created once on class initialization from the common Retrofit
     * client, so all repositories use the same client setup.
     */
    public static ProfileInterface api = RetrofitClient.getRetrofit().create(ProfileInterface.class);
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and uploadPicture then posts its outcomes under a null name.
     */
    private String tag;

    public ProfileRepository(Context cntxt) {
        context = cntxt;
    }
    public ProfileRepository(Context cntxt, String tag) {
        context = cntxt;
        this.tag=tag;
    }

    /**
     * On success the data is posted with CustomerProfile as its type; any other status, a null
     * body or a throw is posted to the context's class name together with the context and a true
     * flag.
     */
    public void fetchProfile() {

        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        Call<ApiResponse> call = api.getProfile(AppConfig.apiKey, AppConfig.contentType,id);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A non-2xx response has a null body in Retrofit, so getStatus() throws a
                // NullPointerException here and the catch reports its message instead.
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(CustomerProfile.class,response.body().getData());
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName(), context,true);

                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(),context.getClass().getName(),context,true);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // onFailure covers transport errors and responses that cannot be converted, and
                // they are reported the same way as a failed status.
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(),context.getClass().getName(),context,true);
            }
        });
    }

    /**
     * Posts the whole ApiResponse on success, not only its data as the fetch methods do; for an
     * extension such as ".png" the server receives "png". Failure events go to tag, not to the
     * context's class name.
     */
    public void uploadPicture(String encodedImage,String extension) {
        // An empty extension makes substring(1) throw before any call is queued, so nothing is
        // reported.
        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");

        // the extension is sent without its leading character
        Call<ApiResponse> call = api.uploadPic(AppConfig.apiKey, AppConfig.contentType,encodedImage,extension.substring(1),id);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    // Runs before the body is checked, so the response is logged even when its
                    // body is null.
                    AppLogger.debug("Data of upload"+response.toString());
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(ApiResponse.class,response.body());
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(),tag);

                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(),tag);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(),tag);
            }
        });
    }

    /**
     * Follows the same flow as fetchDetailedStats and also posts SessionLog on success, so a
     * subscriber cannot tell from the event type alone which of the two requests produced it.
     */
    public void fetchDetailedWoStats(String statType, String logType,String categoryId) {

        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        Call<ApiResponse> call = api.getDetailedWOStats(AppConfig.apiKey, AppConfig.contentType,id, statType,logType,categoryId);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(SessionLog.class,response.body().getData());
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName(), context,true);

                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(),context.getClass().getName(),context,true);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(),context.getClass().getName(),context,true);
            }
        });
    }

    /**
     * Every argument is a String, and all are passed straight to updateWholeProfile in this order
     * after the stored id, so a swapped argument still compiles and sends the wrong field.
     */
    public void updateProfile(String firstName,String lastName,String email,String mobile,String gender,String dob,String address1,String address2,String landmark,String city,
                              String state,String pincode,String country,String emergencyFirstName,String emergencyLastName,String emergencyPhone,String emergencyEmail,String emergencyRelation,String sourceOfPromo,String employmentStatus,String organizationName,String motivationStatus,String height,String weight) {
        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        Call<ApiResponse> call = api.updateWholeProfile(AppConfig.apiKey, AppConfig.contentType,id,firstName,lastName,email,mobile,gender,dob,address1,address2,landmark,city,state,pincode,country,
                emergencyFirstName,emergencyLastName,emergencyPhone,emergencyEmail,emergencyRelation,sourceOfPromo,employmentStatus,organizationName,motivationStatus,height,weight);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        // Success posts the plain String "OK" on the default bus, so a subscriber
                        // must accept a String event; errors here use only the context's class
                        // name, without the context or the flag.
                        EventBus.getDefault().post("OK");
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(),context.getClass().getName());

                } catch (Exception e) {
                    DialogUtils.postErrorWithClassName(e.getLocalizedMessage(),context.getClass().getName());
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(),context.getClass().getName());
            }
        });
    }

    /**
     * Posts WorkoutStats on success; errors are routed as in fetchProfile.
     */
    public void fetchStats() {

        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        Call<ApiResponse> call = api.getStats(AppConfig.apiKey, AppConfig.contentType,id);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(WorkoutStats.class,response.body().getData());
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName(), context,true);

                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(),context.getClass().getName(),context,true);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(),context.getClass().getName(),context,true);
            }
        });
    }



    /**
     * Requests stats for one body part and log type, and posts them as SessionLog on success.
     */
    public void fetchDetailedStats(String bodyPartId, String logType) {

        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        Call<ApiResponse> call = api.getDetailedStats(AppConfig.apiKey, AppConfig.contentType,id, bodyPartId,logType);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        DialogUtils.postEventAs(SessionLog.class,response.body().getData());
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName(), context,true);

                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(),context.getClass().getName(),context,true);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(),context.getClass().getName(),context,true);
            }
        });
    }

    public void fetchNotifications() {

        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        Call<ApiResponse> call = api.getNotifications(AppConfig.apiKey, AppConfig.contentType,id);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        // Gson loses generic element types at runtime, so the anonymous TypeToken
                        // subclass carries List<AppNotification> to postListEvent.
                        DialogUtils.postListEvent(new TypeToken<List<AppNotification>>(){}.getType(),response.body().getData());
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName());
                } catch (Exception e) {
                    // Unlike the other methods, an exception here is posted as a bare error
                    // message with no class name, while a transport failure below still carries
                    // the context's class name.
                    DialogUtils.postErrorMessage(e.getLocalizedMessage());
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Transport failures go to the class name without the context or the flag, as in
                // updateProfile.
                DialogUtils.postErrorWithClassName(t.getLocalizedMessage(),context.getClass().getName());
            }
        });
    }

    public void fetchWoStats(String statType, String categoryId) {

        String id = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
        // The value passed before the stat type is always "ALL"; only the stat type and category
        // come from the caller.
        Call<ApiResponse> call = api.getWOStats(AppConfig.apiKey, AppConfig.contentType,id, "ALL",statType,categoryId);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    if (response.body().getStatus().equals("success")) {
                        // Posted as BodyPartStats, unlike fetchDetailedWoStats, which takes an
                        // extra log type and yields SessionLog.
                        DialogUtils.postEventAs(BodyPartStats.class,response.body().getData());
                    }
                    else
                        DialogUtils.postEventWithClassName(response.body(), context.getClass().getName(), context,true);

                } catch (Exception e) {
                    DialogUtils.postErrorWithContext(e.getLocalizedMessage(),context.getClass().getName(),context,true);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                DialogUtils.postErrorWithContext(t.getLocalizedMessage(),context.getClass().getName(),context,true);
            }
        });
    }

}
