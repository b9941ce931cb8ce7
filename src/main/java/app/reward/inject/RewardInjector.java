/*
 * Single call through which a RewardActivity receives its dependencies.
 */
package app.reward.inject;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;

public interface RewardInjector {
      void inject(RewardActivity activity);
}
