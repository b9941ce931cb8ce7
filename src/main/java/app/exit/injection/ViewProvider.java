/*
 * Builds an ExitView for the activity from its activity provider through the module's provideView,
 * and throws if that returns null. It keeps no cache itself; the component wraps it so the
 * activity and the presenter get one shared view.
 */
package app.exit.injection;

import com.jalsavan.tikbitz.activities.exit.ExitActivity;
import com.jalsavan.tikbitz.activities.exit.core.ExitView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewProvider implements Provider<ExitView> {
  private final ExitModule module;

  private final Provider<ExitActivity> activityProvider;

  public ViewProvider(ExitModule module, Provider<ExitActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public ExitView get() {
    return Preconditions.checkNotNull(module.provideView(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewProvider create(ExitModule module, Provider<ExitActivity> activityProvider) {
    return new ViewProvider(module, activityProvider);
  }
}
