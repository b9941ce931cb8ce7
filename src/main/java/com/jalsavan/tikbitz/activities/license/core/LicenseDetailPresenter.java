/*
 * Drives the license screen. start subscribes to back clicks from the view, then configures the
 * web view and loads every .html file under the assets license folder. stop disposes the
 * subscriptions.
 */
package com.jalsavan.tikbitz.activities.license.core;

import android.text.TextUtils;

import com.jalsavan.tikbitz.R;

import java.io.IOException;

import licensehost.ActivityHost;

import disposable.Disposable;
import disposable.Subscription;

public class LicenseDetailPresenter {
    private ActivityHost host;
    private LicenseDetailView view;
    private Disposable disposables;

    public LicenseDetailPresenter(ActivityHost host, LicenseDetailView view,
                                  Disposable disposables) {
        this.host = host;
        this.view = view;
        this.disposables = disposables;
    }

    public void start() {
        disposables.add(bindClicks());
        loadLicenseFiles();
    }

    private void loadLicenseFiles() {

        // Settings are applied before any of the page loads below.
        view.configureWebView();
        try {
            String[] list;

            // Lists the file names in the assets license folder; if this throws an IOException,
            // the trace is printed and no page is loaded.
            list = host.getActivity().getAssets().list("license");

            if (list != null) {
                // every bundled license page is loaded into the web view
                for (String file : list) {
                    if (!TextUtils.isEmpty(file)) if (file.endsWith(".html")) {
                        view.loadUrl("file:///android_asset/license/" + file);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        // Checked so that a container that is null or already disposed is not disposed again.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private Subscription bindClicks() {
        return view.getClicks().subscribe(this::onIconClicked);
    }

    private void onIconClicked(Integer i) throws Exception {
        // Only the back icon's id is handled, and it is routed to the activity's own back
        // handling.
        if (i == R.id.ivBack) {
            host.getActivity().onBackPressed();
        }
    }
}
