/*
 * Builds an ExitPresenter through the module's createPresenter, from an AdHost and an ExitView
 * drawn from the two providers it receives, and throws if the module returns null. Java evaluates
 * arguments left to right, so the navigator is fetched before the view. Because the component
 * passes its cached providers, the presenter receives the same view that is later injected into
 * the activity.
 */
package app.exit.injection;

import com.jalsavan.tikbitz.activities.exit.core.ExitPresenter;
import com.jalsavan.tikbitz.activities.exit.core.ExitView;
import dagger.internal.Preconditions;
import host.AdHost;
import javax.inject.Provider;

public final class PresenterProvider implements Provider<ExitPresenter> {
  private final ExitModule module;

  private final Provider<AdHost> navigatorProvider;

  private final Provider<ExitView> viewProvider;

  public PresenterProvider(ExitModule module, Provider<AdHost> navigatorProvider,
      Provider<ExitView> viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public ExitPresenter get() {
    return Preconditions.checkNotNull(module.createPresenter(navigatorProvider.get(), viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PresenterProvider create(ExitModule module,
      Provider<AdHost> navigatorProvider, Provider<ExitView> viewProvider) {
    return new PresenterProvider(module, navigatorProvider, viewProvider);
  }
}
