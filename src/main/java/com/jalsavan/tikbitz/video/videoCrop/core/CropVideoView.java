/*
 * Inflates the crop layout and binds its trimmer view, which the crop presenter reaches through
 * getTrimView. The activity shows getRootView as its content.
 */
package com.jalsavan.tikbitz.video.videoCrop.core;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.video.videoCrop.CropVideoActivity;
import com.jalsavan.tikbitz.video.videoTrimmer.VideoTrimmerView;

import app.dialog.AppUtils;

public class CropVideoView {

    @BindView(R.id.vtvTrim)
    VideoTrimmerView vtvTrim;

    private View rootView;
    private CropVideoActivity activity;

    public CropVideoView(CropVideoActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_crop_video);
        // Binding right after inflation sets vtvTrim before any caller reads it.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Package-private, so only classes in this package, such as the presenter, reach the trimmer.
     */
    VideoTrimmerView getTrimView() {
        return vtvTrim;
    }
}
