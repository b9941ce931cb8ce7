/*
 * Inflates the category layout, binds its views with ButterKnife and exposes them to
 * CategoryPresenter. Clicks on back, skip and next are reduced to their view ids and pushed into
 * clickSubject. The presenter reads them through getClicks and switches on the id. The presenter
 * also sets the adapter and writes tvCat and tvNext directly.
 */
package com.jalsavan.tikbitz.main.category.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.dialog.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.main.category.CategoryActivity;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import ui.adapters.CategoryAdapter;

public class CategoryView {
  @BindView(R.id.ivBack)
  AppCompatImageView ivBack;
  @BindView(R.id.tbMain)
  Toolbar tbMain;
  @BindView(R.id.rvCategory)
  CustomRecyclerView rvCategory;
  @BindView(R.id.flNativeAd)
  FrameLayout flNativeAd;
  @BindView(R.id.tvCat)
  AppCompatTextView tvCat;
  @BindView(R.id.tvSkip)
  AppCompatTextView tvSkip;
  @BindView(R.id.tvNext)
  AppCompatTextView tvNext;

  private View rootView;
  private CategoryActivity activity;

  private PublishSubject<Integer> clickSubject = PublishSubject.create();

  public CategoryView(CategoryActivity activity) {
    rootView = AppUtils.inflateLayout(activity, R.layout.activity_category);
    // Binding must come before setupToolbar, because setupToolbar uses tbMain.
    ButterKnife.bind(this, rootView);
    this.activity = activity;
    setupToolbar();
  }

  /**
   * A first visit hides the toolbar entirely; otherwise the toolbar shows, Skip is hidden and Next
   * is relabelled as save.
   */
  public void updateToolbar(boolean isFirstTime) {
    if (isFirstTime) {
      tbMain.setVisibility(View.GONE);
    } else {
      tbMain.setVisibility(View.VISIBLE);
      tvSkip.setVisibility(View.GONE);
      tvNext.setText(activity.getString(R.string.save));
    }
  }

  private void setupToolbar() {
    AppUtils.setupTransparentToolbar(activity, tbMain);
  }

  public View getRootView() {
    return rootView;
  }

  void setCategoryAdapter(CategoryAdapter adapter) {
    rvCategory.setAdapter(adapter);
  }

  Observable<Integer> getClicks() {
    return clickSubject;
  }

  /**
   * Back, skip and next share one handler, and only the id tells them apart downstream.
   */
  @OnClick({R.id.ivBack, R.id.tvSkip, R.id.tvNext})
  public void onViewClicked(View view) {
    clickSubject.onNext(view.getId());
  }
}
