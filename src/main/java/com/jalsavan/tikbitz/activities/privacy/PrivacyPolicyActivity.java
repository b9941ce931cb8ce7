/*
 * Shows a web page named by the launching intent. onCreate injects the presenter and view, sets
 * the view's root and starts the presenter, and onDestroy stops it.
 */
package com.jalsavan.tikbitz.activities.privacy;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsavan.tikbitz.activities.privacy.core.PrivacyPresenter;
import com.jalsavan.tikbitz.activities.privacy.core.PrivacyView;

import privacydi.DaggerPrivacyComponent;
import privacydi.PrivacyModule;

/**
 * Silences the lint warning for the JavaScript setting that the view enables in its fallback
 * web-view configuration.
 */
@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends AppCompatActivity {


    PrivacyPresenter presenter;
    PrivacyView privacyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerPrivacyComponent.builder()
                .privacyModule(new PrivacyModule(this))
                .build()
                .inject(this);
        setContentView(privacyView.getView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }


}
