/*
 * Returns the module's activity on every get and throws a NullPointerException there if the module
 * was built with a null activity.
 */
package app.exit.injection;

import com.jalsavan.tikbitz.activities.exit.ExitActivity;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityProvider implements Provider<ExitActivity> {
  private final ExitModule module;

  public ActivityProvider(ExitModule module) {
    this.module = module;
  }

  @Override
  public ExitActivity get() {
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityProvider create(ExitModule module) {
    return new ActivityProvider(module);
  }
}
