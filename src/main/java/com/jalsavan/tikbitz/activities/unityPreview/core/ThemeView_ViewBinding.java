/*
 * Fills ThemeView's two view fields from the inflated layout by id, and clears them again on
 * unbind. Each lookup is required, so a view that is missing or has the wrong type fails at bind
 * time rather than later.
 */
package com.jalsavan.tikbitz.activities.unityPreview.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class ThemeView_ViewBinding implements Unbinder {
  private ThemeView target;

  public ThemeView_ViewBinding(ThemeView target, View source) {
    this.target = target;

    target.flUnity = Utils.findRequiredViewAsType(source, R.id.flUnity, "field 'flUnity'", FrameLayout.class);
    target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ThemeView target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flUnity = null;
    target.rlAds = null;
  }
}
