/*
 * Hosts the screen that lists every theme of one category. onCreate builds a Dagger component that
 * injects the presenter and view, uses the view's root as content, and starts the presenter. A
 * theme chosen in the list comes back through onThemeSelected, sometimes behind a reward-ad
 * dialog, and is sent to DownloadActivity through resultLauncher. A RESULT_OK from that screen is
 * repackaged for HomeActivity and returned to this activity's caller.
 */
package com.jalsavan.tikbitz.main.alltheme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.activity.ThemeActivity;
import callback.BasePresenter;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;
import app.prefs.PrefsManager;

import alltheme.di.AllThemeComponent;
import alltheme.di.AllThemeModule;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemePresenter;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeView;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.model.themes.Theme;

import javax.inject.Inject;

public class AllThemeActivity extends ThemeActivity {

    @Inject
    AllThemePresenter presenter;
    @Inject
    AllThemeView themeView;

    /**
     * Registered in the constructor because AndroidX requires result launchers to be registered
     * before the activity is started.
     */
    ActivityResultLauncher<Intent> resultLauncher;

    public AllThemeActivity() {
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::handleResult);
    }

    private void handleResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            returnToHome(result.getData());
        }
    }

    private void startDownload(String coverPath, Theme theme, String categoryName) {
        Intent intent = new Intent(this, DownloadActivity.class)
                .putExtra(AppConstants.VIDEO_PATH, coverPath)
                .putExtra(getString(R.string.data), theme)
                .putExtra(getString(R.string.categoryName), categoryName);
        resultLauncher.launch(intent);
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }

    /**
     * The asset path from the download screen is passed on, tagged with screen name SeeAll.
     * SHOW_AD is copied by presence only, so any SHOW_AD extra becomes true. A null intent leaves
     * the screen open.
     */
    private void returnToHome(Intent data) {
        if (data != null) {
            Intent home = new Intent(this, HomeActivity.class);
            home.putExtra(AppConstants.ASSET_PATH, data.getStringExtra(AppConstants.ASSET_PATH));
            home.putExtra(AppConstants.SCREEN_NAME, "SeeAll");
            if (data.hasExtra(AppConstants.SHOW_AD)) {
                home.putExtra(AppConstants.SHOW_AD, true);
            }
            setResult(RESULT_OK, home);
            finish();
        }
    }

    /**
     * With access granted, it creates the app folders and lets the presenter replay the tap it
     * held back. Otherwise it asks again with a rationale, using the request code 39 that the
     * presenter also uses.
     */
    private void checkStoragePermission() {
        if (AppUtils.hasStoragePermission(this)) {
            AppUtils.createAppDirs(this);
            presenter.restorePendingTheme();
        } else {
            AppUtils.requestPermissionWithRationale(
                    this,
                    39,
                    AppUtils.getStoragePermissions(this),
                    getString(R.string.storage_access),
                    getString(R.string.storage_access_msg)
            );
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setContentView and init, because themeView and presenter are
        // null until it runs.
        AllThemeComponent.builder().setModule(new AllThemeModule(this)).build().inject(this);
        setContentView(themeView.getRootView());
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The folders are created whenever access now holds, whatever the request code. Only code
        // 39 goes on to the pending-theme path.
        if (AppUtils.hasStoragePermission(this))
            AppUtils.createAppDirs(this);

        if (requestCode == 39)
            checkStoragePermission();
    }

    @Override
    public void onThemesUpdated() {
        super.onThemesUpdated();
        presenter.onThemesUpdated();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resetPermissionFlag();
    }

    public void onThemeSelected(String coverPath, Theme theme, String categoryName) {
        // A selection is acted on only when this activity was started for a result by the same
        // package. Without a calling activity, taps do nothing.
        if (getCallingActivity() != null && getCallingActivity().getPackageName().equals(getPackageName())) {
            // The ad dialog appears only for reward-ad themes while REMOVE_ADS_KEY is false or
            // unset. The download then starts from the dialog's click callback.
            if (!PrefsManager.getInstance(this).getBoolean("REMOVE_ADS_KEY", false) && theme.getRewardAd()) {
                DialogFactory.showWatchRewardAdDialog(this, v -> startDownloadAfterAd(coverPath, theme, categoryName, v));
            } else {
                startDownload(coverPath, theme, categoryName);
            }
        }
    }

    private void startDownloadAfterAd(String coverPath, Theme theme, String categoryName, View v) {
        startDownload(coverPath, theme, categoryName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
