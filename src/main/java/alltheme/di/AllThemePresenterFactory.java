/*
 * Supplies AllThemeNavigator instances: get asks activityProvider for the activity, hands it to
 * the module's createPresenter, and returns what s5.b_2.b gives back for that result and a message
 * about null returns. Because createPresenter builds a new navigator on every call, each get here
 * does too.
 */
package alltheme.di;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeNavigator;

public final class AllThemePresenterFactory
        implements p6.a_2<AllThemeNavigator>
{
    private final AllThemeModule module;
    private final p6.a_2<AllThemeActivity> activityProvider;

    public AllThemePresenterFactory(AllThemeModule module, p6.a_2<AllThemeActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AllThemeNavigator get()
    {
        return s5.b_2.b(this.module.createPresenter(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AllThemePresenterFactory create(AllThemeModule module, p6.a_2<AllThemeActivity> activityProvider)
    {
        return new AllThemePresenterFactory(module, activityProvider);
    }
}
