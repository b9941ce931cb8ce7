/*
 * Wires the category picker. The Builder must be given an ActivityModule before build(); the view,
 * holder and presenter are each created once per component, so inject gives the activity the same
 * view its presenter was built with.
 */
package categorydi;

import com.jalsavan.tikbitz.main.category.CategoryActivity;
import com.jalsavan.tikbitz.main.category.CategoryActivityInjector;
import com.jalsavan.tikbitz.main.category.core.CategoryPresenter;
import com.jalsavan.tikbitz.main.category.core.CategoryView;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import host.CategoryHost;
import javax.inject.Provider;

public final class ComponentFactory {
    private final Provider<CategoryView> viewProvider;
    private final Provider<CategoryPresenter> presenterProvider;

    private ComponentFactory(ActivityModule module) {
        viewProvider = DoubleCheck.provider(module::provideView);
        Provider<CategoryHost> hostProvider = DoubleCheck.provider(module::provideHost);
        presenterProvider = DoubleCheck.provider(() -> module.providePresenter(hostProvider.get(), viewProvider.get()));
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(CategoryActivity activity) {
        CategoryActivityInjector.injectView(activity, viewProvider.get());
        CategoryActivityInjector.injectPresenter(activity, presenterProvider.get());
    }

    public static final class Builder {
        private ActivityModule module;

        private Builder() {}

        public Builder module(ActivityModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ComponentFactory build() {
            if (module == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
            }
            return new ComponentFactory(module);
        }
    }
}
