/*
 * Builds an AdHost by passing the activity from its activity provider to the module's
 * provideNavigator, and throws if that returns null. Every get calls the module again; a single
 * shared AdHost comes only from the caching wrapper the component puts around this provider.
 */
package app.exit.injection;

import com.jalsavan.tikbitz.activities.exit.ExitActivity;
import dagger.internal.Preconditions;
import host.AdHost;
import javax.inject.Provider;

public final class NavigatorProvider implements Provider<AdHost> {
  private final ExitModule module;

  private final Provider<ExitActivity> activityProvider;

  public NavigatorProvider(ExitModule module, Provider<ExitActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public AdHost get() {
    return Preconditions.checkNotNull(module.provideNavigator(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NavigatorProvider create(ExitModule module,
      Provider<ExitActivity> activityProvider) {
    return new NavigatorProvider(module, activityProvider);
  }
}
