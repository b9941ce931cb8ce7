/*
 * Declares the single entry point, inject, that fills in a CreationActivity's dependencies.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;

public interface CreationInjector {

    void inject(CreationActivity activity);

}
