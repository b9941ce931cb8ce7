/*
 * Finds each bound id in the source view and stores the typed view on the matching AllThemeView
 * field. findRequiredViewAsType throws when an id is missing or has another type, so the layout
 * must hold all five views.
 */
package com.jalsavan.tikbitz.main.alltheme.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

public class AllThemeView_ViewBinding implements Unbinder {

  private AllThemeView target;

  public AllThemeView_ViewBinding(AllThemeView target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.rvTrending = Utils.findRequiredViewAsType(source, R.id.rvTrending, "field 'rvTrending'", CustomRecyclerView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AllThemeView target = this.target;
    // A second unbind throws, because the first one cleared target. After unbinding, the view's
    // null-checked helpers do nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.rvTrending = null;
    target.pbLoader = null;
    target.llEmptyViewMain = null;
  }
}
