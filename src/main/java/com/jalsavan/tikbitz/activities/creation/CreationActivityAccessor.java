/*
 * Writes the presenter and view into a CreationActivity from other packages, since both fields
 * have no access modifier. onCreate dereferences both right after injection, so they must be set
 * by then.
 */
package com.jalsavan.tikbitz.activities.creation;

import com.jalsavan.tikbitz.activities.creation.core.CreationPresenter;
import com.jalsavan.tikbitz.activities.creation.core.CreationView;

/**
 * Sets the activity's package-private dependency fields from outside its class.
 */
public final class CreationActivityAccessor {

    public static void setPresenter(CreationActivity activity, CreationPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void setView(CreationActivity activity, CreationView view) {
        activity.view = view;
    }

}
