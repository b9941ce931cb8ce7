/*
 * Drives the privacy screen. start subscribes to back clicks from the view, then loads the page
 * whose URL is the launching intent's "url" string extra. stop disposes the subscriptions.
 */
package com.jalsavan.tikbitz.activities.privacy.core;

import com.jalsavan.tikbitz.R;

import privacyhost.ActivityHost;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PrivacyPresenter {

    private ActivityHost host;
    private PrivacyView view;
    private CompositeDisposable disposables;

    public PrivacyPresenter(ActivityHost host, PrivacyView view, CompositeDisposable disposables) {
        this.host = host;
        this.view = view;
        this.disposables = disposables;
    }

    public void start() {
        disposables.add(bindClicks());
        loadPage();
    }

    private void loadPage() {
        // When there is no launching intent, the activity is asked to finish.
        if (host.getActivity().getIntent() == null) {
            host.getActivity().finish();
        }
        view.configureWebView();
        // The URL is read from the "url" extra, and the web-view settings are applied just before
        // it loads.
        view.loadUrl(host.getActivity().getIntent().getStringExtra("url"));
    }

    public void stop() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    private Disposable bindClicks() {
        return view.getClicks().subscribe(this::onIconClicked);
    }

    private void onIconClicked(Integer viewId) throws Exception {
        // A back icon tap is routed to the activity's own back handling.
        if (viewId == R.id.ivBack) {
            host.getActivity().onBackPressed();
        }
    }
}
