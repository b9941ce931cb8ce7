/*
 * Keeps the category activity and builds the picker's view, activity holder and presenter from it;
 * every presenter gets its own CompositeDisposable.
 */
package categorydi;

import com.jalsavan.tikbitz.main.category.CategoryActivity;
import com.jalsavan.tikbitz.main.category.core.CategoryPresenter;
import com.jalsavan.tikbitz.main.category.core.CategoryView;

import host.CategoryHost;
import io.reactivex.disposables.CompositeDisposable;

public class ActivityModule {
    private final CategoryActivity activity;

    public ActivityModule(CategoryActivity activity) {
        this.activity = activity;
    }

    CategoryView provideView() {
        return new CategoryView(activity);
    }

    CategoryHost provideHost() {
        return new CategoryHost(activity);
    }

    CategoryPresenter providePresenter(CategoryHost host, CategoryView view) {
        return new CategoryPresenter(host, view, new CompositeDisposable());
    }
}
