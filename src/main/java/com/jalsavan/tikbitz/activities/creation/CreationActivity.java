/*
 * Hosts the saved-videos screen. onCreate injects a CreationPresenter and a CreationView, shows
 * the view's root layout and starts the presenter, and resume, destroy and back presses are then
 * forwarded to the presenter. The presenter leaves the screen through openVideoPreview and
 * superBackPress.
 */
package com.jalsavan.tikbitz.activities.creation;

import android.content.Intent;
import android.os.Bundle;

import app.activity.BaseActivity;
import callback.BasePresenter;
import app.creation.di.CreationModule;
import app.creation.di.DaggerCreationComponent;
import app.dialog.AppConstants;
import app.media.MediaItem;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.creation.core.CreationPresenter;
import com.jalsavan.tikbitz.activities.creation.core.CreationView;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

import java.util.ArrayList;

public class CreationActivity extends BaseActivity implements BasePresenter {

    CreationPresenter presenter;
    CreationView view;

    @Override
    protected Integer getLayoutResId() {
        // No layout id is given here; the content comes from view.getView() in onCreate instead.
        return null;
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills presenter and view, which stay null until this runs, so it must come before the
        // two calls below.
        DaggerCreationComponent.builder()
                .setModule(new CreationModule(this))
                .build()
                .inject(this);
        setContentView(view.getView());
        presenter.initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    public void openVideoPreview(String path, ArrayList<MediaItem> items, int position) {
        // The position goes under a key read from the R.string.pos resource rather than a
        // constant, so the preview screen must read it with the same string.
        startActivity(new Intent(CreationActivity.this, VideoPreviewActivity.class)
                .putExtra(AppConstants.VIDEO_PATH, path)
                .putExtra(AppConstants.AUDIO_MODE, true)
                .putParcelableArrayListExtra(AppConstants.MEDIA_LIST, items)
                .putExtra(getString(R.string.pos), position));
    }

    @Override
    public void onComplete() {
        // Reached through the BasePresenter callback returned by getConsentCallback; it repeats
        // the ad loading that initialize has already started.
        presenter.loadAds();
    }

    @Override
    public void onBackPressed() {
        presenter.handleBackPress();
    }

    /**
     * Lets the presenter reach the default back behaviour, because calling onBackPressed would
     * lead straight back into handleBackPress.
     */
    public void superBackPress(){
        super.onBackPressed();
    }
}
