/*
 * Holds the reward-ad screen's activity and the view it shows while the ad loads.
 */
package app.rewardad;

import android.view.View;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.displayRewardAd.DisplayInterstitialActivity;

import app.dialog.AppUtils;

public class InterstitialViewHolder {
    private final DisplayInterstitialActivity activity;
    private final View view;

    public InterstitialViewHolder(DisplayInterstitialActivity activity) {
        this.activity = activity;
        view = AppUtils.inflateLayout(activity, R.layout.activity_display_ad);
    }

    public DisplayInterstitialActivity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }
}
