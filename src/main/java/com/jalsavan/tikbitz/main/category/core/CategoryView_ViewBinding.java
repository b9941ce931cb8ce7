/*
 * Connects CategoryView's annotated fields and its click handler to views found in the inflated
 * root, and undoes that on unbind. Each required id is looked up and cast to the field's type. The
 * three clickable views get a debouncing listener that forwards to onViewClicked. They are also
 * kept in private fields so that unbind can detach their listeners after the target's fields are
 * cleared.
 */
package com.jalsavan.tikbitz.main.category.core;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

public class CategoryView_ViewBinding implements Unbinder {
  private CategoryView target;

  public CategoryView_ViewBinding(CategoryView target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id in activity_category
    // fails with a readable message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener ignores repeated clicks in quick succession, so a fast
    // double tap on back emits one id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", CustomRecyclerView.class);
    target.flNativeAd = Utils.findRequiredViewAsType(source, R.id.flNativeAd, "field 'flNativeAd'", FrameLayout.class);
    target.tvCat = Utils.findRequiredViewAsType(source, R.id.tvCat, "field 'tvCat'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", AppCompatTextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", AppCompatTextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CategoryView target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind hit the check above.
    this.target = null;

    target.ivBack = null;
    target.tbMain = null;
    target.rvCategory = null;
    target.flNativeAd = null;
    target.tvCat = null;
    target.tvSkip = null;
    target.tvNext = null;

    // Listeners are detached from the kept views so they no longer hold a reference to the former
    // target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }

  private View viewIvBack;

  private View viewTvSkip;

  private View viewTvNext;
}
