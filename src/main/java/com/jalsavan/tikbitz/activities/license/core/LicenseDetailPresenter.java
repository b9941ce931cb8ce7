/*
 * Drives the license screen. start subscribes to back clicks from the view, then configures the
 * web view and shows every .html file under the assets license folder, one after another on one
 * page. stop disposes the subscriptions.
 */
package com.jalsavan.tikbitz.activities.license.core;

import android.text.TextUtils;

import com.jalsavan.tikbitz.R;

import java.io.IOException;
import java.util.Scanner;

import licensehost.ActivityHost;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LicenseDetailPresenter {
    private ActivityHost host;
    private LicenseDetailView view;
    private CompositeDisposable disposables;

    public LicenseDetailPresenter(ActivityHost host, LicenseDetailView view,
                                  CompositeDisposable disposables) {
        this.host = host;
        this.view = view;
        this.disposables = disposables;
    }

    public void start() {
        disposables.add(bindClicks());
        loadLicenseFiles();
    }

    private void loadLicenseFiles() {

        // Settings are applied before the page load below.
        view.configureWebView();
        try {
            String[] list;

            // Lists the file names in the assets license folder; if this throws an IOException,
            // the trace is printed and no page is loaded.
            list = host.getActivity().getAssets().list("license");

            if (list != null) {
                // every bundled license page is appended to one page, which the web view shows
                StringBuilder pages = new StringBuilder();
                for (String file : list) {
                    if (!TextUtils.isEmpty(file)) if (file.endsWith(".html")) {
                        try (Scanner page = new Scanner(host.getActivity().getAssets().open("license/" + file), "UTF-8")) {
                            pages.append(page.useDelimiter("\\A").next());
                        }
                    }
                }
                view.loadHtml(pages.toString());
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

    private Disposable bindClicks() {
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
