/*
 * A native-ad slot of the theme grid to fill: the frame and the ad view inflated for it.
 */
package events;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAdView;

public class AdLoadEvent {
    private final FrameLayout container;
    private final NativeAdView adView;

    public AdLoadEvent(FrameLayout container, NativeAdView adView) {
        this.container = container;
        this.adView = adView;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public NativeAdView getAdView() {
        return adView;
    }
}
