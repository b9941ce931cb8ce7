/*
 * Links the exit view's clicks to activity actions and loads ads. subscribeClicks adds a click
 * subscription to the shared group, and onButtonClick maps each id to an action. loadAdIfNeeded
 * does nothing when the remove-ads flag is set; otherwise it reads cached ad JSON. When that JSON
 * is empty, it asks the activity to fetch ads with this presenter as the callback, and adLoad then
 * reads the cache again when the fetch succeeded.
 */
package com.jalsavan.tikbitz.activities.exit.core;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AdDataResponse;
import com.jalsavan.tikbitz.retrofit.serverad.OnAdLoaded;

import app.dialog.AppUtils;
import app.dialog.FileStorage;

import app.prefs.PrefsManager;

import host.AdHost;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ExitPresenter implements OnAdLoaded {
    private AdHost host;
    private ExitView view;
    private CompositeDisposable disposer;

    public ExitPresenter(AdHost host, ExitView view, CompositeDisposable disposer) {
        this.host = host;
        this.view = view;
        this.disposer = disposer;
    }

    private void loadCachedAd(){
        String json = FileStorage.readDataFile(this.host.getActivity());

        // TextUtils.isEmpty treats both null and "" as no cache, and either case triggers a server
        // fetch.
        if(TextUtils.isEmpty(json)){
            this.host.getActivity().fetchServerAds(this);
            return;
        }

        AdDataResponse response = new Gson().fromJson(json, AdDataResponse.class);

    }

    private Disposable createClickSubscription() {
        return view.getClicks().subscribe(id -> onButtonClick(id));
    }

    private void onButtonClick(Integer id) throws Exception {
        switch (id) {
            case R.id.tvRateNow:
                AppUtils.openPlayStore(host.getActivity());
                break;
            case R.id.btnNo:
                // No closes only this screen.
                this.host.getActivity().finish();
                break;
            case R.id.btnYes:
                // Yes calls finishAffinity, which also finishes the activities below this one in
                // the task that share its affinity.
                this.host.getActivity().finishAffinity();
                break;
        }
    }

    public void disposeAd(){
        // Disposes the whole group, including the click subscription, and a second call does
        // nothing.
        if(this.disposer != null && !this.disposer.isDisposed()){
            this.disposer.dispose();
        }
    }

    public void loadAdIfNeeded() {
        if (!PrefsManager.getInstance(host.getActivity()).getBoolean("REMOVE_ADS_KEY", false)) {
            loadCachedAd();
        }
    }

    public void subscribeClicks() {

        // Requires a non-null disposer; unlike disposeAd, there is no null check here.
        this.disposer.add(createClickSubscription());
    }

    @Override
    public void adLoad(boolean success) {
        // Reads the cache again only after a fetch that stored it; a failed fetch (offline) ends here
        // instead of fetching again.
        if (success) {
            loadCachedAd();
        }
    }
}
