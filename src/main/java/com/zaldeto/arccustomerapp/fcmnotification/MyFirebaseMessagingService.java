/*
 * Turns incoming FCM messages into system notifications that open AppHomePageActitvity. A
 * notification payload is shown as plain text from its body. A data payload is shown from its
 * "message" value with a big picture downloaded from its "image" URL. Both paths use channel
 * "General" and notification id 0, so when one message carries both payloads, the data
 * notification replaces the plain one. Each path also plays the default notification sound itself,
 * in addition to the builder's sound.
 */
package com.zaldeto.arccustomerapp.fcmnotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zaldeto.arccustomerapp.view.dashboard.AppHomePageActitvity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.yourdeadlift.fyngym.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * image is null when downloadBitmap failed or the data payload had no "image" key.
     */
    private void showNotification(String message, Bitmap image) {

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        Intent intent = new Intent(this, AppHomePageActitvity.class);

        // CLEAR_TOP removes any activities above an existing AppHomePageActitvity so that instance
        // comes to the front. Request code 0 with FLAG_ONE_SHOT means the pending intent can be
        // sent only once.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The channel id must match the channel created below; before Android O the id is ignored.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "General")
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message)
                .setContentText(message)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one on every message is allowed because
        // re-creating an existing id leaves the user's settings for it in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "General";
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed id 0 makes each new notification replace the one shown before.
        notificationManager.notify(0, notificationBuilder.build());
        playDefaultSound();
    }

    /**
     * Matches showNotification except for the big-picture style; a change to one usually belongs
     * in both.
     */
    private void showNotificationWithoutImage(String message) {

        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.ic_launcher);
        Intent intent = new Intent(this, AppHomePageActitvity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "General")
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "General";
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(0, notificationBuilder.build());
        playDefaultSound();
    }

    /**
     * Blocks while downloading; FirebaseMessagingService calls onMessageReceived off the main
     * thread, so this is allowed there. Any exception, including a null or malformed URL, gives
     * null.
     */
    public Bitmap downloadBitmap(String url) {
        try {
            URL urlC = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlC.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void playDefaultSound() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // getRingtone can return null, and the NullPointerException from play() is then absorbed
        // by the catch.
        Ringtone r = null;
        try {
            r = RingtoneManager.getRingtone(this, notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e("FCM:// ", "From: " + remoteMessage.getFrom());

        if (remoteMessage != null) {
            // FCM delivers notification payloads here only while the app is in the foreground; in
            // the background the system tray shows them without this method being called.
            if (remoteMessage.getNotification() != null) {
                Log.e("FCM:// ", "Notification Body: " + remoteMessage.getNotification().getBody());
                showNotificationWithoutImage(remoteMessage.getNotification().getBody());
            }

            // A data message without a "message" key gets a notification with a null title and
            // text.
            if (remoteMessage.getData().size() > 0) {

                showNotification(remoteMessage.getData().get("message"),downloadBitmap(remoteMessage.getData().get("image")));
            }
        }

    }
}
