/*
 * Binds the views under source to fields of a TextAddView and routes their clicks back to it. The
 * constructor finds each view by id, casts it to the field's type and stores it on target. For
 * clickable views it also installs a listener that forwards the clicked view to
 * target.onViewClicked. Views that carry listeners are also kept in this object's own fields,
 * because unbind needs them to detach the listeners after target's fields are cleared. Construct
 * once per inflated layout and call unbind exactly once when the view is torn down.
 */
package com.jalsavan.tikbitz.text.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;
import com.mikhaellopez.circularimageview.CircularImageView;

public class TextAddView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private TextAddView target;

  /**
   * Each of these fields holds a clickable view only so unbind can remove the listener installed
   * here. ivBack, tvSave and rlColor have no matching target field and are bound for clicks alone.
   */
  private View ivLeftView;

  private View ivCenterView;

  private View ivRightView;

  private View ivTopView;

  private View ivCenterVerticalView;

  private View ivBottomView;

  private View tvEqualizerTextView;

  private View tvTextBannerView;

  private View ivBackView;

  private View tvSaveView;

  private View rlColorView;

  /**
   * source must already contain every id looked up below. findRequiredView throws when one is
   * missing, and its message uses the description string naming the field and method. Renaming a
   * layout id therefore fails here at binding time rather than on first use.
   */
  public TextAddView_ViewBinding(TextAddView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", AppCompatImageView.class);
    ivLeftView = view;
    // Every clickable view forwards to the same target.onViewClicked, which has to tell buttons
    // apart by view id. The debouncing listener collapses rapid repeat clicks into one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCenter, "field 'ivCenter' and method 'onViewClicked'");
    target.ivCenter = Utils.castView(view, R.id.ivCenter, "field 'ivCenter'", AppCompatImageView.class);
    ivCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.ivRight, "field 'ivRight'", AppCompatImageView.class);
    ivRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views fetched with findRequiredViewAsType only get a typed reference on target, with no
    // listener.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.ivBanner, "field 'ivBanner'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.ivTop, "field 'ivTop' and method 'onViewClicked'");
    target.ivTop = Utils.castView(view, R.id.ivTop, "field 'ivTop'", AppCompatImageView.class);
    ivTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCenterVertical, "field 'ivCenterVertical' and method 'onViewClicked'");
    target.ivCenterVertical = Utils.castView(view, R.id.ivCenterVertical, "field 'ivCenterVertical'", AppCompatImageView.class);
    ivCenterVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBottom, "field 'ivBottom' and method 'onViewClicked'");
    target.ivBottom = Utils.castView(view, R.id.ivBottom, "field 'ivBottom'", AppCompatImageView.class);
    ivBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEqualizerText, "field 'tvEqualizerText' and method 'onViewClicked'");
    target.tvEqualizerText = Utils.castView(view, R.id.tvEqualizerText, "field 'tvEqualizerText'", AppCompatTextView.class);
    tvEqualizerTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvEqualizer = Utils.findRequiredViewAsType(source, R.id.cvEqualizer, "field 'cvEqualizer'", CardView.class);
    target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvTextBanner, "field 'tvTextBanner' and method 'onViewClicked'");
    target.tvTextBanner = Utils.castView(view, R.id.tvTextBanner, "field 'tvTextBanner'", AppCompatTextView.class);
    tvTextBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinnerFont = Utils.findRequiredViewAsType(source, R.id.spinnerFont, "field 'spinnerFont'", AppCompatSpinner.class);
    target.ivColor = Utils.findRequiredViewAsType(source, R.id.ivColor, "field 'ivColor'", CircularImageView.class);
    target.sbTextSize = Utils.findRequiredViewAsType(source, R.id.sbTextSize, "field 'sbTextSize'", AppCompatSeekBar.class);
    // ivBack gets a click handler but no field on target, so the view is not cast.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlColor, "method 'onViewClicked'");
    rlColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TextAddView target = this.target;
    // The target reference is cleared before anything else, so a repeated call fails with
    // IllegalStateException instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.ivCenter = null;
    target.ivRight = null;
    target.ivBanner = null;
    target.ivTop = null;
    target.ivCenterVertical = null;
    target.ivBottom = null;
    target.tvEqualizerText = null;
    target.cvEqualizer = null;
    target.rvImages = null;
    target.tvTextBanner = null;
    target.spinnerFont = null;
    target.ivColor = null;
    target.sbTextSize = null;

    // Removing the listeners matters because each anonymous listener holds target. Without this,
    // the views would keep the target reachable after unbind.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    ivCenterView.setOnClickListener(null);
    ivCenterView = null;
    ivRightView.setOnClickListener(null);
    ivRightView = null;
    ivTopView.setOnClickListener(null);
    ivTopView = null;
    ivCenterVerticalView.setOnClickListener(null);
    ivCenterVerticalView = null;
    ivBottomView.setOnClickListener(null);
    ivBottomView = null;
    tvEqualizerTextView.setOnClickListener(null);
    tvEqualizerTextView = null;
    tvTextBannerView.setOnClickListener(null);
    tvTextBannerView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    rlColorView.setOnClickListener(null);
    rlColorView = null;
  }
}
