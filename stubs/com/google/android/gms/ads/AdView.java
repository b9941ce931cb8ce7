// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner ad request: no fill");
        if (listener != null) listener.onAdFailedToLoad(LoadAdError.noFill());
    }
}
