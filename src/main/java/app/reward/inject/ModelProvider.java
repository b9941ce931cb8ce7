/*
 * Builds a reward model on each get(): it resolves the activity from its provider, has the module
 * construct a new RewardModel for it, and returns that through Preconditions.checkNotNull, so repeated calls here
 * yield distinct models.
 */
package app.reward.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;

import app.reward.model.RewardModel;

public final class ModelProvider implements Provider<RewardModel> {
  private final RewardModule module;

  private final Provider<RewardActivity> activityProvider;

  public ModelProvider(RewardModule module, Provider<RewardActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RewardModel get() {
    return Preconditions.checkNotNull(module.provideRewardModel(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelProvider create(RewardModule module, Provider<RewardActivity> activityProvider) {
    return new ModelProvider(module, activityProvider);
  }
}
