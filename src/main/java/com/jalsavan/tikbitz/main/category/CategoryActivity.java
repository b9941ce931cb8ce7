/*
 * Screen for choosing categories: after injection it shows the inflated CategoryView root and
 * starts CategoryPresenter, then forwards back presses, completion callbacks and destruction to
 * the presenter, which calls backPressedDefault when the default back behaviour should run.
 */
package com.jalsavan.tikbitz.main.category;

import android.os.Bundle;

import app.activity.ThemeActivity;

import com.jalsavan.tikbitz.main.category.core.CategoryPresenter;
import com.jalsavan.tikbitz.main.category.core.CategoryView;

import callback.BasePresenter;

import categorydi.ActivityModule;
import categorydi.ComponentFactory;

public class CategoryActivity extends ThemeActivity implements BasePresenter {

  CategoryPresenter presenter;

  CategoryView categoryView;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // Injection must come first, because categoryView and presenter stay null until it runs and
    // setContentView would fail.
    ComponentFactory.builder()
        .module(new ActivityModule(this))
        .build()
        .inject(this);
    setContentView(categoryView.getRootView());
    presenter.onCreate();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.onDestroy();
  }

  @Override
  protected BasePresenter getConsentCallback() {
    return this;
  }

  @Override
  protected Integer getLayoutResId() {
    return null;
  }

  @Override
  public void onBackPressed() {
    presenter.handleBackPressed();
  }

  @Override
  public void onComplete() {
    presenter.onResume();
  }

  public void backPressedDefault() {
    super.onBackPressed();
  }
}
