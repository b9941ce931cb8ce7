/*
 * Supplies AllThemeNavigator instances: get asks activityProvider for the activity, hands it to
 * the module's createNavigator, and returns what Preconditions.checkNotNull gives back for that result and a message
 * about null returns. Because createNavigator builds a new navigator on every call, each get here
 * does too.
 */
package alltheme.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeNavigator;

public final class AllThemeNavigatorFactory
        implements Provider<AllThemeNavigator>
{
    private final AllThemeModule module;
    private final Provider<AllThemeActivity> activityProvider;

    public AllThemeNavigatorFactory(AllThemeModule module, Provider<AllThemeActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AllThemeNavigator get()
    {
        return Preconditions.checkNotNull(this.module.createNavigator(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AllThemeNavigatorFactory create(AllThemeModule module, Provider<AllThemeActivity> activityProvider)
    {
        return new AllThemeNavigatorFactory(module, activityProvider);
    }
}
