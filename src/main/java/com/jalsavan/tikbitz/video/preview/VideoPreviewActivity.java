/*
 * Runs the video preview screen. onCreate injects the presenter and view through
 * VideoPreviewComponent, shows the view's inflated root, then starts the presenter, so injection
 * must come before both. Pause, back and completion events are passed to the presenter.
 * closeScreen reaches the base back handling that onBackPressed no longer calls.
 */
package com.jalsavan.tikbitz.video.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.activity.BaseActivity;
import callback.BasePresenter;

import com.jalsavan.tikbitz.video.preview.core.PreviewPresenter;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

import videopreview.di.VideoPreviewComponent;
import videopreview.di.VideoPreviewModule;

import javax.inject.Inject;

public class VideoPreviewActivity extends BaseActivity implements BasePresenter{
    @Inject
    PreviewPresenter presenter;
    @Inject
    VideoPreviewView previewView;

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for request 559 finishes with a result; other codes and cancelled
        // results stop after the base class has handled them.
        if(requestCode == 559
                && resultCode == Activity.RESULT_OK) {
            presenter.finishWithResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: presenter and previewView stay null until inject fills them, and the
        // next two lines use both.
        VideoPreviewComponent.builder().setModule(new VideoPreviewModule(this)).build().inject(this);
        setContentView(previewView.getRootView());
        presenter.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pauseForPageChange();
    }

    @Override
    protected BasePresenter getConsentCallback() {
        // Returns the activity as its own BasePresenter, so the base class gets onComplete below
        // as its callback.
        return this;
    }

    @Override
    public void onBackPressed() {
        // Back is passed to the presenter instead of closing the screen; the default behaviour is
        // reached only through closeScreen.
        presenter.openCreation();
    }

    @Override
    public void onComplete() {
        presenter.loadInterstitialAd();
    }

    public void closeScreen() {
        // Calls the base back handling directly, skipping the override above.
        super.onBackPressed();
    }

}
