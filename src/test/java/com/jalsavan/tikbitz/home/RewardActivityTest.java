/*
 * Follows the invite-a-friend reward theme from Home through RewardActivity. The theme stays
 * locked until the share chooser has been opened and the activity comes back to the foreground.
 * After that, one tap downloads its audio and a second tap returns the theme to Home, which passes
 * it on to the preview. A second test seeds an unlocked theme whose audio id the server lacks, and
 * checks that the failed request hides the progress and shows the error toast. Both tests start
 * through startWithSession(), and taps go through tap().
 */
package com.jalsavan.tikbitz.home;

import static com.jalsavan.tikbitz.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalsavan.stubserver.StubServer;
import com.jalsavan.tikbitz.MediaFixtures;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.prefs.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theThemeStaysLockedUntilTheInviteThenDownloadsAndGoesToThePreview() throws Exception {
        startWithSession();

        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class);
        shadowOf(homeController.get()).setCallingActivity(new ComponentName(app, ThemePreviewActivity.class));
        HomeActivity home = homeController.setup().get();
        tap(home.findViewById(R.id.ivInviteFriend));
        Intent invite = shadowOf(home).getNextStartedActivity();
        // The invite intent must carry isIcon; the same intent later starts RewardActivity and is
        // the request Home gets its result for.
        assertTrue(invite.hasExtra(app.getString(R.string.isIcon)));

        ActivityController<RewardActivity> controller = Robolectric.buildActivity(RewardActivity.class, invite);
        shadowOf(controller.get()).setCallingActivity(new ComponentName(app, HomeActivity.class));
        RewardActivity reward = controller.setup().get();
        TextView name = reward.findViewById(R.id.tvThemeName);
        // The name appears only after the invite theme arrives from the server, hence the wait.
        assertTrue(waitFor(() -> "Invite Theme".contentEquals(name.getText())));
        assertEquals(View.VISIBLE, reward.findViewById(R.id.ivLockView).getVisibility());

        // Locked: a tap on the theme downloads nothing.
        tap(reward.findViewById(R.id.ivBanner));
        assertEquals(View.GONE, reward.findViewById(R.id.rlDownload).getVisibility());
        // A two-second wait that must fail: no audio file appears while the theme is locked.
        assertFalse(waitFor(() -> reward.hasSoundFile("aud-refer"), 2_000L));

        tap(reward.findViewById(R.id.tvInviteNow));
        Intent share = shadowOf(reward).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Cycling through pause, stop, start and resume acts as the return from the share sheet;
        // the unlock is checked right after resume.
        controller.pause().stop().start().resume();
        assertEquals(View.VISIBLE, reward.findViewById(R.id.llUnlocked).getVisibility());

        tap(reward.findViewById(R.id.ivBanner));
        // The first tap after unlocking fetches the audio; the wait ends once the file exists and
        // the progress view is hidden again.
        assertTrue(waitFor(() -> reward.hasSoundFile("aud-refer") && reward.findViewById(R.id.rlDownload).getVisibility() == View.GONE));
        // With the audio present, a second tap sets RESULT_OK with the theme as JSON in
        // RESPONSE_STRING.
        tap(reward.findViewById(R.id.ivBanner));
        assertEquals(Activity.RESULT_OK, shadowOf(reward).getResultCode());
        Intent result = shadowOf(reward).getResultIntent();
        assertEquals("refer-01", new JSONObject(result.getStringExtra(AppConstants.RESPONSE_STRING)).getString(AppConstants.ID_KEY));

        // Home hands the returned theme to the preview.
        shadowOf(home).receiveResult(invite, Activity.RESULT_OK, result);
        Intent preview = shadowOf(home).getResultIntent();
        assertEquals(ThemePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(result.getStringExtra(AppConstants.RESPONSE_STRING), preview.getStringExtra(AppConstants.ASSET_PATH));
    }

    @Test
    public void aFailedAudioLinkRequestHidesTheProgressAndSaysSo() throws Exception {
        startWithSession();
        // The cached, unlocked invite theme names an audio the server no longer has.
        Theme theme = RetrofitProvider.createThemeService(ApiInterface.class).getReferAndEarn(AppUtils.getCommonHeaders(app))
                .blockingFirst().getData().getThemeList().get(0).getThemes().get(0);
        Files.write(Paths.get(AppUtils.getInviteThemeFilePath(app)), new Gson().toJson(theme).replace("aud-refer", "aud-gone").getBytes("UTF-8"));
        // The theme id goes under INVITE_DATE and IS_UNLOCK is true, so the activity opens on an
        // already unlocked theme.
        PrefsManager.getInstance(app).putString("INVITE_DATE", theme.getId());
        PrefsManager.getInstance(app).putBoolean("IS_UNLOCK", true);

        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class).setup().get();
        tap(reward.findViewById(R.id.ivBanner));
        // Up to ten seconds for the failing audio-link request to come back.
        assertTrue(waitFor(() -> reward.findViewById(R.id.rlDownload).getVisibility() == View.GONE, 10_000L));
        assertEquals(app.getString(R.string.error_occur), ShadowToast.getTextOfLatestToast());
    }

    /** A fresh app with the stand-in server up, a session, read permission and shared storage. */
    private void startWithSession() throws Exception {
        HomeTestSupport.freshApp();
        StubServer.start();
        HomeTestSupport.session(app);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaFixtures.useExternalStorage();
    }

    /** ButterKnife lets the next click through only after the main looper has run. */
    private static void tap(View view) {
        view.performClick();
        // idle() runs the tasks already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
