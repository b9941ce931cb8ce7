/*
 * Drives FCMIntentService through onMessageReceived and onNewToken and follows each result into
 * the screen that consumes it. The first test posts three pushes: two themes and an app update. It
 * checks each notification's title, picture and tap intent, then starts SplashActivity with the
 * first tap intent and expects the theme to be forwarded to ThemePreviewActivity. The second test
 * registers a client with StubServer for an access token and gives the service a device token. It
 * then opens HomeActivity with LOAD_APP and polls the server's private fcmTokens map until the
 * token appears.
 */
package com.jalsavan.tikbitz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.activities.splash.SplashActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.notification.push.service.FCMIntentService;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.dialog.AppConstants;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class FCMIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every push built here has the same title and body plus one routing key, theme or appUpdate;
     * the test expects that key's value to come back on the notification's tap intent.
     */
    private static RemoteMessage message(String key, String value) {
        Bundle data = new Bundle();
        data.putString("title", "New for you");
        data.putString("body", "Tap to open");
        data.putString(key, value);
        return new RemoteMessage(data);
    }

    @Test
    public void eachPushPostsANotificationThatOpensItsOwnTarget() throws Exception {
        String base = StubServer.start();
        // Each theme payload points its cover path at a file on the server StubServer.start()
        // returned, so the notification can carry a picture, which the EXTRA_PICTURE check below
        // expects.
        String first = "{\"id\":\"love-01\",\"mt\":\"banner\",\"cvP\":\"" + base + "files/love-01/cover.png\"}";
        String second = "{\"id\":\"love-02\",\"mt\":\"banner\",\"cvP\":\"" + base + "files/love-02/cover.png\"}";
        // create() runs the service's onCreate; the message and token callbacks are then called
        // directly.
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();

        service.onMessageReceived(message("theme", first));
        Thread.sleep(1100); // the service numbers notifications by the second
        service.onMessageReceived(message("theme", second));
        Thread.sleep(1100); // the service numbers notifications by the second
        service.onMessageReceived(message("appUpdate", "true"));

        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Sorting by post time puts the notifications back in push order (first theme, second
        // theme, update), which the index checks below rely on; the 1.1 s sleeps keep those times
        // apart.
        posted.sort(Comparator.comparingLong(n -> n.when));
        assertEquals(3, posted.size());
        assertEquals("New for you", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(posted.get(0).extras.get(Notification.EXTRA_PICTURE));
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent, the one a
        // tap would start.
        Intent opensFirst = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opensFirst.getComponent().getClassName());
        assertEquals(first, opensFirst.getStringExtra("theme"));
        assertEquals(second, shadowOf(posted.get(1).contentIntent).getSavedIntent().getStringExtra("theme"));
        // The appUpdate push opens the store page instead of the splash.
        assertEquals("market://details?id=com.jalsavan.tikbitz", shadowOf(posted.get(2).contentIntent).getSavedIntent().getDataString());

        // The splash routes the pushed theme to the preview, which loads it.
        PrefsManager.getInstance(app).putBoolean("ADS_CONSENT_SET_KEY", true);
        // The first notification's tap intent is reused as the splash's launch intent, so the
        // theme JSON reaches the splash exactly as a tap would deliver it.
        Robolectric.buildActivity(SplashActivity.class, opensFirst).setup();
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getBooleanExtra(AppConstants.IS_FROM_LOADING, false));
        assertEquals(first, preview.getStringExtra(AppConstants.NOT_DATA));
    }

    @Test
    public void theDeviceTokenReachesTheServerWhenHomeOpensFromTheSplash() throws Exception {
        StubServer.start();
        PrefsManager prefs = PrefsManager.getInstance(app);
        prefs.putBoolean("ADS_CONSENT_SET_KEY", true);
        // blockingFirst waits for the registration call, and the token it returns is stored so
        // later requests carry a token this server issued.
        prefs.putString("USER_ACCESS_TOKEN", RetrofitProvider.createThemeService(ApiInterface.class).registerClient().blockingFirst().getData().getAccessToken());
        // The device token is handed over before home starts, and the server is checked only after
        // home has started.
        Robolectric.buildService(FCMIntentService.class).create().get().onNewToken("device-token-1");

        // The preview opens home with LOAD_APP after the splash.
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra(AppConstants.LOAD_APP, true)).setup();
        // fcmTokens is a private static map on StubServer, so reflection reads it with a null
        // instance to see which device tokens reached the server.
        Field field = StubServer.class.getDeclaredField("fcmTokens");
        field.setAccessible(true);
        Map<?, ?> registered = (Map<?, ?>) field.get(null);
        // The upload may complete on another thread, so each round advances the main looper by 50
        // ms and sleeps 20 ms, up to 100 rounds, stopping as soon as the token is among the map's
        // values.
        for (int i = 0; i < 100 && !registered.containsValue("device-token-1"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(registered.containsValue("device-token-1"));
    }
}
