/*
 * Inflates and binds the reward screen and offers package-level methods the presenter calls to
 * change it. These cover the no-connection panel, the banner image, the theme name, download
 * progress and percent, and the locked and unlocked states. Taps on back, invite and banner are
 * emitted as view ids through a click subject returned by getClicks. The lock icon's visibility is
 * shared state: the state methods set it and updatePlayIcon reads it, so call a state method
 * before updatePlayIcon.
 */
package com.jalsavan.tikbitz.activities.inviteEarn.core;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.inviteEarn.RewardActivity;
import com.jalsavan.tikbitz.model.themes.Theme;

import app.dialog.AppUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RewardView {
    @BindView(R.id.llNoCon)
    LinearLayout llNoCon;

    @BindView(R.id.tvNoCon)
    AppCompatTextView tvNoCon;

    @BindView(R.id.flNativeAdBottom)
    FrameLayout flNativeAdBottom;

    @BindView(R.id.ivBanner)
    AppCompatImageView ivBanner;

    @BindView(R.id.tvThemeName)
    AppCompatTextView tvThemeName;

    @BindView(R.id.ivPlay)
    AppCompatImageView ivPlay;

    @BindView(R.id.tvPercent)
    AppCompatTextView tvPercent;

    @BindView(R.id.rlDownload)
    RelativeLayout rlDownload;

    @BindView(R.id.ivLockView)
    AppCompatImageView ivLockView;

    @BindView(R.id.rlTopTheme)
    RelativeLayout rlTopTheme;

    @BindView(R.id.tvTxt)
    AppCompatTextView tvTxt;

    @BindView(R.id.tvInviteNow)
    AppCompatTextView tvInviteNow;

    @BindView(R.id.llUnlocked)
    LinearLayout llUnlocked;

    @BindView(R.id.rlTheme)
    RelativeLayout rlTheme;

    /**
     * Carries the id of each tapped control to the presenter's subscription.
     */
    private PublishSubject<Integer> clicks = PublishSubject.create();

    private View rootView;

    private RewardActivity activity;

    public RewardView(RewardActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_reward);
        ButterKnife.bind(this, rootView);

        this.activity = activity;
    }

    /**
     * Expects one of the View visibility constants, such as View.VISIBLE or View.GONE.
     */
    void setNoConVisibility(int visibility){
        this.llNoCon.setVisibility(visibility);
    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getClicks() {
        return clicks;
    }

    void loadBanner(String url) {
        // Skips the request once the activity is finishing, so no image load starts for a screen
        // that is closing.
        if(this.activity != null && !this.activity.isFinishing()) {
            Glide.with(this.activity).load(url).into(ivBanner);
        }
    }

    void setThemeName(String themeName){
        tvThemeName.setText(themeName);
    }

    void loadThemeImage(Theme theme){
        AppUtils.loadThemeImage(this.activity, theme, ivBanner);
    }

    void updatePlayIcon(Theme theme){
        // The play icon shows only when the lock is exactly GONE; an INVISIBLE lock also hides it.
        // For example, locked hides ivPlay, unlocked and downloaded shows the play icon, and
        // unlocked but not downloaded shows the download icon.
        if(this.ivLockView.getVisibility() == View.GONE) {
            ivPlay.setVisibility(View.VISIBLE);
            if (theme.isDownloaded()) {
                ivPlay.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.drawable_play_icon));
            } else {
                ivPlay.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_download));
            }
        } else {
            ivPlay.setVisibility(View.GONE);
        }
    }

    void showDownloadProgress(){
        // The null checks let this run after unbind has cleared the fields.
        if (rlDownload != null) {
            rlDownload.setVisibility(View.VISIBLE);
        }

        if (tvPercent != null) {
            tvPercent.setVisibility(View.VISIBLE);
        }
    }

    void setPercentText(String percent){
        if (this.tvPercent != null){
            tvPercent.setText(percent);
        }
    }

    void hideDownload() {
        // Only the download container is hidden here; tvPercent keeps its own visibility. The play
        // icon is forced regardless of the theme's state.
        rlDownload.setVisibility(View.GONE);
        ivPlay.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.drawable_play_icon));
    }

    void showNoDataText(){
        tvNoCon.setText(activity.getString(R.string.no_data_found));
    }

    void centerThemeLayout(){
        // The new params replace every rule from the layout XML, leaving full width, wrapped
        // height and centring as the only rule.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlTheme.setLayoutParams(layoutParams);
    }

    void showLockedState() {
        this.ivLockView.setVisibility(View.VISIBLE);
        this.tvTxt.setVisibility(View.VISIBLE);
        this.tvInviteNow.setVisibility(View.VISIBLE);
        this.llUnlocked.setVisibility(View.GONE);

        // Starts the blink again on every call.
        this.tvInviteNow.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.blink));
    }

    void showUnlockedState() {
        ivLockView.setVisibility(View.GONE);
        tvTxt.setVisibility(View.GONE);
        tvInviteNow.setVisibility(View.GONE);
        llUnlocked.setVisibility(View.VISIBLE);

        // The zoom runs only with storage permission, so without it the unlocked panel appears
        // with no animation.
        if (AppUtils.hasStoragePermission(activity)) {
            rlTopTheme.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_in));
        }
    }

    @OnClick({R.id.ivBack, R.id.tvInviteNow, R.id.ivBanner})
    void onViewClicked(View view) {
        clicks.onNext(view.getId());
    }
}
