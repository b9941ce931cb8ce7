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

  private final Provider<GarvoNixNavigator> navigatorProvider;

  private final Provider<AdjustImageView> viewProvider;

  public GarvoNixControllerFactory(GarvoNixModule module,
      Provider<GarvoNixNavigator> navigatorProvider, Provider<AdjustImageView> viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public GarvoNixPresenter get() {
    // By argument order the navigator is resolved first, then the view. With cached providers, the
    // view passed here is the same instance the activity gets as its view.
    return Preconditions.checkNotNull(module.createController(navigatorProvider.get(), viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GarvoNixControllerFactory create(GarvoNixModule module,
      Provider<GarvoNixNavigator> navigatorProvider, Provider<AdjustImageView> viewProvider) {
    return new GarvoNixControllerFactory(module, navigatorProvider, viewProvider);
  }
}
