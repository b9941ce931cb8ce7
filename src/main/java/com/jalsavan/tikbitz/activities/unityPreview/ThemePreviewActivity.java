/*
 * Hosts the theme preview: onCreate injects a ThemeView and a ThemePreviewPresenter, shows the
 * view's root and calls initialize, and later lifecycle events are passed to the presenter held in
 * themeView__inject. AppConstants.isActivityVisible is true from onResume until onStop, and the
 * consent callback asks the presenter to show ads.
 */
package com.jalsavan.tikbitz.activities.unityPreview;

import android.content.Intent;
import android.os.Bundle;

import com.jalsavan.tikbitz.activities.unityPreview.core.ThemePreviewPresenter;
import com.jalsavan.tikbitz.activities.unityPreview.core.ThemeView;

import app.activity.BaseActivity;

import callback.BasePresenter;

import app.dialog.AppConstants;

import themeinjection.ThemePreviewComponent;
import themeinjection.ThemePreviewModule;

public class ThemePreviewActivity extends BaseActivity implements BasePresenter {

    ThemeView presenter__inject;
    ThemePreviewPresenter themeView__inject;

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to request code 559 is passed on, handled as a new intent; every
        // other result is ignored.
        if (requestCode == 559) {
            if (resultCode == RESULT_OK) {
                themeView__inject.onNewIntent(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemePreviewComponent.builder().themePreviewModule(new ThemePreviewModule(this)).build().inject(this);
        setContentView(presenter__inject.getRootView());
        themeView__inject.initialize();
    }

    @Override
    protected void onDestroy() {
        themeView__inject.unregisterObservers();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        themeView__inject.pauseUnity();
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, so code reached from there already sees the
        // activity as visible.
        AppConstants.isActivityVisible = true;
        super.onResume();
        themeView__inject.resumeIfReady();
    }

    @Override
    protected void onStop() {
        AppConstants.isActivityVisible = false;
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        themeView__inject.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the activity closes is left entirely to
        // the presenter's onBack.
        themeView__inject.onBack();
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;
    }

    @Override
    public void onComplete() {
        themeView__inject.showAdsIfNeeded();
    }
}
