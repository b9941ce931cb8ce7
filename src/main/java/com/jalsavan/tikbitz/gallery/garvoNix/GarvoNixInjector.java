/*
 * Static setters that fill GarvoNixActivity's package-private view and presenter fields;
 * onCreate relies on both being set before it uses them.
 */
package com.jalsavan.tikbitz.gallery.garvoNix;

import com.jalsavan.tikbitz.gallery.garvoNix.core.AdjustImageView;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixPresenter;

public final class GarvoNixInjector {

    public static void injectView(GarvoNixActivity activity, AdjustImageView adjustImageView) {
        activity.adjustImageView = adjustImageView;
    }

    public static void injectPresenter(GarvoNixActivity activity, GarvoNixPresenter presenter) {
        activity.presenter = presenter;
    }
}
