/*
 * Holds one AllThemeActivity and builds the screen's parts: createView and createNavigator each
 * wrap a given activity, and createController joins the resulting navigator and view. Each method
 * is called by its matching factory class, and that factory supplies the arguments.
 */
package alltheme.di;

import io.reactivex.disposables.CompositeDisposable;

import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeNavigator;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemePresenter;
import com.jalsavan.tikbitz.main.alltheme.core.AllThemeView;

public class AllThemeModule
{
    AllThemeActivity activity;

    public AllThemeModule(AllThemeActivity activity)
    {
        this.activity = activity;
    }

    public AllThemeActivity getActivity()
    {
        return this.activity;
    }

    public AllThemeView createView(AllThemeActivity activity)
    {
        return new AllThemeView(activity);
    }

    public AllThemeNavigator createNavigator(AllThemeActivity activity)
    {
        return new AllThemeNavigator(activity);
    }

    public AllThemePresenter createController(AllThemeNavigator allThemeNavigator, AllThemeView allThemeView)
    {
        // Each call creates a new CompositeDisposable alongside the given navigator and view.
        return new AllThemePresenter(allThemeNavigator, allThemeView, new CompositeDisposable());
    }
}
