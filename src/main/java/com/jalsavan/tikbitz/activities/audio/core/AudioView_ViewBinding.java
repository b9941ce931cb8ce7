/*
 * Binds AudioView's thirteen annotated fields to views in the inflated layout and wires back,
 * Local and Music to AudioView.onViewClicked through debouncing listeners. tvMusic and tvLocal are
 * found once, and that one view serves as both the field and the click source. ivBack has no field
 * and is kept only in ivBackView. unbind nulls every field and removes the three listeners, and a
 * second call throws IllegalStateException.
 */
package com.jalsavan.tikbitz.activities.audio.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalsavan.tikbitz.R;

public class AudioView_ViewBinding implements Unbinder {
  private AudioView target;

  private View tvMusicView;
  private View tvLocalView;
  private View ivBackView;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  public AudioView_ViewBinding(final AudioView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports every binding
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tvMusic, "field 'tvMusic' and method 'onViewClicked'");
    // castView checks the found view against AppCompatTextView, and the raw view is kept so unbind
    // can detach its listener.
    target.tvMusic = Utils.castView(view, R.id.tvMusic, "field 'tvMusic'", AppCompatTextView.class);
    tvMusicView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLocal, "field 'tvLocal' and method 'onViewClicked'");
    target.tvLocal = Utils.castView(view, R.id.tvLocal, "field 'tvLocal'", AppCompatTextView.class);
    tvLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tabLayoutCat = Utils.findRequiredViewAsType(source, R.id.tabLayoutCat, "field 'tabLayoutCat'", TabLayout.class);
    target.pbLoaderCat = Utils.findRequiredViewAsType(source, R.id.pbLoaderCat, "field 'pbLoaderCat'", ProgressBar.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refreshView, "field 'refreshView'", SwipeRefreshLayout.class);
    target.llNoCon = Utils.findRequiredViewAsType(source, R.id.llNoCon, "field 'llNoCon'", LinearLayout.class);
    target.rlMusic = Utils.findRequiredViewAsType(source, R.id.rlMusic, "field 'rlMusic'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pbLoaderTab = Utils.findRequiredViewAsType(source, R.id.pbLoaderTab, "field 'pbLoaderTab'", ProgressBar.class);
    target.llNoLocal = Utils.findRequiredViewAsType(source, R.id.llNoLocal, "field 'llNoLocal'", LinearLayout.class);
    target.rlLocal = Utils.findRequiredViewAsType(source, R.id.rlLocal, "field 'rlLocal'", RelativeLayout.class);
    target.pagerLocal = Utils.findRequiredViewAsType(source, R.id.pagerLocal, "field 'pagerLocal'", ViewPager.class);
    target.pagerCat = Utils.findRequiredViewAsType(source, R.id.pagerCat, "field 'pagerCat'", ViewPager.class);
    // ivBack carries only the click handler; AudioView has no field for it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AudioView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind fails at the check above.
    this.target = null;

    target.tvMusic = null;
    target.tvLocal = null;
    target.tabLayoutCat = null;
    target.pbLoaderCat = null;
    target.refreshView = null;
    target.llNoCon = null;
    target.rlMusic = null;
    target.tabLayout = null;
    target.pbLoaderTab = null;
    target.llNoLocal = null;
    target.rlLocal = null;
    target.pagerLocal = null;
    target.pagerCat = null;

    // Detaching the listeners stops the retained views from calling into the released AudioView.
    tvMusicView.setOnClickListener(null);
    tvMusicView = null;
    tvLocalView.setOnClickListener(null);
    tvLocalView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
