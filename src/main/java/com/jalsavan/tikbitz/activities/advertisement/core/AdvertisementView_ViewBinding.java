/*
 * Binds AdvertisementView's three annotated fields to views in the inflated layout. Each lookup
 * carries a string naming its field. unbind nulls those fields and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.jalsavan.tikbitz.activities.advertisement.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

public class AdvertisementView_ViewBinding implements Unbinder {
  private AdvertisementView target;

  public AdvertisementView_ViewBinding(AdvertisementView target, View source) {
    this.target = target;

    target.rvAdvertise = Utils.findRequiredViewAsType(source, R.id.rvAdvertise, "field 'rvAdvertise'", CustomRecyclerView.class);
    target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    target.rlAdsbyAdtorque = Utils.findRequiredViewAsType(source, R.id.rlAdsbyAdtorque, "field 'rlAdsbyAdtorque'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdvertisementView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above instead
    // of running again.
    this.target = null;

    target.rvAdvertise = null;
    target.llEmptyViewMain = null;
    target.rlAdsbyAdtorque = null;
  }
}
