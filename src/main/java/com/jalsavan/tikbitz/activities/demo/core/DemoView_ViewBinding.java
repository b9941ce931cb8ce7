/*
 * Wires a DemoView to its layout: the constructor looks up each required view by id, stores it in
 * the target's fields and attaches click listeners, and unbind later reverses all of it.
 * tvNavigate is both a field and a click source, while tvSkip is only a click source, so its view
 * is kept just in skipView for unbinding.
 */
package com.jalsavan.tikbitz.activities.demo.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class DemoView_ViewBinding implements Unbinder {
  private DemoView target;

  private View navigateView;

  private View skipView;

  public DemoView_ViewBinding(final DemoView target, View source) {
    this.target = target;

    View view;
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
    // Found once and reused for both the field cast and the listener; the description names both
    // uses so an error message can report them.
    view = Utils.findRequiredView(source, R.id.tvNavigate, "field 'tvNavigate' and method 'onViewClick'");
    target.tvNavigate = Utils.castView(view, R.id.tvNavigate, "field 'tvNavigate'", AppCompatTextView.class);
    navigateView = view;
    // The debouncing listener drops clicks that follow too closely after one it already handled,
    // so a double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DemoView target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvNavigate = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the old target.
    navigateView.setOnClickListener(null);
    navigateView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
