/*
 * Binds every annotated field of ImageEditView to its view in the inflated layout, casting each
 * view to the field's type. The seven clickable views get debouncing listeners that all forward to
 * target.onClick. References to those clickable views are kept so unbind can detach their
 * listeners after clearing the fields. Unbind works only once.
 */
package com.jalsavan.tikbitz.gallery.imageEdit.core;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.stickerview.StickerView;
import com.jalsavan.tikbitz.utils.view.CustomViewPager;

public class ImageEditView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ImageEditView target;

  /**
   * Kept apart from the target's fields because unbind nulls those fields before it detaches the
   * listeners.
   */
  private View viewIvPrevious;

  private View viewIvNext;

  private View viewIvSave;

  private View viewIvClose;

  private View viewTvNext;

  private View viewTvAddText;

  private View viewIvBack;

  public ImageEditView_ViewBinding(ImageEditView target, View source) {
    this.target = target;

    View view;
    // Lookup fails if the id is missing from the layout; the description string names the field
    // and method for that error.
    view = Utils.findRequiredView(source, R.id.ivPrevious, "field 'ivPrevious' and method 'onClick'");
    // castView checks that the found view has the field's declared type before assigning it.
    target.ivPrevious = Utils.castView(view, R.id.ivPrevious, "field 'ivPrevious'", androidx.appcompat.widget.AppCompatImageView.class);
    viewIvPrevious = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks and passes the rest to
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivNext, "field 'ivNext' and method 'onClick'");
    target.ivNext = Utils.castView(view, R.id.ivNext, "field 'ivNext'", androidx.appcompat.widget.AppCompatImageView.class);
    viewIvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler use one combined lookup and cast, and no reference to them is
    // kept here.
    target.rlAddTxt = Utils.findRequiredViewAsType(source, R.id.rlAddTxt, "field 'rlAddTxt'", RelativeLayout.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rlView, "field 'rlView'", RelativeLayout.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", androidx.appcompat.widget.AppCompatImageView.class);
    target.svStickers = Utils.findRequiredViewAsType(source, R.id.svStickers, "field 'svStickers'", StickerView.class);
    view = Utils.findRequiredView(source, R.id.ivSave, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.ivSave, "field 'ivSave'", androidx.appcompat.widget.AppCompatImageView.class);
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", androidx.appcompat.widget.AppCompatImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Listener order does not matter here, since every clickable view forwards to the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.tvAddText, "field 'tvAddText' and method 'onClick'");
    target.tvAddText = Utils.castView(view, R.id.tvAddText, "field 'tvAddText'", androidx.appcompat.widget.AppCompatTextView.class);
    viewTvAddText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", androidx.appcompat.widget.AppCompatTextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", androidx.appcompat.widget.AppCompatImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound last, but like the others it must exist in the layout or construction fails.
    target.pagerPreview = Utils.findRequiredViewAsType(source, R.id.pagerPreview, "field 'pagerPreview'", CustomViewPager.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled, so a second unbind call reaches the null
    // check and throws.
    ImageEditView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the target's view fields so it no longer refers to the layout's views.
    target.ivPrevious = null;
    target.ivNext = null;
    target.rlAddTxt = null;
    target.rlView = null;
    target.ivPreview = null;
    target.svStickers = null;
    target.ivSave = null;
    target.ivClose = null;
    target.tvAddText = null;
    target.tvNext = null;
    target.ivBack = null;
    target.pagerPreview = null;

    // Detaching the listeners stops these views from keeping the anonymous listeners, which still
    // refer to the target.
    viewIvPrevious.setOnClickListener(null);
    viewIvPrevious = null;
    viewIvNext.setOnClickListener(null);
    viewIvNext = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvAddText.setOnClickListener(null);
    viewTvAddText = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
