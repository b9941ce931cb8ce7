/*
 * Fetches a real theme from StubServer using a registered client's token, then passes it as Gson
 * JSON under NOT_DATA to TelveVanActivity and waits for the activity to finish. The result must be
 * RESULT_OK with an ASSET_PATH extra holding a JSON object for the same theme id, with two images
 * and an audio path ending in .mp3.
 */
package com.jalsavan.tikbitz.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;

import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class TelveVanActivityTest {

    @Test
    public void loadsThePushedThemeFromTheServerAndReturnsItToPlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.start();
        ApiInterface api = RetrofitProvider.createThemeService(ApiInterface.class);
        // The token from registerClient is stored under USER_ACCESS_TOKEN before the headers for
        // the list call are built below.
        PrefsManager.getInstance(app).putString("USER_ACCESS_TOKEN", api.registerClient().blockingFirst().getData().getAccessToken());
        HashMap<String, Integer> page = new HashMap<>();
        // Page 0 with pageSize 1 asks the love category for one theme; the first theme of the
        // first returned list is the one handed to the activity.
        page.put("page", 0);
        page.put("pageSize", 1);
        Theme theme = api.getThemeListAsPerCatId(AppUtils.getCommonHeaders(app), "love", page).blockingFirst()
                .getData().getThemeList().get(0).getThemes().get(0);

        TelveVanActivity activity = Robolectric.buildActivity(TelveVanActivity.class,
                new Intent(app, TelveVanActivity.class).putExtra(AppConstants.NOT_DATA, new Gson().toJson(theme))).setup().get();
        // Loading the theme from the server takes real time, so each round advances the looper 50
        // ms and sleeps 20 ms, up to 300 rounds, until the activity is finishing.
        for (int i = 0; i < 300 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // ASSET_PATH holds the playable theme as a JSON string, which is parsed here to read its
        // fields.
        JSONObject play = new JSONObject(shadowOf(activity).getResultIntent().getStringExtra(AppConstants.ASSET_PATH));
        assertEquals(theme.getId(), play.getString(AppConstants.ID_KEY));
        assertEquals(2, play.getJSONArray(AppConstants.IMAGE_LIST).length());
        assertTrue(play.getString(AppConstants.AUDIO_PATH).endsWith(".mp3"));
    }
}
