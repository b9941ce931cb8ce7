/*
 * Wraps the theme preview screen. It inflates the layout for the activity and binds the Unity
 * container and the ad container. The presenter then uses the package-level methods to attach
 * Unity's view and to show or hide ads.
 */
package com.jalsavan.tikbitz.activities.unityPreview.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;

import app.dialog.AppUtils;

public class ThemeView {
    private View rootView;
    @BindView(R.id.flUnity)
    FrameLayout flUnity;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    private ThemePreviewActivity activity;
    public ThemeView(ThemePreviewActivity activity){
        rootView= AppUtils.inflateLayout(activity,R.layout.activity_theme_preview);
        // Binding has to follow inflation, because flUnity and rlAds stay null until this call
        // runs.
        ButterKnife.bind(this,rootView);
        this.activity=activity;
    }
    public View getRootView() {
        return rootView;
    }

    void setAdsVisibility(int visibility) {
        rlAds.setVisibility(visibility);
    }

     void addUnityView(View view) {
        flUnity.addView(view);
    }


}
