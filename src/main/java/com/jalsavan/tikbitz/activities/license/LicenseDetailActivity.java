/*
 * Hosts the license credits screen. onCreate builds the license component, which injects the
 * presenter and view, then shows the view's root and starts the presenter. onDestroy stops the
 * presenter so its click subscriptions are disposed.
 */
package com.jalsavan.tikbitz.activities.license;

import android.os.Bundle;

import app.activity.BaseActivity;

import com.jalsavan.tikbitz.activities.license.core.LicenseDetailPresenter;
import com.jalsavan.tikbitz.activities.license.core.LicenseDetailView;

import licensedi.DaggerLicenseComponent;
import licensedi.LicenseModule;

import callback.BasePresenter;

public class LicenseDetailActivity extends BaseActivity {
    LicenseDetailPresenter presenter;
    LicenseDetailView licenseDetailView;

    /**
     * Returns no layout id; the screen's content is set from the injected view's root in onCreate
     * instead.
     */
    @Override protected Integer getLayoutResId() {
        return null;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before the next two lines, since both read the injected fields,
        // which are null until then.
        DaggerLicenseComponent.builder()
                .licenseModule(new LicenseModule(this))
                .build()
                .inject(this);
        setContentView(licenseDetailView.getView());
        presenter.start();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override protected BasePresenter getConsentCallback() {
        return null;
    }
}
