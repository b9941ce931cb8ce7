/*
 * Hosts a one-screen demo: onCreate fills presenter and demoView through the Dagger component,
 * shows the view's root and starts the presenter, which is stopped again in onDestroy. The
 * presenter calls back into openThemePreview to leave for ThemePreviewActivity.
 */
package com.jalsavan.tikbitz.activities.demo;

import android.content.Intent;
import android.os.Bundle;

import app.activity.BaseActivity;
import app.dialog.AppConstants;

import com.jalsavan.tikbitz.activities.demo.core.DemoPresenter;
import com.jalsavan.tikbitz.activities.demo.core.DemoView;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;

import callback.BasePresenter;

import demoinject.DaggerDemoComponent;
import demoinject.DemoModule;

public class DemoActivity extends BaseActivity {

    DemoPresenter presenter;

    DemoView demoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing in this class assigns presenter or demoView, so this inject call must run before
        // the next two lines or both would be null.
        DaggerDemoComponent.builder().demoModule(new DemoModule(this)).build().inject(this);
        setContentView(demoView.getRootView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void onBackPressed() {
        // Back closes this activity together with every activity below it in the same task,
        // instead of returning to an earlier screen.
        finishAffinity();
    }

    public void openThemePreview() {
        Intent previewIntent = new Intent(DemoActivity.this, ThemePreviewActivity.class);
        previewIntent.putExtra(AppConstants.EXTRA_FROM_DEMO, true);
        previewIntent.putExtra(AppConstants.EXTRA_DEMO_SKIPPED, true);
        startActivity(previewIntent);
        // Finishing here means that pressing back in the preview does not come back to the demo.
        finish();
    }

    @Override
    protected Integer getLayoutResId() {
        // The content view is set directly from demoView.getRootView() in onCreate.
        return null;
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }
}
