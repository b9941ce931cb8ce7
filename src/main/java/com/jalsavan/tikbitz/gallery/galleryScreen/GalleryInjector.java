/*
 * Static setters that fill GalleryActivity's view and presenter fields; onCreate uses both right
 * after injection.
 */
package com.jalsavan.tikbitz.gallery.galleryScreen;

import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryView;
import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryPresenter;

public final class GalleryInjector {

    public static void injectView(GalleryActivity activity, GalleryView galleryView) {
        activity.galleryView = galleryView;
    }

    public static void injectPresenter(GalleryActivity activity, GalleryPresenter presenter) {
        activity.presenter = presenter;
    }
}
