/*
 * Binds VideoPreviewView's widget fields to views found under a source layout and routes clicks on
 * eight views to its onClick. Each lookup uses ButterKnife's required-view helpers, which throw
 * when the id is missing, so every listed id must exist in source. Clicks go through
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind undoes the work: it
 * nulls the target's fields, removes each listener and drops the stored views, and it can run only
 * once.
 */
package com.jalsavan.tikbitz.video.preview.core;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class VideoPreviewView_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value here is how a second unbind is detected.
   */
  private VideoPreviewView target;

  /**
   * Each clickable view is kept here so unbind can detach its listener after the target's fields
   * are nulled; only rlSb and ivPlayPause are also target fields.
   */
  private View rlSbClickView;
  private View ivPlayPauseView;
  private View ivBackView;
  private View rlPlayView;
  private View ivWhatsAppView;
  private View ivInstaGramView;
  private View ivFaceBookView;
  private View ivMoreView;

  public VideoPreviewView_ViewBinding(final VideoPreviewView target, View source) {
    this.target = target;

    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", AppCompatTextView.class);
    target.videoPreview = Utils.findRequiredViewAsType(source, R.id.videoPreview, "field 'videoPreview'", VideoView.class);
    View view;
    // rlSb is both a field and a click source, so it is found once as a plain View and then cast,
    // sharing the one lookup; the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.rlSb, "field 'rlSb' and method 'onClick'");
    target.rlSb = Utils.castView(view, R.id.rlSb, "field 'rlSb'", RelativeLayout.class);
    rlSbClickView = view;
    // Every listener calls the same onClick, and the clicked view it passes carries the id the
    // target emits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayPause, "field 'ivPlayPause' and method 'onClick'");
    target.ivPlayPause = Utils.castView(view, R.id.ivPlayPause, "field 'ivPlayPause'", AppCompatImageView.class);
    ivPlayPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which finds and casts in one step.
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.ivPlayVideo, "field 'ivPlayVideo'", AppCompatImageView.class);
    target.sbVideo = Utils.findRequiredViewAsType(source, R.id.sbVideo, "field 'sbVideo'", SeekBar.class);
    target.vVideoPager = Utils.findRequiredViewAsType(source, R.id.vVideoPager, "field 'vVideoPager'", VerticalViewPager.class);
    // ivBack, rlPlay and the share buttons have click handlers only, so just the local reference
    // is kept and no target field is set.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPlay, "method 'onClick'");
    rlPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWhatsApp, "method 'onClick'");
    ivWhatsAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInstaGram, "method 'onClick'");
    ivInstaGramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFaceBook, "method 'onClick'");
    ivFaceBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
    ivMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPreviewView target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a later call fails at the check above even if this one throws
    // partway.
    this.target = null;

    // Drops the target's references to its views, so its methods must not use them after this
    // point.
    target.tvToolbarTitle = null;
    target.tvDuration = null;
    target.videoPreview = null;
    target.rlSb = null;
    target.ivPlayPause = null;
    target.ivPlayVideo = null;
    target.sbVideo = null;
    target.vVideoPager = null;

    // Listeners are removed through the stored references because the target's rlSb and
    // ivPlayPause fields are already null at this point.
    rlSbClickView.setOnClickListener(null);
    rlSbClickView = null;
    ivPlayPauseView.setOnClickListener(null);
    ivPlayPauseView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    rlPlayView.setOnClickListener(null);
    rlPlayView = null;
    ivWhatsAppView.setOnClickListener(null);
    ivWhatsAppView = null;
    ivInstaGramView.setOnClickListener(null);
    ivInstaGramView = null;
    ivFaceBookView.setOnClickListener(null);
    ivFaceBookView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
