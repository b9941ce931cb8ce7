/*
 * Supplies the reward-ad graph: keeps the activity and builds the view holder and the presenter
 * on it.
 */
package interstitialinject;

import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivity;

import app.rewardad.InterstitialViewHolder;
import app.rewardad.RewardAdPresenter;

public class DisplayInterstitialModule {
    private final DisplayInterstitialActivity activity;

    public DisplayInterstitialModule(DisplayInterstitialActivity activity) {
        this.activity = activity;
    }

    InterstitialViewHolder provideView() {
        return new InterstitialViewHolder(activity);
    }

    RewardAdPresenter providePresenter(InterstitialViewHolder view) {
        return new RewardAdPresenter(view);
    }
}
