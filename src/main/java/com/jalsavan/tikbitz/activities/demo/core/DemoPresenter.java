/*
 * Drives the demo screen: start subscribes to the view's click ids and then loads saved ad data
 * from FileStorage, parsing it with Gson into adData and binding its ChangeStatus to the view. A
 * click on tvNavigate opens that status's Play Store URL, and a click on tvSkip goes to the theme
 * preview. stop disposes the subscriptions when they are non-null and not yet disposed.
 */
package com.jalsavan.tikbitz.activities.demo.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.dialog.FileStorage;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AdDataResponse;
import com.jalsavan.tikbitz.model.ChangeStatus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DemoPresenter {
    private DemoNavigator navigator;
    private CompositeDisposable disposable;
    private DemoView view;

    private AdDataResponse adData;

    public DemoPresenter(DemoNavigator navigator, DemoView view, CompositeDisposable disposable) {
        this.navigator = navigator;
        this.view = view;
        this.disposable = disposable;
    }

    public void start() {
        // The subscription result is handed to disposable so that stop can act on it later.
        disposable.add(subscribeClicks());
        loadAdData();
    }

    public void stop() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void loadAdData() {
        String adResponse = FileStorage.readDataFile(navigator.getActivity());
        // Gson returns null for null or empty input, and the check below then skips binding,
        // leaving the view at its layout defaults.
        adData = new Gson().fromJson(adResponse, AdDataResponse.class);
        if (adData != null) {
            ChangeStatus changeStatus = adData.getChangeStatus();
            view.bindStatus(changeStatus);
        }
    }

    private Disposable subscribeClicks() {
        return view.getClickSubject().subscribe(viewId -> {
            // Ids other than these two fall through without any effect, as does tvNavigate when no
            // ad data was loaded.
            switch (viewId) {
                case R.id.tvNavigate: {
                    if (adData != null)
                        openUrl(adData.getChangeStatus().getPlayStoreUrl());
                    break;
                }
                case R.id.tvSkip: {
                    navigator.openThemePreview();
                    break;
                }
            }
        });
    }

    private void openUrl(String url) {
        // Null or empty URLs are ignored, and any exception from startActivity, such as no app
        // being able to handle the link, is swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                navigator.getActivity().startActivity(browserIntent);
            } catch (Exception e) {
            }
        }
    }
}
