/* Stand-in for Firebase Messaging's FirebaseMessagingService (not served by Maven here): a run delivers a message or a token by calling onMessageReceived / onNewToken on the created service. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
