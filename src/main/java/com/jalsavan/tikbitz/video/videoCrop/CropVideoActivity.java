/*
 * Hosts the video crop screen. onCreate fills presenter and cropView through the injector, shows
 * the view's root and starts the presenter; onPause and onDestroy forward to the presenter.
 */
package com.jalsavan.tikbitz.video.videoCrop;

import android.os.Bundle;

import app.activity.BaseActivity;
import callback.BasePresenter;
import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoPresenter;
import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoView;
import injection.ActivityModule;
import injection.InjectorBuilder;

public class CropVideoActivity extends BaseActivity {

    CropVideoPresenter presenter;
    CropVideoView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because cropView and presenter are null until it assigns
        // them.
        InjectorBuilder.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        setContentView(cropView.getRootView());
        presenter.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * No consent-callback presenter is supplied for this screen.
     */
    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }

    /**
     * No layout id is given; the content view comes from cropView's inflated root set in onCreate.
     */
    @Override
    protected Integer getLayoutResId() {
        return null;
    }
}
