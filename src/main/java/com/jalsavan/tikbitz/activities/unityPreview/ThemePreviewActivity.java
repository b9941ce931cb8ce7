/*
 * Hosts the theme preview: onCreate injects a ThemeView and a ThemePreviewPresenter, shows the
 * view's root and calls initialize, and later lifecycle events are passed to the presenter held in
 * the presenter field. AppConstants.isActivityVisible is true from onResume until onStop, and the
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

    ThemeView themeView;
    ThemePreviewPresenter presenter;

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
                presenter.onNewIntent(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemePreviewComponent.builder().themePreviewModule(new ThemePreviewModule(this)).build().inject(this);
        setContentView(themeView.getRootView());
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        presenter.unregisterObservers();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pauseUnity();
    }

    @Override
    protected void onResume() {
        // The flag is set before super.onResume, so code reached from there already sees the
        // activity as visible.
        AppConstants.isActivityVisible = true;
        super.onResume();
        presenter.resumeIfReady();
    }

    @Override
    protected void onStop() {
        AppConstants.isActivityVisible = false;
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        presenter.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the activity closes is left entirely to
        // the presenter's onBack.
        presenter.onBack();
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;
    }

    @Override
    public void onComplete() {
        presenter.showAdsIfNeeded();
    }
}
