/*
 * Gives the gallery presenter its activity and hands a finished pick to GalleryActivity.startAdjust.
 */
package com.jalsavan.tikbitz.gallery.galleryScreen.core;

import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

public class GalleryNavigator {
    private final GalleryActivity activity;

    public GalleryNavigator(GalleryActivity activity) {
        this.activity = activity;
    }

    public GalleryActivity getActivity() {
        return activity;
    }

    void notifySelection(int height, int width, ArrayList<AllImageModel> images) {
        activity.startAdjust(height, width, images);
    }
}
