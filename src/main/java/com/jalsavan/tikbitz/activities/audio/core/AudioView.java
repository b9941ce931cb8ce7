/*
 * Inflates the add-audio layout and gives the presenter small methods to switch between the Music
 * and Local sections, toggle loaders and empty panels, and style tab headers. Clicks on back,
 * Local and Music are sent as view ids through clickSubject, which subscribers reach via
 * clickEvents. Besides the bound views, it keeps two flags that mark the first tab styled in each
 * strip. showLocalTab and showMusicTab only turn a section on, and only resetTabs hides both, so
 * switching sections needs resetTabs first.
 */
package com.jalsavan.tikbitz.activities.audio.core;

import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.audio.AddAudioActivityNew;

import app.dialog.AppUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AudioView {

  @BindView(R.id.tvMusic) AppCompatTextView tvMusic;
  @BindView(R.id.tvLocal) AppCompatTextView tvLocal;
  @BindView(R.id.tabLayoutCat) TabLayout tabLayoutCat;
  @BindView(R.id.pbLoaderCat) ProgressBar pbLoaderCat;
  @BindView(R.id.refreshView) SwipeRefreshLayout refreshView;
  @BindView(R.id.llNoCon) LinearLayout llNoCon;
  @BindView(R.id.rlMusic) RelativeLayout rlMusic;
  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.pbLoaderTab) ProgressBar pbLoaderTab;
  @BindView(R.id.llNoLocal) LinearLayout llNoLocal;
  @BindView(R.id.rlLocal) RelativeLayout rlLocal;
  @BindView(R.id.pagerLocal) ViewPager pagerLocal;
  @BindView(R.id.pagerCat) ViewPager pagerCat;

  private PublishSubject<Integer> clickSubject = PublishSubject.create();
  private View rootView;
  /**
   * Set by the first styleTab call. That tab is drawn selected and every later one unselected, for
   * as long as this view lives.
   */
  private boolean firstTabSelected;
  /**
   * Plays the same role as firstTabSelected, but for styleCatTab.
   */
  private boolean firstCatTabSelected;
  private AddAudioActivityNew activity;

  /**
   * Binding happens here, so every bound field is ready before any other method of this view runs.
   */
  public AudioView(AddAudioActivityNew activity) {
    rootView = AppUtils.inflateLayout(activity, R.layout.activity_add_audio_new);
    ButterKnife.bind(this, rootView);
    this.activity = activity;
  }

  public View getView() {
    return rootView;
  }

  Observable<Integer> clickEvents() {
    return clickSubject;
  }

  /**
   * All three views share one handler, and subscribers tell them apart by the emitted id.
   */
  @OnClick({R.id.ivBack, R.id.tvLocal, R.id.tvMusic})
  void onViewClicked(View view) {
    clickSubject.onNext(view.getId());
  }

  /**
   * Builds a custom header from item_audio_tab. The first call shows the selection mark with white
   * 15sp text. Later calls hide the mark with INVISIBLE, which keeps its space, and use gray 12sp
   * text. Unlike styleCatTab, it adds the tab to no layout.
   */
  void styleTab(TabLayout.Tab tab, String title) {
    // With a null parent, the inflated root gets no layout params from a container.
    View view = LayoutInflater.from(activity).inflate(R.layout.item_audio_tab, null);
    AppCompatTextView tvTabTitle = view.findViewById(R.id.tvFolderName);
    ImageView ivSelectedTab = view.findViewById(R.id.ivSelectedTab);

    if (!firstTabSelected) {
      firstTabSelected = true;
      ivSelectedTab.setVisibility(View.VISIBLE);
      tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      tvTabTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
    } else {
      ivSelectedTab.setVisibility(View.INVISIBLE);
      tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      tvTabTitle.setTextColor(ContextCompat.getColor(activity, R.color.gray));
    }
    tvTabTitle.setText(title);
    tab.setCustomView(view);
  }

  /**
   * Styles tabs like styleTab but tracks them with its own flag, and it also adds the tab to
   * tabLayoutCat. Callers therefore must not add the tab themselves.
   */
  void styleCatTab(TabLayout.Tab tab, String title) {
    View view = LayoutInflater.from(activity).inflate(R.layout.item_audio_tab, null);
    AppCompatTextView tvTabTitle = view.findViewById(R.id.tvFolderName);
    ImageView ivSelectedTab = view.findViewById(R.id.ivSelectedTab);

    if (!firstCatTabSelected) {
      firstCatTabSelected = true;
      ivSelectedTab.setVisibility(View.VISIBLE);
      tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
      tvTabTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
    } else {
      ivSelectedTab.setVisibility(View.INVISIBLE);
      tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      tvTabTitle.setTextColor(ContextCompat.getColor(activity, R.color.gray));
    }
    tvTabTitle.setText(title);
    tab.setCustomView(view);
    tabLayoutCat.addTab(tab);
  }

  void tintProgressBars() {
    // MULTIPLY blending tints both indeterminate spinners with colorAccent.
    pbLoaderCat.getIndeterminateDrawable()
            .setColorFilter(activity.getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
    pbLoaderTab.getIndeterminateDrawable()
            .setColorFilter(activity.getResources().getColor(R.color.colorAccent), android.graphics.PorterDuff.Mode.MULTIPLY);
  }

  void showLoaders() {
    pbLoaderTab.setVisibility(View.VISIBLE);
    pbLoaderCat.setVisibility(View.VISIBLE);
  }

  /**
   * Local is shown at 20sp white; resetTabs brings it back to 18sp gray and hides its section.
   */
  void showLocalTab() {
    tvLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    rlLocal.setVisibility(View.VISIBLE);
    tvLocal.setTextColor(activity.getResources().getColor(R.color.white));
  }

  void showMusicTab() {
    tvMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    rlMusic.setVisibility(View.VISIBLE);
    tvMusic.setTextColor(activity.getResources().getColor(R.color.white));
  }

  /**
   * Hides the category loader in the same step that shows the no-connection panel, so this call
   * never leaves both visible.
   */
  void showNoConnection() {
    pbLoaderCat.setVisibility(View.GONE);
    llNoCon.setVisibility(View.VISIBLE);
  }

  void hideCatLoader() {
    pbLoaderCat.setVisibility(View.GONE);
  }

  void hideTabLoader() {
    pbLoaderTab.setVisibility(View.GONE);
  }

  void hideNoConnection() {
    llNoCon.setVisibility(View.GONE);
  }

  /**
   * The Local counterpart of showNoConnection: it hides the tab loader and shows the no-local
   * panel.
   */
  void showNoLocal() {
    pbLoaderTab.setVisibility(View.GONE);
    llNoLocal.setVisibility(View.VISIBLE);
  }


  /**
   * Greys both labels at 18sp and hides both sections, so a show call afterwards leaves exactly
   * one section visible.
   */
  void resetTabs() {
    tvLocal.setTextColor(activity.getResources().getColor(R.color.gray));
    tvMusic.setTextColor(activity.getResources().getColor(R.color.gray));
    rlMusic.setVisibility(View.GONE);
    rlLocal.setVisibility(View.GONE);
    tvLocal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    tvMusic.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
  }

  TabLayout getCatTabLayout() {
    return tabLayoutCat;
  }

  TabLayout getTabLayout() {
    return tabLayout;
  }
}
