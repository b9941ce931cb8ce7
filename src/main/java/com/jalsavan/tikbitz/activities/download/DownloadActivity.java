/*
 * Screen that keeps the display on while the theme download and processing run: onCreate injects
 * presenter and view, shows the view's root and calls initialize. The activity serves as its own
 * BasePresenter through getConsentCallback. Each callback override runs the ThemeActivity handling
 * first and then forwards to one presenter method, for example progress to showPleaseWait and
 * completion to loadTheme. onStop cancels downloads and onDestroy unregisters the call receiver.
 */
package com.jalsavan.tikbitz.activities.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.activity.ThemeActivity;

import com.jalsavan.tikbitz.activities.download.core.DownloadPresenter;
import com.jalsavan.tikbitz.activities.download.core.DownloadView;

import callback.BasePresenter;

import downloadinject.DaggerDownloadComponent;
import downloadinject.DownloadModule;

public class DownloadActivity extends ThemeActivity implements BasePresenter {

    DownloadPresenter presenter;

    DownloadView view;

    @Override
    public void onDownloadProgress(String percent) {
        super.onDownloadProgress(percent);
        presenter.showPleaseWait(percent);
    }

    @Override
    public void onDownloadComplete() {
        super.onDownloadComplete();
        presenter.loadTheme();
    }

    @Override
    public void onAllDownloadsDone() {
        super.onAllDownloadsDone();
        presenter.resumeAfterWait();
    }

    @Override
    public void onAssetsLoaded() {
        super.onAssetsLoaded();
        presenter.retryQueue();
    }

    @Override
    public void onReloadRequested() {
        // A finishing activity ignores the request; otherwise the back action runs first and the
        // base reload handling after it.
        if (!isFinishing()) {
            onBackPressed();
            super.onReloadRequested();
        }
    }

    @Override
    public void onExtraIntent(Intent intent) {
        super.onExtraIntent(intent);
        presenter.downloadIfNeeded();
    }

    @Override
    public void onRefreshRequested() {
        super.onRefreshRequested();
        presenter.hideProgress();
    }

    @Override
    public void onProgressText(String message) {
        super.onProgressText(message);
        presenter.showLoadingMessage(message);
    }

    @Override
    public void onPathReceived(String path) {
        super.onPathReceived(path);
        presenter.showLoadingStatus(path);
    }

    @Override
    public void onFfmpegFinished() {
        super.onFfmpegFinished();
        presenter.markSkipped();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate and lasts for the life of the window, so the
        // screen does not sleep during long downloads.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        DaggerDownloadComponent.builder().downloadModule(new DownloadModule(this)).build().inject(this);
        setContentView(view.getRootView());
        presenter.initialize();
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected BasePresenter getConsentCallback() {
        // Returning this makes the overrides above receive the callbacks, whereas the demo and
        // interstitial activities return null.
        return this;
    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onStop() {
        // Downloads are cancelled before the base onStop, so they do not keep running once the
        // screen is hidden.
        presenter.cancelDownloads();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unregisterCallReceiver();
    }
}
