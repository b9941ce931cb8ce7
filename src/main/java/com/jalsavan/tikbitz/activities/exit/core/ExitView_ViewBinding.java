/*
 * Wires ExitView to its layout by finding each required widget by id, casting it and storing it in
 * the view's fields. It then puts debounced click listeners on the rate, yes and no controls, and
 * each listener forwards to onViewClick. The three clickable views are kept here so that unbind
 * can remove their listeners. unbind clears the target's fields and may be called only once.
 */
package com.jalsavan.tikbitz.activities.exit.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class ExitView_ViewBinding implements Unbinder {
  private ExitView target;

  /**
   * Clickable views are held only so unbind can detach their listeners.
   */
  private View rateNowView;

  private View yesView;

  private View noView;

  public ExitView_ViewBinding(final ExitView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at bind time if the id is missing from the inflated layout or the
    // view has another type; the description string names the field in that error.
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rateAppBar = Utils.findRequiredViewAsType(source, R.id.rateAppBar, "field 'rateAppBar'", AppCompatRatingBar.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    target.llFollow = Utils.findRequiredViewAsType(source, R.id.llFollow, "field 'llFollow'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvRateNow, "method 'onViewClick'");
    rateNowView = view;
    // The debouncing listener drops a tap that follows another too closely, so one fast double tap
    // emits a single id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnYes, "method 'onViewClick'");
    yesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNo, "method 'onViewClick'");
    noView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExitView target = this.target;
    // A second unbind call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partly finished unbind makes a later call
    // hit the check above.
    this.target = null;

    target.tbMain = null;
    target.rateAppBar = null;
    target.llBottom = null;
    target.llFollow = null;

    // Removing the listeners stops these views from still pointing back at the target.
    rateNowView.setOnClickListener(null);
    rateNowView = null;
    yesView.setOnClickListener(null);
    yesView = null;
    noView.setOnClickListener(null);
    noView = null;
  }
}
