/*
 * Hosts the text-adding screen. Dependencies are injected through TextModule, the injected view
 * becomes the content, and the presenter is started in onCreate and released in onDestroy.
 */
package com.jalsavan.tikbitz.text;

import android.os.Bundle;

import com.jalsavan.tikbitz.text.core.TextAddPresenter;
import com.jalsavan.tikbitz.text.core.TextAddView;

import app.activity.BaseActivity;
import di.DaggerTextComponent;
import di.TextModule;
import javax.inject.Inject;
import callback.BasePresenter;

public class TextActivity extends BaseActivity {
  @Inject TextAddPresenter presenter;
  @Inject TextAddView textAddView;

  @Override protected Integer getLayoutResId() {
    // Null because the content is set from textAddView in onCreate instead of from a layout id.
    return null;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DaggerTextComponent.builder().textModule(new TextModule(this)).build().inject(this);
    setContentView(textAddView.getView());
    presenter.init();

  }

  @Override protected BasePresenter getConsentCallback() {
    return null;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.release();
  }
}
