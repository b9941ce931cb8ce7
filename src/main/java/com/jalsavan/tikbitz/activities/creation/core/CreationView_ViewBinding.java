/*
 * Wires CreationView to its inflated layout. The constructor finds each bound id under the root,
 * casts it to the field's declared type and assigns it, and attaches click listeners that call
 * onViewClicked for delete, create and back. ButterKnife.bind in CreationView's constructor
 * creates this class by matching its name. unbind undoes every assignment and listener and can run
 * only once.
 */
package com.jalsavan.tikbitz.activities.creation.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

public class CreationView_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which uses it to detect a second call.
   */
  private CreationView target;

  /**
   * The clickable views are held separately so that unbind can detach their listeners after the
   * target's fields are cleared.
   */
  private View ivDeleteView;

  private View tvCreateView;

  private View ivBackView;

  public CreationView_ViewBinding(final CreationView creationView, View view) {
    this.target = creationView;

    creationView.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    View deleteView = Utils.findRequiredView(view, R.id.ivDelete, "field 'ivDelete' and method 'onViewClicked'");
    creationView.ivDelete = Utils.castView(deleteView, R.id.ivDelete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = deleteView;
    // The debouncing listener drops a click that follows another too quickly, so a fast double tap
    // reaches onViewClicked only once.
    deleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        creationView.onViewClicked(clickedView);
      }
    });
    creationView.rvSavedWork = Utils.findRequiredViewAsType(view, R.id.rvSavedWork, "field 'rvSavedWork'", CustomRecyclerView.class);
    creationView.llEmptyViewMain = Utils.findRequiredViewAsType(view, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
    View createView = Utils.findRequiredView(view, R.id.tvCreate, "field 'tvCreate' and method 'onViewClicked'");
    creationView.tvCreate = Utils.castView(createView, R.id.tvCreate, "field 'tvCreate'", AppCompatTextView.class);
    tvCreateView = createView;
    createView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        creationView.onViewClicked(clickedView);
      }
    });
    creationView.rlAds = Utils.findRequiredViewAsType(view, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
    // ivBack has no field in CreationView, only the click method, so its view is looked up but
    // never assigned.
    View backView = Utils.findRequiredView(view, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = backView;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        creationView.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CreationView creationView = this.target;
    if (creationView == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail with the exception above instead of touching
    // released views.
    this.target = null;

    creationView.tvToolbarTitle = null;
    creationView.ivDelete = null;
    creationView.rvSavedWork = null;
    creationView.llEmptyViewMain = null;
    creationView.tvCreate = null;
    creationView.rlAds = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
