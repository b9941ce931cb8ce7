/*
 * Full-screen exit screen whose view and presenter are injected by Dagger. onCreate injects them
 * before setContentView uses exitView and then subscribes to clicks; onResume asks the presenter
 * for an ad, and onDestroy disposes of it. The click handlers open social pages through
 * AppUtils, and back simply finishes.
 */
package com.jalsavan.tikbitz.activities.exit;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalsavan.tikbitz.activities.exit.core.ExitPresenter;
import com.jalsavan.tikbitz.activities.exit.core.ExitView;

import app.activity.BaseActivity;

import app.dialog.AppUtils;

import app.exit.injection.DaggerExitComponent;
import app.exit.injection.ExitModule;

import callback.BasePresenter;

import javax.inject.Inject;

@SuppressWarnings("unused")
public class ExitActivity extends BaseActivity {

    @Inject
    ExitView exitView;

    @Inject
    ExitPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Injection must come before setContentView, since exitView is null until inject runs.
        DaggerExitComponent.builder().setModule(new ExitModule(this)).build().inject(this);
        setContentView(exitView.getRootView());
        presenter.subscribeClicks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.disposeAd();
    }

    @Override
    protected void onResume() {
        presenter.loadAdIfNeeded();
        super.onResume();
    }

    @Override
    protected Integer getLayoutResId() {
        // No layout id; the content comes from exitView in onCreate.
        return null;
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onClickFb(View view) {
        AppUtils.openFacebookWithCheck(this);
    }

    public void onClickInsta(View view) {
        AppUtils.openInstagramWithCheck(this);
    }

    public void onClickCommunity(View view) {
        AppUtils.openCommunityWithCheck(this);
    }
}
