/*
 * Drives the update screen. start reads a Version from the launching intent, subscribes to the
 * view's click stream and shows the version if one arrived, and stop disposes what disposable
 * holds. On update now, handleClick calls AppUtils.openPlayStore. On not now, it closes the whole
 * app when the update is forced, or otherwise returns RESULT_OK with skip flags to the caller.
 */
package com.jalsavan.tikbitz.update.core;

import android.app.Activity;
import android.content.Intent;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.retrofit.update.Version;

import provider.ActivityProvider;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.AppUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class ForceUpdatePresenter {
    private Version version;

    private ForceUpdateView forceUpdateView;

    private ActivityProvider activityProvider;

    private CompositeDisposable disposable;

    public ForceUpdatePresenter(ActivityProvider activityProvider, ForceUpdateView forceUpdateView, CompositeDisposable disposable) {
        this.activityProvider = activityProvider;
        this.forceUpdateView = forceUpdateView;
        this.disposable = disposable;
    }

    private void onNotNowClicked() {
        if(version != null && version.isForceUpdate()) {
            AnalyticsLogger.logForceUpdate(activityProvider.getActivity(), "NotNowClick");
            activityProvider.getActivity().finishAffinity();
        } else {
            AnalyticsLogger.logForceUpdate(activityProvider.getActivity(), "NotNowClick");
            // Reuses the launching intent as the result data, so the caller gets its own extras
            // back plus the two flags.
            Intent intent = activityProvider.getActivity().getIntent();
            intent.putExtra(AppConstants.EXTRA_NOT_NOW_CLICKED, true);
            intent.putExtra(AppConstants.LOAD_APP, true);
            activityProvider.getActivity().setResult(Activity.RESULT_OK, intent);
            activityProvider.getActivity().finish();
        }
    }

    private void loadVersionFromIntent() {
        // Leaves version null when the extra is absent, which showVersionIfPresent checks for and
        // onNotNowClicked treats as an update that is not forced.
        if (activityProvider.getActivity().getIntent().hasExtra(activityProvider.getActivity().getString(R.string.version_intent))) {
            version = activityProvider.getActivity().getIntent().getParcelableExtra(activityProvider.getActivity().getString(R.string.version_intent));
        }
    }

    private void handleClick(Integer viewId) throws Exception {
        // Any id other than the two bound controls is ignored.
        switch (viewId) {
            case R.id.cvUpdateNow:
                AnalyticsLogger.logForceUpdate(activityProvider.getActivity(), "UpdateNowClick");
                AppUtils.openPlayStore(activityProvider.getActivity());
                break;
            case R.id.tvNotNow:
                onNotNowClicked();
                break;
        }
    }

    private void showVersionIfPresent() {
        if (version != null) {
            forceUpdateView.showVersion(version);
        }
    }

    public void start() {
        loadVersionFromIntent();

        // The subscription handle goes into disposable so stop can release it when the activity is
        // destroyed.
        disposable.add(subscribeClicks());

        showVersionIfPresent();
    }

    public void stop() {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    private Disposable subscribeClicks() {
        return forceUpdateView
                .getClickSubject()
                .subscribe(viewId -> handleClick(viewId));
    }
}
