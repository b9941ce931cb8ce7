/*
 * Hosts the add-audio screen and forwards its lifecycle to AudioPresenter. onCreate injects the
 * view and presenter before binding, and onPause and onDestroy notify the presenter. The activity
 * also serves as its own consent callback, with an empty onComplete.
 */
package com.jalsavan.tikbitz.activities.audio;

import android.os.Bundle;

import audiodi.AudioModule;
import audiodi.DaggerAudioComponent;

import app.activity.BaseActivity;

import callback.BasePresenter;

import com.jalsavan.tikbitz.activities.audio.core.AudioPresenter;
import com.jalsavan.tikbitz.activities.audio.core.AudioView;

public class AddAudioActivityNew extends BaseActivity implements BasePresenter {

  public AudioPresenter presenter;
  AudioView audioView;

  @Override
  protected Integer getLayoutResId() {
    return null;
  }

  @Override
  protected BasePresenter getConsentCallback() {
    return this;
  }

  @Override
  public void onBackPressed() {
    // The presenter sees the back press before the default handling finishes the activity.
    presenter.releasePlayerOnly();
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DaggerAudioComponent.builder()
        .audioModule(new AudioModule(this))
        .build()
        .inject(this);

    setContentView(audioView.getView());
    presenter.start();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.dispose();
  }

  @Override
  public void onComplete() { }

  @Override
  protected void onPause() {
    super.onPause();
    presenter.pausePlayback();
  }
}
