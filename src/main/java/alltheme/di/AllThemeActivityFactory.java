/*
 * Supplies the module's stored AllThemeActivity through get and creates nothing: each call returns
 * what Preconditions.checkNotNull yields for getActivity's value. AllThemeComponent builds its other providers on
 * top of this one.
 */
package alltheme.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;

public final class AllThemeActivityFactory
        implements Provider<AllThemeActivity>
{
    private final AllThemeModule module;

    public AllThemeActivityFactory(AllThemeModule module)
    {
        this.module = module;
    }

    @Override
    public AllThemeActivity get()
    {
        return Preconditions.checkNotNull(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static AllThemeActivityFactory create(AllThemeModule module)
    {
        return new AllThemeActivityFactory(module);
    }
}
