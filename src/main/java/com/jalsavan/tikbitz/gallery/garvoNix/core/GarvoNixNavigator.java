/*
 * Gives the presenter the activity for context, intents and results, and forwards the crop request
 * to GarvoNixActivity.startCrop, which launches cropping under request 1109.
 */
package com.jalsavan.tikbitz.gallery.garvoNix.core;

import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

public class GarvoNixNavigator {
    private GarvoNixActivity activity;

    public GarvoNixNavigator(GarvoNixActivity activity) {
        this.activity = activity;
    }

    public GarvoNixActivity getActivity() {
        return activity;
    }

    void startCrop(ArrayList<AllImageModel> images, int height, int width) {
        activity.startCrop(images, height, width);
    }
}
