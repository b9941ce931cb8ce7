/*
 * Builds the advertisement list screen and exposes user actions as two streams. Tapping an ad
 * opens a Play Store dialog, and confirming it emits that ad's store URL. Tapping the Adtorque
 * banner emits that view's id. The presenter subscribes to these streams and pushes results back
 * through showAds or showError. The constructor inflates and binds the layout before setupClicks
 * runs, because the listeners are attached to the bound views.
 */
package com.jalsavan.tikbitz.activities.advertisement.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import adapters.AdvertisementAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.advertisement.AdvertisementActivity;
import com.jalsavan.tikbitz.model.AdsOfThisCategory;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.AppUtils;
import app.dialog.DialogFactory;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AdvertisementView {

  @BindView(R.id.rvAdvertise) CustomRecyclerView rvAdvertise;
  @BindView(R.id.llEmptyViewMain) LinearLayout llEmptyViewMain;
  @BindView(R.id.rlAdsbyAdtorque) RelativeLayout rlAdsbyAdtorque;

  private AdvertisementActivity activity;
  private PublishSubject<String> playStoreUrlSubject = PublishSubject.create();
  private PublishSubject<Integer> clickSubject = PublishSubject.create();
  private View rootView;
  /**
   * showAds replaces this list as a whole; it starts empty.
   */
  private List<AdsOfThisCategory> ads = new ArrayList<>();
  private AdvertisementAdapter adapter;

  public AdvertisementView(AdvertisementActivity activity) {
    rootView = AppUtils.inflateLayout(activity, R.layout.activity_advertisement);
    ButterKnife.bind(this, rootView);
    this.activity = activity;

    setupClicks();
  }

  private void setupClicks() {
    rlAdsbyAdtorque.setOnClickListener(this::onAdsClicked);
    setupAdapter();
  }

  private void setupAdapter() {
    // The adapter starts with an empty list, and rows arrive later through refreshAdapter.
    adapter = new AdvertisementAdapter(activity, new ArrayList<AdsOfThisCategory>()) {
      @Override
      public void onItemClick(int position, final AdsOfThisCategory model) {
        DialogFactory.showNavigatePlayStoreDialog(activity, model, v -> onAdClicked(model, v));
      }

      private void onAdClicked(AdsOfThisCategory model, View view) {
        playStoreUrlSubject.onNext(model.getPlayStoreUrl());
      }

    };
    rvAdvertise.setAdapter(adapter);
    rvAdvertise.setEmptyView(llEmptyViewMain);
    // The please-wait title stays until showAds fills the list or showError replaces the title.
    rvAdvertise.setEmptyTitle(activity.getString(R.string.please_wait), true);
  }

  Observable<String> playStoreUrlEvents() {
    return playStoreUrlSubject;
  }

  public View getView() {
    return rootView;
  }

  Observable<Integer> clickEvents() {
    return clickSubject;
  }

  void showError() {
    // rvAdvertise is null once the bindings are cleared, so a late callback changes nothing.
    if (rvAdvertise != null) {
      rvAdvertise.setEmptyView(llEmptyViewMain);
      rvAdvertise.setEmptyTitle("Store Error", false);
    }
  }

  void showAds(final List<AdsOfThisCategory> ads) {
    if(rvAdvertise != null) {
      this.ads = ads;
      // An empty list still replaces the field but leaves the adapter, and so the please-wait
      // empty view, unchanged.
      if(ads.size() > 0) {
        refreshAdapter();
      }
    }
  }

  private void refreshAdapter() {
    adapter.setItems(ads);
  }

  private void onAdsClicked(View view) {
    clickSubject.onNext(rlAdsbyAdtorque.getId());
  }

}
