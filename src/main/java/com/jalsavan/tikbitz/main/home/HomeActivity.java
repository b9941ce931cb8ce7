/*
 * Hosts the home screen. It gets its presenter and view by injection, shows the view's layout and
 * forwards lifecycle, consent and theme callbacks to HomePresenter. Actions that need storage or
 * camera access check permission first, then either act or request it with a code that
 * onRequestPermissionsResult maps back to the same action. Results from the download, category,
 * see-all, reward and gallery screens come back through themeLauncher or onActivityResult. Several
 * paths end by setting a RESULT_OK intent aimed at ThemePreviewActivity and finishing, so the
 * screen that opened this one receives the chosen theme.
 */
package com.jalsavan.tikbitz.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import app.activity.ThemeActivity;

import callback.BasePresenter;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.activities.demo.DemoActivity;
import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.activities.exit.ExitActivity;
import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;
import com.jalsavan.tikbitz.activities.setting.SettingActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;
import com.jalsavan.tikbitz.main.category.CategoryActivity;
import com.jalsavan.tikbitz.main.home.core.HomePresenter;
import com.jalsavan.tikbitz.main.home.core.HomeView;
import com.jalsavan.tikbitz.model.themes.Theme;

import home.di.ActivityModule;
import home.di.ComponentBuilder;

import app.log.DebugLog;

import app.prefs.PrefsManager;

import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.PermissionDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeActivity extends ThemeActivity implements BasePresenter {
    /**
     * Both fields are package-private so HomeActivityInjector can assign them, and onCreate uses
     * them right after the inject call.
     */
    HomePresenter homePresenter;
    HomeView homeView;

    /**
     * Tells the preview screen where a returned theme came from; it is set to "AllTheme" or
     * "SeeAll" just before returnTheme.
     */
    private String themeSource = " ";
    ActivityResultLauncher<Intent> themeLauncher;

    public HomeActivity() {
        // Registered in the constructor because the Activity Result API needs registration before
        // the activity reaches STARTED, and a later registration throws.
        this.themeLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onThemeResult);
    }


    private void onThemeResult(ActivityResult result) {
        // Any other result from the download screen is dropped.
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            this.themeSource = "AllTheme";
            returnTheme(data);
        }
    }

    private void launchDownload(String coverPath, Theme theme, String categoryName) {
        // The download screen's result comes back to onThemeResult through themeLauncher, not
        // through onActivityResult.
        this.themeLauncher.launch(new Intent(this, DownloadActivity.class).putExtra(AppConstants.VIDEO_PATH, coverPath).putExtra(getString(R.string.data), theme).putExtra(getString(R.string.categoryName), categoryName));
    }


    private void openGallery() {
        // With permission, the gallery opens with the app's output size and code 205, whose result
        // onActivityResult passes to launchPreviewWithImages. Without it, code 45 brings
        // onRequestPermissionsResult back here.
        if (AppUtils.hasStoragePermission(this)) {
            AppUtils.createAppDirs(this);
            startActivityForResult(new Intent(this, GalleryActivity.class).putExtra(getString(R.string.height), AppConstants.OUTPUT_HEIGHT).putExtra(getString(R.string.width), AppConstants.OUTPUT_WIDTH).putExtra(getString(R.string.create), true), 205);
            return;
        }
        AppUtils.requestPermissionWithRationale(this, 45, AppUtils.getStoragePermissions(this), getString(R.string.storage_access), getString(R.string.storage_access_msg_gallery));
    }


    private void openCreation() {
        if (AppUtils.hasStoragePermission(this)) {
            AppUtils.createAppDirs(this);
            startActivity(new Intent(this, CreationActivity.class));
            return;
        }
        AppUtils.requestPermissionWithRationale(this, 40, AppUtils.getStoragePermissions(this), getString(R.string.storage_access), getString(R.string.storage_access_msg_read));

    }

    private void returnTheme(Intent intent) {
        // A null result, which onActivityResult can pass for code 55, leaves this screen open.
        if (intent != null) {
            Intent previewIntent = new Intent(this, ThemePreviewActivity.class);
            previewIntent.putExtra(AppConstants.ASSET_PATH, intent.getStringExtra(AppConstants.ASSET_PATH));
            previewIntent.putExtra(AppConstants.SCREEN_NAME, this.themeSource);
            // The ad flag is copied as true whenever the incoming intent has it, whatever its
            // value was.
            if (intent.hasExtra(AppConstants.SHOW_AD)) {
                previewIntent.putExtra(AppConstants.SHOW_AD, true);
            }
            // Finishing with RESULT_OK hands the preview intent to the screen that started this
            // one, instead of opening the preview here.
            setResult(RESULT_OK, previewIntent);
            finish();
            return;
        }
    }


    private void returnInvite(Intent intent) {
        // Without the invite theme extra the reward result is ignored and the screen stays open.
        if (intent.hasExtra(AppConstants.RESPONSE_STRING)) {
            Intent previewIntent = new Intent(this, ThemePreviewActivity.class);
            previewIntent.putExtra(AppConstants.ASSET_PATH, intent.getStringExtra(AppConstants.RESPONSE_STRING));
            previewIntent.putExtra(AppConstants.SCREEN_NAME, "Invite");
            setResult(RESULT_OK, previewIntent);
            finish();
        }
    }


    private void resumeSelectedTheme() {
        if (AppUtils.hasStoragePermission(this)) {
            AppUtils.createAppDirs(this);
            // Storage is granted, so the app folders exist before the presenter resumes the
            // selected theme.
            this.homePresenter.resumeSelectedTheme();
            return;
        }
        AppUtils.requestPermissionWithRationale(this, 39, AppUtils.getStoragePermissions(this), getString(R.string.storage_access), getString(R.string.storage_access_msg));
    }

    // Builds the default camera theme handed to the preview screen
    private String buildCameraThemeJson() {
        JSONObject themeJson = new JSONObject();
        try {
            JSONArray imageArray = new JSONArray();
            themeJson.put(AppConstants.ID_KEY, "camera");
            themeJson.put(videoThemeKey, String.valueOf(!TextUtils.isEmpty("")));
            themeJson.put(AppConstants.AUDIO_PATH, "");
            themeJson.put(AppConstants.VIDEO_PATH_KEY, "");
            themeJson.put(AppConstants.IMAGE_LIST, imageArray);
            JSONArray maskingArray = new JSONArray();
            themeJson.put(maskingKey, maskingArray);
            JSONObject equalizerJson = new JSONObject();
            equalizerJson.put(AppConstants.KEY, "");
            equalizerJson.put(AppConstants.TAG, "");
            themeJson.put(AppConstants.EQUALIZER_TYPE, equalizerJson);
            JSONObject particleJson = new JSONObject();
            particleJson.put(AppConstants.KEY, "");
            particleJson.put(AppConstants.TAG, "");
            themeJson.put(AppConstants.PARTICLE_TYPE, particleJson);
            themeJson.put(AppConstants.FRAME_TYPE, "");
            themeJson.put(AppConstants.FILTER_TYPE, "");
            themeJson.put(AppConstants.OVERLAY_TYPE, "");
            themeJson.put(AppConstants.TRANSITION_TYPE, "");
            // Speed and duration are stored as strings, like every other scalar in this JSON.
            themeJson.put(AppConstants.SPEED, String.valueOf(2));
            themeJson.put(AppConstants.BEAT, String.valueOf(0.5));
            themeJson.put(transitionPathKey, buildPathJson(AppConstants.TRANSITION_TYPE));
            themeJson.put(equalizerPathKey, buildPathJson(AppConstants.EQUALIZER_TYPE));
            themeJson.put(effectPathKey, buildPathJson(AppConstants.EFFECT_TYPE));
            themeJson.put(overlayPathKey, buildPathJson(AppConstants.OVERLAY_TYPE));
            themeJson.put(particlePathKey, buildPathJson(AppConstants.PARTICLE_TYPE));
            themeJson.put(framePathKey, buildPathJson(AppConstants.FRAME_TYPE));
            // These values are read from preferences each time the JSON is built, falling back to
            // the given defaults when unset.
            themeJson.put(removeWaterMarkKey, PrefsManager.getInstance(this).getString("REMOVE_WATER_MARK", "false"));
            themeJson.put(isVideoSupportKey, PrefsManager.getInstance(this).getString("IS_VIDEO_SUPPORT", "false"));
            themeJson.put(videoTextKey, PrefsManager.getInstance(this).getString("VIDEO_TEXT", ""));
            PrefsManager.getInstance(this).putString("THEME_NAME", "tikBitz");
        } catch (Exception e) {
            // Any JSON failure yields an empty string rather than partial JSON, and the THEME_NAME
            // write above is then skipped.
            return "";
        }
        return themeJson.toString();
    }

    public void returnHomeTheme() {
        // The camera theme goes to the caller as a RESULT_OK preview intent, and this screen
        // closes.
        PrefsManager.getInstance(this).putString("THEME_NAME", "tikBitz");
        Intent intent = new Intent(this, ThemePreviewActivity.class);
        intent.putExtra(AppConstants.IS_LIVE_CAMERA, true);
        intent.putExtra(AppConstants.SCREEN_NAME, "Home");
        intent.putExtra(AppConstants.ASSET_PATH, buildCameraThemeJson());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void goToDemoIfChanged() {
        // The demo screen replaces this one only when the stored isStatusChanged flag is set.
        if (PrefsManager.getInstance(this).getBoolean("isStatusChanged", false)) {
            startActivity(new Intent(this, DemoActivity.class));
            finish();
        }
    }

    // Only downloads when started from this app; reward themes show an ad dialog first
    public void downloadTheme(String coverPath, Theme theme, String categoryName) {
        // getCallingActivity is non-null only when this screen was started for a result, so a
        // plain launch never downloads.
        if (getCallingActivity() != null && getCallingActivity().getPackageName().equals(getPackageName())) {
            // Users with REMOVE_ADS_KEY set skip the dialog even for reward themes, and the
            // dialog's click starts the same download.
            if (!PrefsManager.getInstance(this).getBoolean("REMOVE_ADS_KEY", false) && theme.getRewardAd()) {
                DialogFactory.showWatchRewardAdDialog(this, view -> onRewardAdClick(coverPath, theme, categoryName, view));
            } else {
                launchDownload(coverPath, theme, categoryName);
            }
        }
    }

    public void openCamera() {
        // Camera permission uses code 57, which onRequestPermissionsResult routes back here to
        // retry.
        if (PermissionDialog.hasAllPermissions(this, AppUtils.getLegacyStoragePermissions(this))) {
            returnHomeTheme();
        } else {
            AppUtils.requestPermissionWithRationale(this, 57, AppUtils.getLegacyStoragePermissions(this), getString(R.string.storage_cam_access), getString(R.string.storage_cam_permission_msg));
        }
    }

    @Override
    public void onCategoriesLoaded() {
        super.onCategoriesLoaded();
        DebugLog.log("cat", "callInHome");
        this.homePresenter.loadThemeList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Routing by request code: 49 reloads only on RESULT_OK with data, 55 passes any result to
        // returnTheme, 99 handles invites only on RESULT_OK with data and 205 opens the preview on
        // RESULT_OK. For example, code 55 with a null intent reaches returnTheme, which then does
        // nothing.
        if (requestCode == 49) {
            if (resultCode == RESULT_OK && intent != null) {
                this.homePresenter.reloadFromStart();
            }
        } else if (requestCode != 55) {
            if (requestCode != 99) {
                if (requestCode == 205 && resultCode == RESULT_OK) {
                    this.homePresenter.launchPreviewWithImages(intent);
                }
            } else if (resultCode == RESULT_OK && intent != null) {
                returnInvite(intent);
            }
        } else {
            this.themeSource = "SeeAll";
            returnTheme(intent);
        }
    }

    @Override
    public void onBackPressed() {
        launchActivity(new Intent(this, ExitActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComponentBuilder.builder().activityModule(new ActivityModule(this)).build().inject(this);
        // The injected view supplies the layout, so injection must come before setContentView.
        setContentView(this.homeView.getRootView());
        this.homePresenter.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.homePresenter.disposeRequests();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever request finished, a granted storage permission creates the app folders and
        // copies videos before the action is retried.
        if (AppUtils.hasStoragePermission(this)) {
            AppUtils.createAppDirs(this);
            AppUtils.copyVideosIfNeeded(this);
        }
        // Each retry checks permission again, and if it is still denied the same request is made
        // again.
        if (requestCode == 39) {
            resumeSelectedTheme();
        } else if (requestCode == 57) {
            openCamera();
        } else if (requestCode == 40) {
            openCreation();
        } else if (requestCode == 45) {
            openGallery();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.homePresenter.onResume();
    }

    @Override
    public void onThemesUpdated() {
        super.onThemesUpdated();
        this.homePresenter.rebuildAdapter();
    }

    public void openGalleryFlow() {
        if (AppUtils.hasStoragePermission(this)) {
            // Uses the same code 45 as openGallery, so a grant after a plain permission request
            // continues through openGallery, which creates the folders.
            startActivityForResult(new Intent(this, GalleryActivity.class).putExtra(getString(R.string.height), AppConstants.OUTPUT_HEIGHT).putExtra(getString(R.string.width), AppConstants.OUTPUT_WIDTH).putExtra(getString(R.string.create), true), 205);
            return;
        }
        ActivityCompat.requestPermissions(this, AppUtils.getStoragePermissions(this), 45);
    }

    public void openRewardFlow() {
        // An empty stored access token is treated as no connection, and the reward screen is not
        // opened.
        if (TextUtils.isEmpty(PrefsManager.getInstance(this).getString("USER_ACCESS_TOKEN", ""))) {
            showMessage(getString(R.string.no_connection), true);
        } else {
            startActivityForResult(new Intent(this, RewardActivity.class).putExtra(getString(R.string.isIcon), true), 99);
        }
    }

    public void openCreationFlow() {
        if (AppUtils.hasStoragePermission(this)) {
            startActivity(new Intent(this, CreationActivity.class));
        } else {
            ActivityCompat.requestPermissions(this, AppUtils.getStoragePermissions(this), 40);
        }
    }

    private void onRewardAdClick(String coverPath, Theme theme, String categoryName, View view) {
        launchDownload(coverPath, theme, categoryName);
    }

    public void openRewardActivity() {
        startActivityForResult(new Intent(this, RewardActivity.class), 99);
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;

    }

    @Override
    protected Integer getLayoutResId() {
        // No layout id is given here; onCreate sets the layout from homeView instead.
        return null;
    }

    @Override
    public void onComplete() {
        this.homePresenter.refreshAdsStatus();
    }

    public void openCategory() {
        // Code 49 makes onActivityResult reload from the start when the category screen returns
        // RESULT_OK with data.
        startActivityForResult(new Intent(this, CategoryActivity.class), 49);
    }

    public void openSettings() {
        startActivity(new Intent(this, SettingActivity.class));
    }
}
