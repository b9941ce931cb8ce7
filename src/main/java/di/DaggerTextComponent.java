/*
 * Wires the text screen (written out in the shape of the generated components): the builder takes
 * a TextModule, and inject gives the activity one view and the presenter built on it.
 */
package di;

import com.jalsavan.tikbitz.text.TextActivity;
import com.jalsavan.tikbitz.text.TextActivityInjector;
import com.jalsavan.tikbitz.text.core.TextAddView;

import dagger.internal.Preconditions;

public final class DaggerTextComponent {
    private final TextModule module;

    private DaggerTextComponent(TextModule module) {
        this.module = module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(TextActivity activity) {
        TextAddView view = module.provideView();
        TextActivityInjector.injectTextAddView(activity, view);
        TextActivityInjector.injectPresenter(activity, module.providePresenter(view));
    }

    public static final class Builder {
        private TextModule module;

        private Builder() {
        }

        public Builder textModule(TextModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerTextComponent build() {
            if (module == null) throw new IllegalStateException(TextModule.class.getCanonicalName() + " must be set");
            return new DaggerTextComponent(module);
        }
    }
}
