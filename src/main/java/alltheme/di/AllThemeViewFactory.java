/*
 * Supplies AllThemeView instances: get fetches the activity from activityProvider and passes it to
 * the module's createView, which builds a new view on every call. It then returns what s5.b_2.b
 * gives back for that view and a message about null returns.
 */
package alltheme.di;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeView;

public final class AllThemeViewFactory
        implements p6.a_2<AllThemeView>
{
    private final AllThemeModule module;
    private final p6.a_2<AllThemeActivity> activityProvider;

    public AllThemeViewFactory(AllThemeModule module, p6.a_2<AllThemeActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public AllThemeView get()
    {
        return s5.b_2.b(this.module.createView(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AllThemeViewFactory create(AllThemeModule module, p6.a_2<AllThemeActivity> activityProvider)
    {
        return new AllThemeViewFactory(module, activityProvider);
    }
}
