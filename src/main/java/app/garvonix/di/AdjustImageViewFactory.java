/*
 * Produces an AdjustImageView for the activity that its provider returns, lets the module
 * construct it, and refuses a null result.
 */
package app.garvonix.di;

import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.gallery.garvoNix.core.AdjustImageView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AdjustImageViewFactory implements Provider<AdjustImageView> {
  private final GarvoNixModule module;

  private final Provider<GarvoNixActivity> aProvider;

  public AdjustImageViewFactory(GarvoNixModule module, Provider<GarvoNixActivity> aProvider) {
    this.module = module;
    this.aProvider = aProvider;
  }

  @Override
  public AdjustImageView get() {
    // Nothing is cached here. The component's DoubleCheck wrapper is what makes the activity and
    // the presenter share a single view.
    return Preconditions.checkNotNull(module.createView(aProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AdjustImageViewFactory create(GarvoNixModule module,
      Provider<GarvoNixActivity> aProvider) {
    return new AdjustImageViewFactory(module, aProvider);
  }
}
