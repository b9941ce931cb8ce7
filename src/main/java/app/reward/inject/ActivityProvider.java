/*
 * Returns the module's stored activity on each get(), passed through s5.b_2.b; the view and model
 * providers get their activity from here.
 */
package app.reward.inject;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;

public final class ActivityProvider implements p6.a_2 {
  private final RewardModule module;

  public ActivityProvider(RewardModule module) {
    this.module = module;
  }

  @Override
  public RewardActivity get() {
    return s5.b_2.b(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ActivityProvider create(RewardModule module) {
    return new ActivityProvider(module);
  }
}
