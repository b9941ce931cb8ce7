/*
 * Fills vtvTrim from the inflated root by its id and clears it again on unbind.
 */
package com.jalsavan.tikbitz.video.videoCrop.core;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.video.videoTrimmer.VideoTrimmerView;

public class CropVideoView_ViewBinding implements Unbinder {
  private CropVideoView target;

  public CropVideoView_ViewBinding(CropVideoView target, View source) {
    this.target = target;

    target.vtvTrim = Utils.findRequiredViewAsType(source, R.id.vtvTrim, "field 'vtvTrim'", VideoTrimmerView.class);
  }

  @Override
  public void unbind() {
    CropVideoView target = this.target;
    // Unbinding is allowed once: the target reference is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vtvTrim = null;
  }
}
