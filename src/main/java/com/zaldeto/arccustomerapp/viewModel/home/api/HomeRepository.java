/*
 * Sends the home screen's API calls through a Retrofit proxy that all instances share, and turns
 * each asynchronous reply into a DialogUtils event or a log line. Each request carries AppConfig's
 * key and content type plus the user id stored in AppPrefs, or "0" when none is stored. Because
 * calls are enqueued, every method returns before any reply arrives, and results reach the app
 * only through the posted events. For the loaders, a status equal to "success" posts the data
 * typed as a model class. Other statuses, exceptions thrown inside the callback and transport
 * failures are reported with className. trackEvent, submitSurveyResult and checkCheckout post
 * nothing on failure and only log it.
 */
package com.zaldeto.arccustomerapp.viewModel.home.api;

import android.content.Context;

import com.zaldeto.arccustomerapp.application.AppApplication;
import com.zaldeto.arccustomerapp.common.AppConfig;
import com.zaldeto.arccustomerapp.common.AppLogger;
import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.common.DialogUtils;
import com.zaldeto.arccustomerapp.dashboard.CheckinState;
import com.zaldeto.arccustomerapp.dashboard.Feed;
import com.zaldeto.arccustomerapp.dashboard.FeatureFlags;
import com.zaldeto.arccustomerapp.dashboard.HomeData;
import com.zaldeto.arccustomerapp.dashboard.Survey;
import com.zaldeto.arccustomerapp.dashboard.Trainer;
import com.zaldeto.arccustomerapp.apimodels.ApiResponse;
import com.zaldeto.arccustomerapp.network.RetrofitClient;
import com.zaldeto.arccustomerapp.viewModel.home.interfaces.HomeInterface;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRepository {

  /**
   * Built once when the class is initialized, so RetrofitClient must be able to supply its
   * instance by then. Every HomeRepository shares this proxy.
   */
  public static HomeInterface api = RetrofitClient.getRetrofit().create(HomeInterface.class);
  /**
   * This repository's own context.
   */
  public Context context;
  /**
   * Name attached to error and non-success events; fixed per instance.
   */
  private String className;

  /**
   * className comes from the runtime class of the given context, for example an activity's fully
   * qualified class name. Events from this repository are tagged with it.
   */
  public HomeRepository(Context context) {
    this.context = context;
    this.className = context.getClass().getName();
  }

  /**
   * Lets the caller choose the tag instead of deriving it from the context.
   */
  public HomeRepository(Context context, String className) {
    this.context = context;
    this.className = className;
  }

  /**
   * Posts FeatureFlags on success. Errors are tagged with className, as in the other loaders.
   */
  public void checkFeatures() {
    // The user id falls back to "0" when AppPrefs has none, so the request is still sent rather
    // than skipped.
    api.featuresCheck(AppConfig.apiKey, AppConfig.contentType,
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"))
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              // Retrofit leaves body() null for non-2xx replies. toString then throws a
              // NullPointerException, which the catch below reports like any other error.
              AppLogger.error(response.body().toString());
              // The status must equal "success" exactly. A null status throws and lands in the
              // catch.
              if (response.body().getStatus().equals("success")) {
                DialogUtils.postEventAs(FeatureFlags.class, response.body().getData());
              } else {
                DialogUtils.postEventWithClassName(response.body(), className);
              }
            } catch (Exception e) {
              // getLocalizedMessage() may be null, so the posted error can carry no text.
              DialogUtils.postErrorWithClassName(e.getLocalizedMessage(),
                  className);
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            // Retrofit calls onFailure when no HTTP reply could be obtained or processed, so no
            // body is available here.
            DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), className);
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }

  /**
   * screenName goes to the server unchanged as the ScreenName form field.
   */
  public void loadBlogs(String screenName) {
    api.getBlogs(AppConfig.apiKey, AppConfig.contentType,
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"),
        screenName)
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              AppLogger.error(response.body().toString());
              if (response.body().getStatus().equals("success")) {
                // loadSponsoredFeeds posts Feed too, so a listener keyed on Feed receives the
                // results of both calls.
                DialogUtils.postEventAs(Feed.class, response.body().getData());
              } else {
                DialogUtils.postEventWithClassName(response.body(), className);
              }
            } catch (Exception e) {
              DialogUtils.postErrorWithClassName(e.getLocalizedMessage(),
                  className);
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), className);
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }

  /**
   * Fire-and-forget: every outcome, success included, is only logged and nothing is posted to the
   * screen.
   */
  public void trackEvent(String logType, String actionId) {
    String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
    api.trackClick(AppConfig.apiKey, AppConfig.contentType, userId, logType, actionId)
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              AppLogger.error(response.body().toString());
              if (response.body().getStatus().equals("success")) {
                AppLogger.debug("Event Tracked");
              } else {
                AppLogger.debug("Event Tracking failed");
              }
            } catch (Exception e) {
              AppLogger.error(e.getLocalizedMessage());
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }

  /**
   * The parameters are in a different order from the interface, which takes choiceId before
   * questionId. The call below passes them in the interface's order.
   */
  public void submitSurveyResult(String surveyId, String questionId, String choiceId) {
    api.sendSurveyResult(AppConfig.apiKey, AppConfig.contentType,
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"),
        surveyId, choiceId, questionId)
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              // The confirmation goes to the screen; a missing body only ends up in the log
              if (response.body().getStatus().equals("success")) DialogUtils.postEventAs(ApiResponse.class, response.body());
            } catch (Exception e) {
              AppLogger.error(e.getLocalizedMessage());
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }

  /**
   * Non-success responses and failures use the application context rather than this one's, so
   * reporting does not depend on which screen built the repository.
   */
  public void loadHomePage() {
    api.homePage(AppConfig.apiKey, AppConfig.contentType,
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"))
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              AppLogger.error(response.body().toString());
              if (response.body().getStatus().equals("success")) {
                DialogUtils.postEventAs(HomeData.class, response.body().getData());
              } else {
                // Unlike checkFeatures and the feed loaders, this path passes the application
                // context and a true flag to DialogUtils.
                DialogUtils.postEventWithClassName(response.body(), className, AppApplication.getAppContext(),true);
              }
            } catch (Exception e) {
              DialogUtils.postErrorWithContext(e.getLocalizedMessage(),
                  className, AppApplication.getAppContext(),true);
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            DialogUtils.postErrorWithContext(t.getLocalizedMessage(), className, AppApplication.getAppContext(),true);
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }

  /**
   * Calls the announcements endpoint. Success and failure are handled in the same way as in
   * loadBlogs.
   */
  public void loadSponsoredFeeds(String screenName) {

    api.getSponsoredFeeds(AppConfig.apiKey, AppConfig.contentType,
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"),
        screenName)
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              AppLogger.error(response.body().toString());
              if (response.body().getStatus().equals("success")) {
                DialogUtils.postEventAs(Feed.class, response.body().getData());
              } else {
                DialogUtils.postEventWithClassName(response.body(), className);
              }
            } catch (Exception e) {
              DialogUtils.postErrorWithClassName(e.getLocalizedMessage(), className);
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            DialogUtils.postErrorWithClassName(t.getLocalizedMessage(), className);
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }

  public void loadInAppSurvey() {
    api.inAppSurvey(AppConfig.apiKey, AppConfig.contentType,
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0"))
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              AppLogger.error(response.body().toString());
              if (response.body().getStatus().equals("success")) {
                // Success posts the data typed as Survey. Failures are reported through the
                // application context, as in loadHomePage.
                DialogUtils.postEventAs(Survey.class, response.body().getData());
              } else {
                DialogUtils.postEventWithClassName(response.body(), className, AppApplication.getAppContext(),true);
              }
            } catch (Exception e) {
              DialogUtils.postErrorWithContext(e.getLocalizedMessage(),
                  className, AppApplication.getAppContext(),true);
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            DialogUtils.postErrorWithContext(t.getLocalizedMessage(), className, AppApplication.getAppContext(),true);
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }

  public void loadLiveTrainers() {
    api.getLiveTrainers(
        AppConfig.apiKey, AppConfig.contentType,
        AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0")
    ).enqueue(new Callback<ApiResponse>() {
      @Override
      public void onResponse(
          Call<ApiResponse> call,
          Response<ApiResponse> response) {

        try {
          AppLogger.error(response.body().toString());
          if (response.body().getStatus().equals("success")) {
            // The anonymous TypeToken subclass keeps the generic List<Trainer> type, which erasure
            // would otherwise drop. The Type overload of postEventAs then receives the full list
            // type instead of a single class.
            Type customType = new TypeToken<List<Trainer>>() {
            }.getType();
            DialogUtils.postEventAs(customType, response.body().getData());
          } else {
            DialogUtils.postEventWithClassName(response.body(), className, AppApplication.getAppContext(),true);
          }
        } catch (Exception e) {
          DialogUtils.postErrorWithContext(e.getLocalizedMessage(),
              className, AppApplication.getAppContext(),true);
        }
      }

      @Override
      public void onFailure(Call<ApiResponse> call, Throwable t) {
        DialogUtils.postErrorWithContext(t.getLocalizedMessage(), className, AppApplication.getAppContext(),true);
        AppLogger.error(t.getLocalizedMessage());
      }
    });
  }

  /**
   * Posts CheckinState only on success. Other statuses and failures are only logged.
   */
  public void checkCheckout() {
    String userId = AppPrefs.getInstance().getString(AppPrefs.KEY_USER_ID, "0");
    api.checkoutCheck(AppConfig.apiKey, AppConfig.contentType, userId)
        .enqueue(new Callback<ApiResponse>() {
          @Override
          public void onResponse(
              Call<ApiResponse> call,
              Response<ApiResponse> response) {

            try {
              AppLogger.error(response.body().toString());
              if (response.body().getStatus().equals("success")) {
                // This reuses trackEvent's log texts, so those log lines alone do not show which
                // call produced them.
                AppLogger.debug("Event Tracked");
                DialogUtils.postEventAs(CheckinState.class, response.body().getData());
              } else {
                AppLogger.debug("Event Tracking failed");
              }
            } catch (Exception e) {
              AppLogger.error(e.getLocalizedMessage());
            }
          }

          @Override
          public void onFailure(Call<ApiResponse> call, Throwable t) {
            AppLogger.error(t.getLocalizedMessage());
          }
        });
  }
}
