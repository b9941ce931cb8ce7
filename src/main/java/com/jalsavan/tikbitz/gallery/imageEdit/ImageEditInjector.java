/*
 * Static setters that write ImageEditActivity's package-private fields from outside the activity.
 * Both must run before onCreate uses those fields.
 */
package com.jalsavan.tikbitz.gallery.imageEdit;

import com.jalsavan.tikbitz.gallery.imageEdit.core.AddTextController;
import com.jalsavan.tikbitz.gallery.imageEdit.core.ImageEditView;

/*
 * Assigns the injected dependencies to an ImageEditActivity.
 */
public final class ImageEditInjector {

    public static void injectPresenter(ImageEditActivity activity, AddTextController presenter) {
        activity.presenter = presenter;
    }

    public static void injectView(ImageEditActivity activity, ImageEditView view) {
        activity.view = view;
    }

}
