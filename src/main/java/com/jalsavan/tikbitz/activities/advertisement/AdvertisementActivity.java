/*
 * Hosts the advertisement screen. onCreate runs the Dagger injection before setContentView and
 * presenter.bind, because both read the injected fields and would hit null without it. onDestroy
 * disposes the presenter's subscriptions. getLayoutResId returns null; the content view comes from
 * the injected view instead.
 */
package com.jalsavan.tikbitz.activities.advertisement;

import android.content.Intent;
import android.os.Bundle;

import advertisementdi.AdvertisementModule;
import advertisementdi.DaggerAdvertisementComponent;

import app.activity.BaseActivity;

import callback.BasePresenter;

import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementPresenter;
import com.jalsavan.tikbitz.activities.advertisement.core.AdvertisementView;
import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivity;

public class AdvertisementActivity extends BaseActivity {

  AdvertisementView advertisementView;

  AdvertisementPresenter presenter;

  @Override
  protected Integer getLayoutResId() {
    return null;
  }

  @Override
  protected BasePresenter getConsentCallback() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DaggerAdvertisementComponent.builder()
        .advertisementModule(new AdvertisementModule(this))
        .build()
        .inject(this);

    setContentView(advertisementView.getView());
    presenter.bind();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.dispose();
  }

  /**
   * The URL travels as the "url" extra to PrivacyPolicyActivity, which is started through
   * BaseActivity's launchActivity.
   */
  public void openPrivacyPolicy(final String policyUrl) {
    Intent intent = new Intent(AdvertisementActivity.this, PrivacyPolicyActivity.class);
    intent.putExtra("url", policyUrl);
    launchActivity(intent);
  }

}
