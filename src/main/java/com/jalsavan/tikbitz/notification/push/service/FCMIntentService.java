/*
 * Turns each incoming Firebase Cloud Messaging message into a local notification that opens
 * SplashActivity, and saves refreshed registration tokens to preferences. onMessageReceived sets
 * the shared channelId and notificationId fields and then calls sendOtherNotification, which reads
 * both, so those fields must be set first. The title comes from the message data and the body
 * prefers the notification payload, while selected data keys are forwarded to the launched
 * activity as extras.
 */
package com.jalsavan.tikbitz.notification.push.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.splash.SplashActivity;

import app.dialog.AppUtils;
import app.prefs.PrefsManager;
import app.log.DebugLog;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {
    /**
     * Recomputed for each message from the current time in onMessageReceived.
     */
    public int notificationId = 0;
    String channelId = null;

    private void sendOtherNotification(ArrayMap<String,String> data, RemoteMessage remoteMessage) {
        try {
            DebugLog.log("FCMLOG", "sendNotificationMethod");
            // The title always comes from the data map; the body falls back to the data map's
            // "body" entry only when the message carries no notification payload.
            String title = data.get("title");
            String message;
            if (remoteMessage.getNotification() == null) {
                message = data.get("body");
            } else {
                message = remoteMessage.getNotification().getBody();
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(data.get(getString(R.string.theme)))) {
                bundle.putString(getString(R.string.theme), data.get(getString(R.string.theme)));
            }
            if (!TextUtils.isEmpty(data.get(getString(R.string.todaySpecial)))) {
                bundle.putString(getString(R.string.todaySpecial), data.get(getString(R.string.todaySpecial)));
            }
            if (!TextUtils.isEmpty(data.get(getString(R.string.newCategory)))) {
                bundle.putString(getString(R.string.newCategory), data.get(getString(R.string.newCategory)));
            }
            // appUpdate is forwarded only when it equals "true", ignoring case; any other
            // non-empty value is dropped.
            if (!TextUtils.isEmpty(data.get(getString(R.string.appUpdate)))) {
                if (data.get(getString(R.string.appUpdate)).equalsIgnoreCase("true")) {
                    bundle.putString(getString(R.string.appUpdate), data.get(getString(R.string.appUpdate)));
                }
            }
            bundle.putString("defaultApp", "true");
            Intent intent = new Intent(this, SplashActivity.class);
            // NEW_TASK lets the service, which is not an activity, start one, and CLEAR_TASK
            // removes any activities already in that task so the splash screen starts alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(bundle);
            // Nothing is shown when either the title or the message is null or empty.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                AppUtils.showNotification(FCMIntentService.this, channelId, notificationId, title, message, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        channelId= getPackageName().concat("THEME");
        ArrayMap<String,String> data =(ArrayMap<String,String> ) remoteMessage.getData();
        try {
            // Seconds since the epoch, reduced modulo Integer.MAX_VALUE to fit an int; for example
            // 1,700,000,123,456 ms gives 1,700,000,123, already below the limit and kept as is.
            // Messages within the same second get the same id.
            notificationId =(int)(new Date().getTime()/1000 % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback range is 10 to 9008, since nextInt(8999) yields 0 to 8998.
            notificationId = new Random().nextInt(8999) + 10;

        }
        sendOtherNotification(data, remoteMessage);

    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The refreshed token is kept under the "USER_FCM_TOKEN" preference key.
        PrefsManager.getInstance(this).putString("USER_FCM_TOKEN",token);
    }
}
