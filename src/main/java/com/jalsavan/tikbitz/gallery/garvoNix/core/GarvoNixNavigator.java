/*
 * Gives the presenter the activity for context, intents and results, and forwards the crop request
 * to GarvoNixActivity.startCrop, which launches cropping under request 1109.
 */
package com.jalsavan.tikbitz.gallery.garvoNix.core;

import android.content.Intent;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.gallery.imageEdit.ImageEditActivity;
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

    // Opens the image editor on all paths at the tapped row; GarvoNixActivity hands request 60 back to onEditResult.
    void startEdit(ArrayList<AllImageModel> images, int position) {
        ArrayList<String> paths = new ArrayList<>();
        for (AllImageModel image : images) paths.add(image.getImagePath());
        activity.startActivityForResult(new Intent(activity, ImageEditActivity.class)
                .putStringArrayListExtra(activity.getString(R.string.lstImages), paths)
                .putExtra(activity.getString(R.string.position), position), 60);
    }
}
