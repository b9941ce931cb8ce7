/*
 * Shows the reward screen's ad through AdManager and reports the result once, then closes the
 * screen: to the download screen as a REWARD_AD_ACTION broadcast carrying EARN_LABEL when started
 * with "isDownload", otherwise to Unity (OnAdClose, or OnAdBack when not earned). Watching the ad,
 * or having none to show, earns the reward; leaving with back does not.
 */
package app.rewardad;

import android.app.Activity;
import android.content.Intent;

import com.jalsavan.tikbitz.unity.AndroidBridge;

import app.dialog.AdManager;
import app.dialog.AppConstants;

public class RewardAdPresenter {
    private final InterstitialViewHolder holder;
    private boolean reported;

    public RewardAdPresenter(InterstitialViewHolder holder) {
        this.holder = holder;
    }

    public void startAd() {
        AdManager.showRewardAd(holder.getActivity(), getClass().getName(), () -> report(true));
    }

    public void onHostPause() {
        report(false);
    }

    private void report(boolean earned) {
        if (reported) return;
        reported = true;
        Activity activity = holder.getActivity();
        if (activity.getIntent().getBooleanExtra("isDownload", false)) {
            activity.sendBroadcast(new Intent(AppConstants.REWARD_AD_ACTION).putExtra(AppConstants.EARN_LABEL, earned));
        } else if (earned) {
            AndroidBridge.sendAdComplete();
        } else {
            AndroidBridge.sendAdNotComplete();
        }
        activity.finish();
    }
}
