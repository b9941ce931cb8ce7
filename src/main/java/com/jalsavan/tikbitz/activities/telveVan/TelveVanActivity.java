/*
 * Shows the asset loading screen and passes its lifecycle and loading events to the injected
 * MediaQuery presenter. onCreate injects the view and presenter, sets the view's root and starts
 * the presenter; onStop pauses it and onDestroy stops it. Each loading callback runs the
 * ThemeActivity handling first and then the presenter's. The back key goes only to the presenter.
 */
package com.jalsavan.tikbitz.activities.telveVan;

import android.os.Bundle;

import app.activity.ThemeActivity;

import com.jalsavan.tikbitz.activities.telveVan.core.TelveVanView;

import loadingassetdi.DaggerTelveVanComponent;
import loadingassetdi.TelveVanModule;

import callback.BasePresenter;

import telvevan.MediaQuery;

public class TelveVanActivity extends ThemeActivity {

    TelveVanView telveVanView;
    MediaQuery presenter;

    @Override
    protected Integer getLayoutResId() {
        // No layout id is given; the content comes from the injected view in onCreate.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerTelveVanComponent.builder()
                .telveVanModule(new TelveVanModule(this))
                .build()
                .inject(this);
        setContentView(telveVanView.getView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    protected void onStop() {
        // The presenter is paused before the superclass stop runs.
        presenter.pause();
        super.onStop();
    }

    @Override
    public void onAssetsLoaded() {
        super.onAssetsLoaded();
        presenter.onAssetsLoaded();
    }

    @Override
    public void onAllDownloadsDone() {
        super.onAllDownloadsDone();
        presenter.onAllDownloadsDone();
    }

    @Override
    public void onDownloadComplete() {
        super.onDownloadComplete();
        presenter.onDownloadComplete();
    }

    @Override
    public void onProgressText(String text) {
        super.onProgressText(text);
        presenter.onProgressText(text);
    }

    @Override
    public void onFfmpegFinished() {
        super.onFfmpegFinished();
        presenter.onFfmpegFinished();
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so leaving the screen with back depends entirely on
        // the presenter.
        presenter.onBackPressed();
    }
}
