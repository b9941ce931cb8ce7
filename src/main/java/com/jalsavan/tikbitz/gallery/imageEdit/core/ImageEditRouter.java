/*
 * Holds the activity and passes the controller's exit requests to it. One path asks the caller to
 * crop the images; the other returns paths plus a deletion list. Both end the activity.
 */
package com.jalsavan.tikbitz.gallery.imageEdit.core;

import com.jalsavan.tikbitz.gallery.imageEdit.ImageEditActivity;

import java.util.ArrayList;

public class ImageEditRouter {

    private ImageEditActivity activity;

    public ImageEditRouter(ImageEditActivity activity) {
        this.activity = activity;
    }

    public ImageEditActivity getActivity() {
        return activity;
    }

    void finishWithImages(ArrayList<String> lstPath) {
       activity.finishWithCrop(lstPath);
    }

    void finishWithImagesAndDeletions(ArrayList<String> lstPath, ArrayList<String> lstDlt) {
        activity.finishWithResult(lstPath,lstDlt);
    }
}
