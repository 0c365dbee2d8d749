/*
 * Handles Firebase token refreshes. It stores the new registration token in two preference files,
 * sends it to the server through NotificationTokenSender, subscribes to the "General" topic and
 * broadcasts the token inside the app. The KEY_IS_TOKEN_UPDATED flag is set only after all of
 * these calls have returned.
 */
package com.zaldeto.arccustomerapp.fcmnotification;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.zaldeto.arccustomerapp.common.AppPrefs;
import com.zaldeto.arccustomerapp.viewModel.notification.repository.NotificationTokenSender;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = MyFirebaseInstanceIDService.class.getSimpleName();

    private void registerTokenWithServer(String regId) {
        Log.e(TAG, "sendRegistrationToServer");

        // The token goes to the server first and the topic subscription follows; the subscription
        // does not depend on the send having succeeded.
        NotificationTokenSender tokenSendHelper = new NotificationTokenSender(getApplicationContext());
        tokenSendHelper.sendToken(regId);
        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();
        firebaseMessaging.subscribeToTopic("General");
    }

    /**
     * Writes the same token under "regId" in the "ah_firebase" file and under KEY_DEVICE_TOKEN in
     * AppPrefs, so readers of either file get the same value.
     */
    private void saveToken(String refreshedToken) {
        // save the token
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", refreshedToken);
        editor.commit();
        AppPrefs.getInstance().setString(AppPrefs.KEY_DEVICE_TOKEN, refreshedToken);
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // save the token locally and send it to the server
        saveToken(refreshedToken);
        registerTokenWithServer(refreshedToken);

        // Only receivers registered with LocalBroadcastManager for the "registrationComplete"
        // action receive this, with the token in the "token" extra.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", refreshedToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        AppPrefs.getInstance().setBoolean(AppPrefs.KEY_IS_TOKEN_UPDATED, true);
    }
}
