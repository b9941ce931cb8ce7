/*
 * Wires the all-theme screen. A Builder takes an AllThemeModule, build creates the component, and
 * inject hands an AllThemeActivity its view and presenter. The four providers are built once in
 * the constructor, each from the factory for its type, and injection only reads from them.
 */
package alltheme.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.alltheme.AllThemeActivityInjector;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeNavigator;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemePresenter;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeView;

public final class AllThemeComponent
        implements AllThemeInjector
{
    private Provider<AllThemeActivity> activityProvider;
    private Provider<AllThemeView> viewProvider;
    private Provider<AllThemeNavigator> navigatorProvider;
    private Provider<AllThemePresenter> controllerProvider;

    /**
     * Order matters: each factory receives provider fields assigned on earlier lines. The activity
     * provider comes first, and the controller provider, which needs the navigator and view
     * providers, comes last. Reordering would hand null fields to the factories.
     */
    private void initialize(Builder builder)
    {
        this.activityProvider = DoubleCheck.provider(AllThemeActivityFactory.create(builder.module));
        this.viewProvider = DoubleCheck.provider(AllThemeViewFactory.create(builder.module, activityProvider));
        this.navigatorProvider = DoubleCheck.provider(AllThemeNavigatorFactory.create(builder.module, activityProvider));
        this.controllerProvider = DoubleCheck.provider(AllThemeControllerFactory.create(builder.module, navigatorProvider, viewProvider));
    }

    /**
     * The view is set before the presenter, and the same activity reference is returned.
     */
    private AllThemeActivity injectActivity(AllThemeActivity activity)
    {
        AllThemeActivityInjector.injectView(activity, this.viewProvider.get());
        AllThemeActivityInjector.injectPresenter(activity, this.controllerProvider.get());
        return activity;
    }

    private AllThemeComponent(Builder builder)
    {
        initialize(builder);
    }

    public static Builder builder() { return new Builder(); }

    @Override
    public void inject(AllThemeActivity activity)
    {
        injectActivity(activity);
    }

    public static final class Builder
    {
        private AllThemeModule module;

        public AllThemeInjector build()
        {
            // Calling build without setModule fails here, before any factory sees a null module.
            if (this.module == null) {
                throw new IllegalStateException(AllThemeModule.class.getCanonicalName() + " must be set");
            }
            return new AllThemeComponent(this);
        }

        private Builder() {}

        public Builder setModule(AllThemeModule module)
        {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
