/*
 * Assigns a presenter and a view into a RewardActivity's injected fields, one method per field,
 * with no null checks.
 */
package com.jalsavan.tikbitz.activities.inviteEarn;

import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardPresenter;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardView;

public final class RewardInjector {
    public static void injectPresenter(RewardActivity instance, RewardPresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectRewardView(RewardActivity instance, RewardView rewardView) {
        instance.rewardView = rewardView;
    }
}
