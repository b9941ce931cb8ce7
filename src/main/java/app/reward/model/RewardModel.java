/*
 * Holds the RewardActivity for its presenter and hands the same reference back through getActivity.
 */
package app.reward.model;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;

public class RewardModel {

    private RewardActivity activity;

    public RewardModel(RewardActivity activity) {
        this.activity = activity;
    }

    public RewardActivity getActivity() {
        return activity;
    }
}
