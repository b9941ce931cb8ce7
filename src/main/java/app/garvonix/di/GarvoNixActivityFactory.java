/*
 * Exposes the GarvoNixActivity held by the module as a javax.inject Provider for the other
 * factories in this package.
 */
package app.garvonix.di;

import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GarvoNixActivityFactory implements Provider<GarvoNixActivity> {
  private final GarvoNixModule module;

  public GarvoNixActivityFactory(GarvoNixModule module) {
    this.module = module;
  }

  @Override
  public GarvoNixActivity get() {
    // Throws a NullPointerException with this message if the module holds a null activity, so the
    // downstream factories never receive null.
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GarvoNixActivityFactory create(GarvoNixModule module) {
    return new GarvoNixActivityFactory(module);
  }
}
