/*
 * Holds the CropActivity so the presenter can reach it, and hands the finished list of cropped
 * images back through finishWithImages.
 */
package com.jalsavan.tikbitz.main.crop.core;

import com.jalsavan.tikbitz.main.crop.CropActivity;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

public class CropActivityRef {

    private CropActivity activity;

    public CropActivityRef(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    public CropActivity getActivity() {
        return this.activity;
    }

    void saveImages(ArrayList<AllImageModel> images) {
        this.activity.finishWithImages(images);
    }
}
