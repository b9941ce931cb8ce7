/*
 * Hosts the splash screen: onCreate injects a SplashView and SplashPresenter through
 * SplashComponent, shows the view's root, then lets the presenter read the launch extras and start
 * its flow. Back presses and the consent callback are passed to the presenter, which decides
 * whether to exit or show the typing animation.
 */
package com.jalsavan.tikbitz.activities.splash;

import android.content.Intent;
import android.os.Bundle;

import com.jalsavan.tikbitz.activities.splash.core.SplashPresenter;
import com.jalsavan.tikbitz.activities.splash.core.SplashView;

import app.activity.BaseActivity;

import callback.BasePresenter;

import app.dialog.AppUtils;

import splashinjection.SplashComponent;
import splashinjection.SplashModule;

public class SplashActivity extends BaseActivity implements BasePresenter {

    SplashView splashView;
    SplashPresenter presenter;

    @Override
    public void onBackPressed() {
        presenter.onBackPressed();
        super.onBackPressed();
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before setContentView and the presenter calls, because splashView and
        // presenter stay null until it fills them.
        SplashComponent.builder().splashModule(new SplashModule(this)).build().inject(this);
        setContentView(splashView.getRootView());
        presenter.prepareScreen();
        presenter.handleNewIntent(getIntent());
        AppUtils.copyVideosIfNeeded(this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.handleNewIntent(intent);
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;
    }

    @Override
    public void onComplete() {
        presenter.showSplashContent();
    }
}
