/*
 * Implemented by AllThemeComponent, whose inject sets the activity's view and presenter.
 */
package alltheme.di;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;

public interface AllThemeInjector
{
    void inject(AllThemeActivity activity);
}
