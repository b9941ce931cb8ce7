/*
 * Wires the reward-ad screen by hand, in the shape of the generated components: the Builder must
 * be given a DisplayInterstitialModule, and inject gives the activity one view holder and a
 * presenter built on it.
 */
package interstitialinject;

import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivity;
import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivityInjector;

import app.rewardad.InterstitialViewHolder;
import dagger.internal.Preconditions;

public final class DaggerDisplayInterstitialComponent {
    private final DisplayInterstitialModule module;

    private DaggerDisplayInterstitialComponent(Builder builder) {
        this.module = builder.module;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(DisplayInterstitialActivity activity) {
        InterstitialViewHolder view = module.provideView();
        DisplayInterstitialActivityInjector.setView(activity, view);
        DisplayInterstitialActivityInjector.setPresenter(activity, module.providePresenter(view));
    }

    public static final class Builder {
        private DisplayInterstitialModule module;

        private Builder() {
        }

        public Builder displayInterstitialModule(DisplayInterstitialModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerDisplayInterstitialComponent build() {
            if (module == null) {
                throw new IllegalStateException(DisplayInterstitialModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerDisplayInterstitialComponent(this);
        }
    }
}
