/*
 * Runs the theme download screen end to end against a local stub server, whose base URL is
 * substituted into themes read from the stub catalog. Each test first registers a client with that
 * server and stores the access token and ad consent in the app preferences. It then launches the
 * screen with a theme and waits, in real time, for downloads on background threads to show up on
 * the main looper. The cases are a plain video theme, a theme whose audio arrives through a
 * scheduled job, a reward theme held until a reward broadcast, and a banner missing on the server.
 */
package com.jalsavan.tikbitz.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivity;
import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.service.DownloadAssetService;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialog.AppConstants;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Base URL of the stub server, set in setUp and substituted for {base} in catalog themes and
     * in the missing-banner URL.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        base = StubServer.start();
        PrefsManager prefs = PrefsManager.getInstance(app);
        prefs.putBoolean("ADS_CONSENT_SET_KEY", true);
        // blockingFirst waits for the registration response, so the token is stored before any
        // screen is launched.
        prefs.putString("USER_ACCESS_TOKEN", RetrofitProvider.createThemeService(ApiInterface.class)
                .registerClient().blockingFirst().getData().getAccessToken());
    }

    @Test
    public void aVideoThemeIsDownloadedAndNextReturnsThePreviewIntent() throws Exception {
        DownloadActivity activity = launch(theme("birthday", "birthday-01"), true);
        View downloaded = activity.findViewById(R.id.cvDownloaded);

        // cvDownloaded turning visible marks the end of the download; the files then sit in a
        // folder named after the theme id.
        assertTrue(waitFor(() -> downloaded.getVisibility() == View.VISIBLE));
        File folder = new File(app.getFilesDir(), AppConstants.THEME_VIDEO_DIR + "/birthday-01");
        assertTrue(new File(folder, "video.mp4").length() > 0);
        assertTrue(new File(folder, "audiobirthday-01.mp3").length() > 0);

        activity.findViewById(R.id.cvNext).performClick();
        // With a caller, next ends the screen with RESULT_OK and an intent for HomeActivity that
        // carries the theme as JSON under ASSET_PATH. The theme is now recorded in the database.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(HomeActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("birthday-01", new JSONObject(result.getStringExtra(AppConstants.ASSET_PATH)).getString(AppConstants.ID_KEY));
        assertNotNull(CategoryThemeDatabase.getInstance(app).getThemeDao().getDownloadedTheme("birthday-01"));
    }

    @Test
    public void theBackgroundJobFetchesTheAudioAndTheScreenGoesOnWithTheBanners() throws Exception {
        DownloadActivity activity = launch(theme("birthday", "birthday-03"), true);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // For this theme the screen schedules a background job; Robolectric's JobScheduler only
        // records pending jobs, so the test runs the job itself.
        assertTrue(waitFor(() -> !scheduler.getAllPendingJobs().isEmpty()));

        // Run the job as JobScheduler would, with the extras it was scheduled with.
        JobInfo job = scheduler.getAllPendingJobs().get(0);
        DownloadAssetService service = Robolectric.setupService(DownloadAssetService.class);
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null));

        View downloaded = activity.findViewById(R.id.cvDownloaded);
        assertTrue(waitFor(() -> downloaded.getVisibility() == View.VISIBLE));
        // After the job the screen goes on to the banners. The job marks itself finished, and the
        // audio and theme checks now succeed.
        assertTrue(shadowOf(service).getIsJobFinished());
        assertTrue(activity.hasAudioFile("aud-birthday"));
        assertTrue(activity.isThemeDownloaded(theme("birthday", "birthday-03"), false));
    }

    @Test
    public void aRewardThemeWaitsForTheRewardAdAndGoesOnAfterIt() throws Exception {
        DownloadActivity activity = launch(theme("love", "love-03"), true);
        // The reward ad screen starts first, and no download job is scheduled yet.
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayInterstitialActivity.class.getName(), ad.getComponent().getClassName());
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());

        // Sending the reward action with EARN_LABEL true lets the download go on. A job is then
        // scheduled whose THEME_JSON extra holds this theme as Gson JSON.
        app.sendBroadcast(new Intent(AppConstants.REWARD_AD_ACTION).putExtra(AppConstants.EARN_LABEL, true));
        assertTrue(waitFor(() -> !scheduler.getAllPendingJobs().isEmpty()));
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals("love-03", new Gson().fromJson(jobs.get(0).getExtras().getString(AppConstants.THEME_JSON), Theme.class).getId());
    }

    @Test
    public void aBannerMissingOnTheServerEndsTheScreenWithTheError() throws Exception {
        Theme theme = theme("love", "love-02");
        theme.getBanner().get(0).setUrl(base + "files/love-02/missing.png");
        // The audio is there already, so the screen goes straight to the banners.
        new File(app.getFilesDir(), AppConstants.AUDIO_DIR).mkdirs();
        Files.copy(Paths.get("stubs/data/files/audio.mp3"), new File(app.getFilesDir(), AppConstants.AUDIO_DIR + "/aud-love.mp3").toPath());

        // Started without a caller: the screen ends all the same.
        DownloadActivity activity = launch(theme, false);

        // A failed banner finishes the screen with the error_occur toast and records nothing in
        // the database.
        assertTrue(waitFor(activity::isFinishing));
        assertEquals(app.getString(R.string.error_occur), ShadowToast.getTextOfLatestToast());
        assertNull(CategoryThemeDatabase.getInstance(app).getThemeDao().getDownloadedTheme("love-02"));
    }

    /**
     * Builds the screen with the theme and a category name. When withCaller is set, the calling
     * activity is set before setup, so it is in place before the activity is created.
     */
    private DownloadActivity launch(Theme theme, boolean withCaller) {
        Intent intent = new Intent(app, DownloadActivity.class)
                .putExtra(app.getString(R.string.data), theme)
                .putExtra(app.getString(R.string.categoryName), "Love");
        ActivityController<DownloadActivity> controller = Robolectric.buildActivity(DownloadActivity.class, intent);
        if (withCaller) {
            shadowOf(controller.get()).setCallingActivity(new ComponentName(app, HomeActivity.class));
        }
        return controller.setup().get();
    }

    private Theme theme(String category, String id) throws Exception {
        // Read relative to the working directory of the test run.
        String catalog = new String(Files.readAllBytes(Paths.get("stubs/data/catalog.json")), "UTF-8");
        for (JsonElement theme : JsonParser.parseString(catalog).getAsJsonObject().getAsJsonObject("themes").getAsJsonArray(category)) {
            if (theme.getAsJsonObject().get("id").getAsString().equals(id)) {
                // Replacing {base} in the JSON text points every URL of the theme at the stub
                // server before Gson builds the Theme.
                return new Gson().fromJson(theme.toString().replace("{base}", base), Theme.class);
            }
        }
        // A missing theme id in the category fails the test, with the id as the message.
        throw new AssertionError(id);
    }

    /** Runs the main looper, its clock keeping pace with real time, until the condition holds (30 s at most). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper clock by 50 ms and then sleeps 50 ms of real time so
        // background threads can progress. About 300 rounds fit in 30 s; after that false is
        // returned, and the caller's assertTrue fails.
        long end = System.currentTimeMillis() + 30_000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
