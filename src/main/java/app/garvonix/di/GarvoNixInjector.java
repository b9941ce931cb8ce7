/*
 * Declares the single entry point, inject, that fills in an GarvoNixActivity's dependencies.
 */
package app.garvonix.di;

import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;

public interface GarvoNixInjector {

    void inject(GarvoNixActivity activity);

}
