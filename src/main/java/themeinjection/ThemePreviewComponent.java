/*
 * Wires the theme preview by hand, in the shape of the generated components: the Builder must be
 * given a ThemePreviewModule, and inject gives the activity one view and a presenter built on it.
 */
package themeinjection;

import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivityInjector;
import com.jalsavan.tikbitz.activities.unityPreview.core.ThemeView;

import dagger.internal.Preconditions;

public final class ThemePreviewComponent {
    private final ThemePreviewModule module;

    private ThemePreviewComponent(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ThemePreviewActivity activity) {
        ThemeView view = module.provideView();
        ThemePreviewActivityInjector.setThemeView(activity, view);
        ThemePreviewActivityInjector.setPresenter(activity, module.providePresenter(view));
    }

    public static final class Builder {
        private ThemePreviewModule module;

        private Builder() {
        }

        public Builder themePreviewModule(ThemePreviewModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public ThemePreviewComponent build() {
            if (module == null) {
                throw new IllegalStateException(ThemePreviewModule.class.getCanonicalName() + " must be set");
            }
            return new ThemePreviewComponent(this);
        }
    }
}
