/*
 * Returns the module's stored activity on each get(), passed through Preconditions.checkNotNull; the view and model
 * providers get their activity from here.
 */
package app.reward.inject;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;

public final class ActivityProvider implements Provider<RewardActivity> {
  private final RewardModule module;

  public ActivityProvider(RewardModule module) {
    this.module = module;
  }

  @Override
  public RewardActivity get() {
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityProvider create(RewardModule module) {
    return new ActivityProvider(module);
  }
}
