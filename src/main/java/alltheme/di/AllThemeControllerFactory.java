/*
 * Supplies AllThemePresenter instances by combining two other providers: get asks
 * navigatorProvider for an AllThemeNavigator and viewProvider for an AllThemeView, then has the
 * module join them in createController.
 */
package alltheme.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.main.alltheme.core.AllThemeNavigator;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemePresenter;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeView;

public final class AllThemeControllerFactory
        implements Provider<AllThemePresenter>
{
    private final AllThemeModule module;
    private final Provider<AllThemeNavigator> navigatorProvider;
    private final Provider<AllThemeView> viewProvider;

    public AllThemeControllerFactory(AllThemeModule module, Provider<AllThemeNavigator> navigatorProvider, Provider<AllThemeView> viewProvider)
    {
        this.module = module;
        this.navigatorProvider = navigatorProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public AllThemePresenter get()
    {
        // Java evaluates arguments left to right, so the navigator is obtained before the view.
        // AllThemeComponent builds both providers on the same activity provider, so the two parts
        // wrap the same activity.
        return Preconditions.checkNotNull(this.module.createController(this.navigatorProvider.get(), this.viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AllThemeControllerFactory create(AllThemeModule module, Provider<AllThemeNavigator> navigatorProvider, Provider<AllThemeView> viewProvider)
    {
        return new AllThemeControllerFactory(module, navigatorProvider, viewProvider);
    }
}
