/*
 * Wires RewardView to its layout by finding each required widget by id and storing it in the
 * view's fields. ivBanner and tvInviteNow are both fields and click targets, so each is looked up
 * once and then cast. ivBack has only a listener. All three listeners are debounced and forward to
 * onViewClicked. unbind clears every field and listener, and may be called only once.
 */
package com.jalsavan.tikbitz.activities.inviteEarn.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class RewardView_ViewBinding implements Unbinder {
  private RewardView target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners.
   */
  private View bannerView;

  private View inviteNowView;

  private View backView;

  public RewardView_ViewBinding(final RewardView target, View source) {
    this.target = target;

    View view;
    // The lookup fails at bind time if the id is missing, and the description names both uses in
    // that error.
    view = Utils.findRequiredView(source, R.id.ivBanner, "field 'ivBanner' and method 'onViewClicked'");
    // The cast fails if the found view is not an AppCompatImageView, so the layout must declare
    // that type.
    target.ivBanner = Utils.castView(view, R.id.ivBanner, "field 'ivBanner'", AppCompatImageView.class);
    bannerView = view;
    // The debounced listener ignores a tap that follows another too closely, which stops a double
    // tap from emitting the same id twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvThemeName = Utils.findRequiredViewAsType(source, R.id.tvThemeName, "field 'tvThemeName'", AppCompatTextView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", AppCompatImageView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", AppCompatTextView.class);
    target.rlDownload = Utils.findRequiredViewAsType(source, R.id.rlDownload, "field 'rlDownload'", RelativeLayout.class);
    target.ivLockView = Utils.findRequiredViewAsType(source, R.id.ivLockView, "field 'ivLockView'", AppCompatImageView.class);
    target.rlTopTheme = Utils.findRequiredViewAsType(source, R.id.rlTopTheme, "field 'rlTopTheme'", RelativeLayout.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tvTxt, "field 'tvTxt'", AppCompatTextView.class);
    // Like the banner, the invite text is fetched once because it is both a field and a click
    // target.
    view = Utils.findRequiredView(source, R.id.tvInviteNow, "field 'tvInviteNow' and method 'onViewClicked'");
    target.tvInviteNow = Utils.castView(view, R.id.tvInviteNow, "field 'tvInviteNow'", AppCompatTextView.class);
    inviteNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUnlocked = Utils.findRequiredViewAsType(source, R.id.llUnlocked, "field 'llUnlocked'", LinearLayout.class);
    target.rlTheme = Utils.findRequiredViewAsType(source, R.id.rlTheme, "field 'rlTheme'", RelativeLayout.class);
    target.flNativeAdBottom = Utils.findRequiredViewAsType(source, R.id.flNativeAdBottom, "field 'flNativeAdBottom'", FrameLayout.class);
    target.tvNoCon = Utils.findRequiredViewAsType(source, R.id.tvNoCon, "field 'tvNoCon'", AppCompatTextView.class);
    target.llNoCon = Utils.findRequiredViewAsType(source, R.id.llNoCon, "field 'llNoCon'", LinearLayout.class);
    // The back view is never stored on the target; this binding holds the only reference to it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RewardView target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call hits the check above even if clearing stops
    // partway.
    this.target = null;

    target.ivBanner = null;
    target.tvThemeName = null;
    target.ivPlay = null;
    target.tvPercent = null;
    target.rlDownload = null;
    target.ivLockView = null;
    target.rlTopTheme = null;
    target.tvTxt = null;
    target.tvInviteNow = null;
    target.llUnlocked = null;
    target.rlTheme = null;
    target.flNativeAdBottom = null;
    target.tvNoCon = null;
    target.llNoCon = null;

    // Removing listeners stops the views from still pointing back at the unbound target.
    bannerView.setOnClickListener(null);
    bannerView = null;
    inviteNowView.setOnClickListener(null);
    inviteNowView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
