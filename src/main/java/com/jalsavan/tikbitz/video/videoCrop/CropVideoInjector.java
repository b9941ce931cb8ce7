/*
 * Assigns the crop activity's package-private presenter and view fields from outside the activity,
 * one setter per field.
 */
package com.jalsavan.tikbitz.video.videoCrop;

import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoPresenter;
import com.jalsavan.tikbitz.video.videoCrop.core.CropVideoView;

public final class CropVideoInjector {

    public static void setPresenter(CropVideoActivity activity, CropVideoPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void setCropView(CropVideoActivity activity, CropVideoView view) {
        activity.cropView = view;
    }


}
