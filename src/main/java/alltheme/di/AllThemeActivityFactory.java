/*
 * Supplies the module's stored AllThemeActivity through get and creates nothing: each call returns
 * what s5.b_2.b yields for getActivity's value. AllThemeComponent builds its other providers on
 * top of this one.
 */
package alltheme.di;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;

public final class AllThemeActivityFactory
        implements p6.a_2<AllThemeActivity>
{
    private final AllThemeModule module;

    public AllThemeActivityFactory(AllThemeModule module)
    {
        this.module = module;
    }

    @Override
    public AllThemeActivity get()
    {
        return s5.b_2.b(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AllThemeActivityFactory create(AllThemeModule module)
    {
        return new AllThemeActivityFactory(module);
    }
}
