/*
 * Binds SplashView's three fields to views found under a source view, with findRequiredViewAsType
 * failing when an id is missing or has the wrong type, and clears them again on unbind.
 */
package com.jalsavan.tikbitz.activities.splash.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.typer.TyperTextView;

public class SplashView_ViewBinding implements Unbinder {
  private SplashView target;

  public SplashView_ViewBinding(SplashView target, View source) {
    this.target = target;

    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", AppCompatTextView.class);
    target.tvWriter = Utils.findRequiredViewAsType(source, R.id.tvWriter, "field 'tvWriter'", TyperTextView.class);
  }

  @Override
  public void unbind() {
    SplashView target = this.target;
    // A second unbind throws, because the first call nulls target, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbMain = null;
    target.tvAppVersion = null;
    target.tvWriter = null;
  }
}
