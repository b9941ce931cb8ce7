/*
 * Hosts the update screen: onCreate injects a view and a presenter through a generated Dagger
 * component, shows the view's inflated root and then starts the presenter, and onDestroy stops it.
 * Both lifecycle methods depend on injection having filled forceUpdateView and presenter first.
 */
package com.jalsavan.tikbitz.update;

import android.os.Bundle;

import app.activity.BaseActivity;

import com.jalsavan.tikbitz.update.core.ForceUpdatePresenter;
import com.jalsavan.tikbitz.update.core.ForceUpdateView;

import di.ContextProviderModule;
import di.DaggerForceUpdateActivityComponent;

import callback.BasePresenter;

public class ForceUpdateActivity extends BaseActivity {

    ForceUpdateView forceUpdateView;

    ForceUpdatePresenter presenter;

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the activities beneath this one in the task, not only this
        // screen.
        finishAffinity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerForceUpdateActivityComponent.builder().contextProviderModule(new ContextProviderModule(this)).build().inject(this);
        setContentView(forceUpdateView.getRootView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }


}
