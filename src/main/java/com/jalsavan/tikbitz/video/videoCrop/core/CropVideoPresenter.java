/*
 * Runs the crop flow. start reads the source path from the intent, prepares a non-cancelable wait
 * dialog, registers the trim callbacks and loads the video into the trimmer. The trimmer's
 * callbacks drive the rest: starting a trim shows the dialog, finishing returns the new path as an
 * OK result, and cancelling returns RESULT_CANCELED with a toast. pause and release forward
 * lifecycle events to the trimmer.
 */
package com.jalsavan.tikbitz.video.videoCrop.core;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.video.videoTrimmer.VideoTrimListener;

import crop.CropHost;
import app.dialog.AppConstants;

public class CropVideoPresenter {

    private CropHost host;
    private CropVideoView cropView;
    private String videoPath;
    private ProgressDialog progressDialog;

    public CropVideoPresenter(CropHost host, CropVideoView cropView) {
        this.host = host;
        this.cropView = cropView;
    }

    /**
     * Without the extra, videoPath stays null and is passed to initVideoByURI as is.
     */
    private void readIntent() {
        if (host.getActivity().getIntent().hasExtra(AppConstants.VIDEO_PATH)) {
            videoPath = host.getActivity().getIntent().getStringExtra(AppConstants.VIDEO_PATH);
        }
    }

    private void setupProgressDialog() {
        progressDialog = new ProgressDialog(host.getActivity(),
                R.style.progress_dialog);
        progressDialog.setMessage(host.getActivity().getString(R.string.wait));
        // Non-cancelable, so the dialog closes only through onFinishTrim or onCancel.
        progressDialog.setCancelable(false);
    }

    private void bindTrimListener() {
        cropView.getTrimView().setOnTrimVideoListener(new VideoTrimListener() {
            @Override
            public void onCancel() {
                // Skipped once the activity is finishing, so no dialog, result or toast is touched
                // during teardown.
                if (!host.getActivity().isFinishing()) {
                    progressDialog.dismiss();
                    cropView.getTrimView().onDestroy();
                    host.getActivity().setResult(Activity.RESULT_CANCELED);
                    host.getActivity().onBackPressed();
                    Toast.makeText(host.getActivity(), host.getActivity().getString(R.string.try_latter), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinishTrim(String url, boolean isRestart, boolean needConvert) {
                // The launching intent is reused with VIDEO_PATH replaced by the trimmed file's
                // url. The caller reads the result under the same key it sent.
                Intent intent = host.getActivity().getIntent();
                intent.putExtra(AppConstants.VIDEO_PATH, url);
                host.getActivity().setResult(Activity.RESULT_OK, intent);
                host.getActivity().finish();
                progressDialog.dismiss();
            }

            @Override
            public void onBack() {
                host.getActivity().onBackPressed();
            }

            @Override
            public void onStartTrim() {
                progressDialog.show();
            }
        });
        // The listener is set before the video is loaded, so it is in place for any callback the
        // load raises.
        cropView.getTrimView().initVideoByURI(videoPath);
    }

    public void start() {
        readIntent();
        setupProgressDialog();
        bindTrimListener();

    }

    /**
     * Exceptions from the trimmer's teardown are swallowed so activity destruction continues;
     * onCancel may already have called onDestroy once.
     */
    public void release() {
        try {
            cropView.getTrimView().onDestroy();
        } catch (Exception ignored) {
        }

    }

    /**
     * Called from the activity's onPause to pause the trimmer's playback.
     */
    public void pause() {
        cropView.getTrimView().onVideoPause();
    }
}
