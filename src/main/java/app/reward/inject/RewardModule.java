/*
 * Holds the reward activity and builds the model, view and presenter from it; each provide call
 * constructs a new object, and every presenter also gets its own new CompositeDisposable.
 */
package app.reward.inject;

import io.reactivex.disposables.CompositeDisposable;

import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardPresenter;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardView;

import app.reward.model.RewardModel;

public class RewardModule {
     private RewardActivity activity;

    public RewardModule(RewardActivity activity) {
        this.activity = activity;
    }

    /**
     * The only source of the activity for all provider chains.
     */
    RewardActivity getActivity() {
        return activity;
    }

    RewardModel provideRewardModel(RewardActivity activity) {
        return new RewardModel(activity);
    }

    RewardPresenter providePresenter(RewardModel model, RewardView view) {
        return new RewardPresenter(model, view, new CompositeDisposable());
    }

    RewardView provideRewardView(RewardActivity activity) {
        return new RewardView(activity);
    }
}
