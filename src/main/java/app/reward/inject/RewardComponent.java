/*
 * Wires the reward screen's objects: the Builder requires a RewardModule, initialize chains
 * providers from it, and inject gives the activity its view and presenter. The activity provider
 * feeds the view and model providers, and the presenter provider draws on those two, so every
 * lookup leads back to the module's activity. Each provider is passed through DoubleCheck.provider before it
 * is stored.
 */
package app.reward.inject;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardPresenter;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardView;

import app.reward.model.RewardModel;

public final class RewardComponent implements RewardInjector {
  private Provider<RewardActivity> activityProvider;

  private Provider<RewardView> viewProvider;

  private Provider<RewardModel> modelProvider;

  private Provider<RewardPresenter> presenterProvider;

  private void initialize(final RewardModule module) {
    this.activityProvider = DoubleCheck.provider(ActivityProvider.create(module));
    this.viewProvider = DoubleCheck.provider(ViewProvider.create(module, activityProvider));
    this.modelProvider = DoubleCheck.provider(ModelProvider.create(module, activityProvider));
    // Must run last: it receives the current model and view provider fields, which would still be
    // null if they were assigned after it.
    this.presenterProvider = DoubleCheck.provider(PresenterProvider.create(module, modelProvider, viewProvider));
  }

  private RewardActivity injectMembers(RewardActivity instance) {
    com.jalsavan.tikbitz.activities.inviteEarn.RewardInjector.injectRewardView(instance, viewProvider.get());
    com.jalsavan.tikbitz.activities.inviteEarn.RewardInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private RewardComponent(Builder builder) {
    initialize(builder.module);

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(RewardActivity activity) {
    injectMembers(activity);
  }

  public static final class Builder {
    private RewardModule module;

    private Builder() {
    }

    public RewardInjector build() {
      // Checked here, since every provider's get() calls into the module.
      if (module == null) {
        throw new IllegalStateException(RewardModule.class.getCanonicalName() + " must be set");
      }
      return new RewardComponent(this);
    }

    public Builder setModule(RewardModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
