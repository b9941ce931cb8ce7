/*
 * Hosts the reward screen. onCreate builds a Dagger component, injects the view and presenter,
 * sets the view's root as the content and starts the presenter, so injection must run before
 * setContentView. Lifecycle steps go to the presenter: resume, stop mapped to pause, and destroy
 * mapped to disposal. Download, asset, progress and ffmpeg events go to the presenter after the
 * base class handles them. The activity passes itself as the consent callback, so onComplete runs
 * presenter.setup.
 */
package com.jalsavan.tikbitz.activities.inviteEarn;

import android.os.Bundle;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardPresenter;
import com.jalsavan.tikbitz.activities.inviteEarn.core.RewardView;

import javax.inject.Inject;

import app.activity.ThemeActivity;

import app.dialog.AppUtils;

import app.reward.inject.RewardComponent;
import app.reward.inject.RewardModule;

import callback.BasePresenter;

public class RewardActivity extends ThemeActivity implements BasePresenter {

    @Inject
    RewardView rewardView;

    @Inject
    RewardPresenter presenter;

    @Override
    protected Integer getLayoutResId(){
        // Gives no layout id, because onCreate supplies the content itself from rewardView.
        return null;
    }

    @Override
    protected BasePresenter getConsentCallback(){
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RewardComponent.builder()
                .setModule(new RewardModule(this))
                .build()
                .inject(this);

        // rewardView is null until inject returns, so this call has to follow injection.
        setContentView(rewardView.getRootView());

        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.disposeSubscription();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The code 39 must match the one passed in the re-request below, so that its result comes
        // back here.
        if (requestCode == 39) {
            if (AppUtils.hasStoragePermission(RewardActivity.this)) {
                AppUtils.createAppDirs(RewardActivity.this);
            } else {
                // If permission is still missing, asks again with a rationale under the same code,
                // so each denial shows the prompt again.
                AppUtils.requestPermissionWithRationale(RewardActivity.this, 39, AppUtils.getStoragePermissions(RewardActivity.this),
                        getString(R.string.storage_access), getString(R.string.storage_access_msg));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping, not pausing, is what triggers the presenter's onPause.
        presenter.onPause();
    }


    @Override
    public void onComplete() {
        presenter.setup();
    }

    @Override
    public void onAllDownloadsDone(){
        super.onAllDownloadsDone();
        presenter.resetDownloads();
    }

    @Override
    public void onAssetsLoaded() {
        super.onAssetsLoaded();
        presenter.resumeQueue();
    }

    @Override
    public void onProgressText(String message) {
        super.onProgressText(message);
        presenter.showMessage(message);
    }

    @Override
    public void onFfmpegFinished() {
        super.onFfmpegFinished();
        presenter.onAudioSaved();
    }
}
