/*
 * Builds a reward view on each get(): it resolves the activity from its provider and has the
 * module wrap it in a new RewardView. The component uses this provider both for injection and as
 * the presenter's view source.
 */
package app.reward.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardView;

public final class ViewProvider implements Provider<RewardView> {
  private final RewardModule module;

  private final Provider<RewardActivity> activityProvider;

  public ViewProvider(RewardModule module, Provider<RewardActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public RewardView get() {
    return Preconditions.checkNotNull(module.provideRewardView(activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ViewProvider create(RewardModule module, Provider<RewardActivity> activityProvider) {
    return new ViewProvider(module, activityProvider);
  }
}
