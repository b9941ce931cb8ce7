/*
 * Produces a CreationView for the activity that its provider returns, lets the module construct
 * it, and rejects a null result.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.activities.creation.core.CreationView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreationViewFactory implements Provider<CreationView> {
  private final CreationModule module;

  private final Provider<CreationActivity> aProvider;

  public CreationViewFactory(CreationModule module, Provider<CreationActivity> aProvider) {
    this.module = module;
    this.aProvider = aProvider;
  }

  @Override
  public CreationView get() {
    // The module is called anew on every get. In the component this sits behind a caching
    // provider, so the activity and the controller share one view.
    return Preconditions.checkNotNull(module.createView(aProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CreationViewFactory create(CreationModule module,
      Provider<CreationActivity> aProvider) {
    return new CreationViewFactory(module, aProvider);
  }
}
