/*
 * Assembles a CreationPresenter from a navigator and a view taken from two other providers, and
 * lets the module do the construction. Java evaluates arguments left to right, so the navigator
 * provider is queried before the view provider. This is the last link of the chain and depends on
 * both other object factories.
 */
package app.creation.di;

import com.jalsavan.tikbitz.activities.creation.core.CreationPresenter;
import com.jalsavan.tikbitz.activities.creation.core.CreationNavigator;
import com.jalsavan.tikbitz.activities.creation.core.CreationView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreationControllerFactory implements Provider<CreationPresenter> {
  private final CreationModule module;

  private final Provider<CreationNavigator> navigatorProvider;

  private final Provider<CreationView> viewProvider;

  public CreationControllerFactory(CreationModule module, Provider<CreationNavigator> navigatorProvider,
      Provider<CreationView> viewProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public CreationPresenter get() {
    // The component passes cached providers here, so the view given to the controller is the same
    // instance the activity receives as its view.
    return Preconditions.checkNotNull(module.createController(navigatorProvider.get(), viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CreationControllerFactory create(CreationModule module,
      Provider<CreationNavigator> navigatorProvider, Provider<CreationView> viewProvider) {
    return new CreationControllerFactory(module, navigatorProvider, viewProvider);
  }
}
