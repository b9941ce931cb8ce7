/*
 * Supplies AllThemeView instances: get fetches the activity from activityProvider and passes it to
 * the module's createView, which builds a new view on every call. It then returns what Preconditions.checkNotNull
 * gives back for that view and a message about null returns.
 */
package alltheme.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeView;

public final class AllThemeViewFactory
        implements Provider<AllThemeView>
{
    private final AllThemeModule module;
    private final Provider<AllThemeActivity> activityProvider;

    public AllThemeViewFactory(AllThemeModule module, Provider<AllThemeActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AllThemeView get()
    {
        return Preconditions.checkNotNull(this.module.createView(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AllThemeViewFactory create(AllThemeModule module, Provider<AllThemeActivity> activityProvider)
    {
        return new AllThemeViewFactory(module, activityProvider);
    }
}
