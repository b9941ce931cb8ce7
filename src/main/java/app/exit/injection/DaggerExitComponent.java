/*
 * Wires the exit activity's dependency graph. The Builder must be given an ExitModule before
 * build(). initialize then wraps every provider in DoubleCheck, so the activity, view, AdHost and
 * presenter are each created once per component and then shared. The view and navigator providers
 * read the one cached activity, and the presenter provider reads the cached navigator and view. As
 * a result, inject gives the activity the same view object its presenter was built with.
 */
package app.exit.injection;

import com.jalsavan.tikbitz.activities.exit.ExitActivity;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import host.AdHost;
import javax.inject.Provider;

public final class DaggerExitComponent implements ExitComponent {
  private Provider<ExitActivity> activityProvider;

  private Provider<com.jalsavan.tikbitz.activities.exit.core.ExitView> viewProvider;

  private Provider<AdHost> navigatorProvider;

  private Provider<com.jalsavan.tikbitz.activities.exit.core.ExitPresenter> presenterProvider;

  private DaggerExitComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is built from providers assigned above it, so the activity
   * provider must exist before view and navigator, and those before the presenter.
   */
  private void initialize(final Builder builder) {

    this.activityProvider = DoubleCheck.provider(ActivityProvider.create(builder.module));

    this.viewProvider = DoubleCheck.provider(ViewProvider.create(builder.module, this.activityProvider));

    this.navigatorProvider =
        DoubleCheck.provider(NavigatorProvider.create(builder.module, this.activityProvider));

    this.presenterProvider =
        DoubleCheck.provider(
            PresenterProvider.create(builder.module, this.navigatorProvider, this.viewProvider));
  }

  @Override
  public void inject(ExitActivity activity) {
    injectActivity(activity);
  }

  /**
   * A second inject on the same component hands out the cached view and presenter again rather
   * than building new ones.
   */
  private ExitActivity injectActivity(ExitActivity instance) {
    com.jalsavan.tikbitz.activities.exit.ExitInjector.injectView(instance, viewProvider.get());
    com.jalsavan.tikbitz.activities.exit.ExitInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private ExitModule module;

    private Builder() {}

    public ExitComponent build() {
      // Fails early, so a missing module shows up at build time rather than at the first get.
      if (module == null) {
        throw new IllegalStateException(ExitModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerExitComponent(this);
    }

    public Builder setModule(ExitModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
