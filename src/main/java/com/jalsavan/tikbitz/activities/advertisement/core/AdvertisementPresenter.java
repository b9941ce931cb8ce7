/*
 * Connects AdvertisementView's event streams to navigation and loads the ad data. bind subscribes
 * to store-URL and click events, adding both to one container that dispose clears, and then
 * registers itself with the activity's loadServerAds. When adLoad reports a connection, it parses
 * the stored data file with Gson, keeps the response for the privacy link, and shows the ads of
 * the first data entry.
 */
package com.jalsavan.tikbitz.activities.advertisement.core;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AdDataResponse;
import com.jalsavan.tikbitz.model.AdsOfThisCategory;
import com.jalsavan.tikbitz.retrofit.serverad.OnAdLoaded;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.dialog.FileStorage;

public class AdvertisementPresenter implements OnAdLoaded {

  private AdvertisementView view;
  private CompositeDisposable subscriptions;
  private AdvertisementNavigator navigator;
  private AdDataResponse response;

  public AdvertisementPresenter(final AdvertisementNavigator navigator, final AdvertisementView view, final CompositeDisposable subscriptions) {
    this.navigator = navigator;
    this.view = view;
    this.subscriptions = subscriptions;
  }

  private Disposable subscribeUrlEvents() {
    return view.playStoreUrlEvents()
        .subscribe(this::openUrl);
  }

  private Disposable subscribeClickEvents() {
    return view.clickEvents()
        .subscribe(this::onViewClicked);
  }

  private void onViewClicked(Integer viewId) throws Exception {
    if (viewId == R.id.rlAdsbyAdtorque)
      openPrivacyPolicy();
  }

  private void openUrl(String url) {
    try {
      // A null or empty URL opens nothing, and any failure to parse it or to start a viewer
      // activity is swallowed.
      if (!TextUtils.isEmpty(url)) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        navigator.getActivity().startActivity(intent);
      }
    } catch (Exception ignored) {
    }
  }

  private void openPrivacyPolicy() {
    // Banner clicks that arrive before adLoad has parsed a response do nothing.
    if (response == null)
      return;
    navigator.openUrl(response.getPrivacyUrl());
  }

  public void bind() {
    // Both subscriptions share one container, so dispose can end them together.
    subscriptions.add(subscribeUrlEvents());
    subscriptions.add(subscribeClickEvents());
    registerAdLoadListener();
  }

  private void registerAdLoadListener() {
    navigator.getActivity().loadServerAds(this);
  }

  public void dispose() {
    if (subscriptions == null) return;

    if (!subscriptions.isDisposed()) subscriptions.dispose();
  }

  @Override
  public void adLoad(final boolean isInternetAvailable) {
    if (isInternetAvailable) {
      String dataFile = FileStorage.readDataFile(navigator.getActivity());
      Gson gson = new Gson();
      response = gson.fromJson(dataFile, AdDataResponse.class);
      // An empty data file, or one with no data entry, shows the error state as an offline load does.
      if (response == null || response.getData() == null || response.getData().isEmpty()) {
        view.showError();
        return;
      }
      final List<AdsOfThisCategory> adsOfThisCategory = response.getData().get(0).getAdsOfThisCategory();
      view.showAds(adsOfThisCategory);
    } else {
      view.showError();
    }
  }
}
