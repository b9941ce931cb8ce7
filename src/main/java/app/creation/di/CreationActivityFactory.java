/*
 * Exposes the activity held by a CreationModule as a javax.inject Provider, so the other factories
 * can depend on it.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.CreationActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreationActivityFactory implements Provider<CreationActivity> {
  private final CreationModule module;

  public CreationActivityFactory(CreationModule module) {
    this.module = module;
  }

  @Override
  public CreationActivity get() {
    // If the module holds a null activity, this throws a NullPointerException here instead of
    // passing null downstream.
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CreationActivityFactory create(CreationModule module) {
    return new CreationActivityFactory(module);
  }
}
