/*
 * Builds a reward model on each get(): it resolves the activity from its provider, has the module
 * construct a new RewardModel for it, and returns that through s5.b_2.b, so repeated calls here
 * yield distinct models.
 */
package app.reward.inject;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;

import app.reward.model.RewardModel;

public final class ModelProvider implements p6.a_2 {
  private final RewardModule module;

  private final p6.a_2<RewardActivity> activityProvider;

  public ModelProvider(RewardModule module, p6.a_2<RewardActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RewardModel get() {
    return s5.b_2.b(module.provideRewardModel(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ModelProvider create(RewardModule module, p6.a_2<RewardActivity> activityProvider) {
    return new ModelProvider(module, activityProvider);
  }
}
