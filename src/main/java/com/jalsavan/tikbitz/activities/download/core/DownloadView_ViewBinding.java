/*
 * Wires a DownloadView to its layout: the constructor looks up six required views by id and stores
 * them, cast to their declared types, in the target's fields, and unbind clears those fields
 * again. No listeners are attached, so unbinding only drops the view references.
 */
package com.jalsavan.tikbitz.activities.download.core;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class DownloadView_ViewBinding implements Unbinder {
  private DownloadView target;

  public DownloadView_ViewBinding(DownloadView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change shows up here at bind time.
    target.ivImgPreview = Utils.findRequiredViewAsType(source, R.id.ivImgPreview, "field 'ivImgPreview'", AppCompatImageView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tvPercent, "field 'tvPercent'", AppCompatTextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", AppCompatTextView.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);
    target.cvNext = Utils.findRequiredViewAsType(source, R.id.cvNext, "field 'cvNext'", CardView.class);
    target.cvDownloaded = Utils.findRequiredViewAsType(source, R.id.cvDownloaded, "field 'cvDownloaded'", CardView.class);
  }

  @Override
  public void unbind() {
    DownloadView target = this.target;
    // A second unbind fails, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImgPreview = null;
    target.tvPercent = null;
    target.tvDownload = null;
    target.pbLoader = null;
    target.cvNext = null;
    target.cvDownloaded = null;
  }
}
