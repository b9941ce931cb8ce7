/*
 * Builds a CreationNavigator by having the module wrap the activity that the supplied provider
 * returns. Each get call runs the module again; reuse comes only from the caching wrapper the
 * component puts around this factory.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.activities.creation.core.CreationNavigator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreationNavigatorFactory implements Provider<CreationNavigator> {
  private final CreationModule module;

  private final Provider<CreationActivity> aProvider;

  public CreationNavigatorFactory(CreationModule module, Provider<CreationActivity> aProvider) {
    this.module = module;
    this.aProvider = aProvider;
  }

  @Override
  public CreationNavigator get() {
    // The activity provider is resolved before the module is called, so a null activity fails
    // there first.
    return Preconditions.checkNotNull(module.createNavigator(aProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CreationNavigatorFactory create(CreationModule module,
      Provider<CreationActivity> aProvider) {
    return new CreationNavigatorFactory(module, aProvider);
  }
}
