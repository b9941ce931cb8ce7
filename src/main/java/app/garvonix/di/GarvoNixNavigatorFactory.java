/*
 * Provides the GarvoNixNavigator, which the module's createNavigator
 * builds from the activity that the injected provider returns.
 */
package app.garvonix.di;

import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixNavigator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class GarvoNixNavigatorFactory implements Provider<GarvoNixNavigator> {
  private final GarvoNixModule module;

  private final Provider<GarvoNixActivity> aProvider;

  public GarvoNixNavigatorFactory(GarvoNixModule module,
      Provider<GarvoNixActivity> aProvider) {
    this.module = module;
    this.aProvider = aProvider;
  }

  @Override
  public GarvoNixNavigator get() {
    // The activity is resolved before the module runs, and the module runs on every call.
    // Single-instance behaviour comes from the component's caching wrapper, not from this class.
    return Preconditions.checkNotNull(module.createNavigator(aProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GarvoNixNavigatorFactory create(GarvoNixModule module,
      Provider<GarvoNixActivity> aProvider) {
    return new GarvoNixNavigatorFactory(module, aProvider);
  }
}
