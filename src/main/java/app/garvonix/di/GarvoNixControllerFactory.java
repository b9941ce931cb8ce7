/*
 * Provides the GarvoNixPresenter, which the module builds from an GarvoNixNavigator and an
 * AdjustImageView taken from two other providers. As the last link of the chain, it depends on
 * both of the other object factories.
 */
package app.garvonix.di;

import com.jalsavan.tikbitz.gallery.garvoNix.core.AdjustImageView;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixNavigator;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixPresenter;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GarvoNixControllerFactory implements Provider<GarvoNixPresenter> {
  private final GarvoNixModule module;

  private final Provider<GarvoNixNavigator> pProvider;

  private final Provider<AdjustImageView> vProvider;

  public GarvoNixControllerFactory(GarvoNixModule module,
      Provider<GarvoNixNavigator> pProvider, Provider<AdjustImageView> vProvider) {
    this.module = module;
    this.pProvider = pProvider;
    this.vProvider = vProvider;
  }

  @Override
  public GarvoNixPresenter get() {
    // By argument order the navigator is resolved first, then the view. With cached providers, the
    // view passed here is the same instance the activity gets as its view.
    return Preconditions.checkNotNull(module.createController(pProvider.get(), vProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GarvoNixControllerFactory create(GarvoNixModule module,
      Provider<GarvoNixNavigator> pProvider, Provider<AdjustImageView> vProvider) {
    return new GarvoNixControllerFactory(module, pProvider, vProvider);
  }
}
