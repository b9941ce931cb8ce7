/*
 * Builds the crop screen from the activity_crop layout, binds its widgets and loads one image at a
 * time into a CropImageView on a background AsyncTask. Each image is shrunk and fitted onto a
 * blurred backdrop sized to the requested output dimensions. Taps on rotate, done and back are not
 * acted on here: their view ids go to clickSubject, which CropPresenter reads through
 * getClickSubject. The global AppConstants.isLoading flag is set while a load runs and cleared
 * when the bitmap is shown, and CropPresenter checks it before cropping.
 */
package com.jalsavan.tikbitz.main.crop.core;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.main.crop.CropActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class CropView {
    @BindView(R.id.cropView)
    CropImageView imageCropView;

    @BindView(R.id.tvDone)
    AppCompatTextView tvDone;

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvTitle;

    @BindView(R.id.tbMain)
    Toolbar tbMain;

    @BindView(R.id.ivPinch)
    AppCompatImageView ivPinch;

    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;
    /**
     * Receives the id of every tapped bound view; getClickSubject hands this same instance to the
     * presenter.
     */
    private PublishSubject<Integer> clickSubject = PublishSubject.create();
    private View rootView;
    private CropActivity activity;
    private int width, height;

    public CropView(CropActivity cropActivity) {
        rootView = AppUtils.inflateLayout(cropActivity, R.layout.activity_crop);
        // Binding must come before setupViews, because setupViews touches tbMain, tvDone and
        // imageCropView, which stay null until bound.
        ButterKnife.bind(this, rootView);
        this.activity = cropActivity;
        setupViews();
    }

    private void setupViews() {
        AppUtils.setupTransparentToolbar(activity, tbMain);
        tvDone.setVisibility(View.VISIBLE);
        tvDone.setText(activity.getString(R.string.crop));
        this.imageCropView.setOnSetCropOverlayMovedListener(rect -> this.onCropOverlayMoved(rect));
    }

    void loadImage(int width, int height, String url) {
        // The overlay ratio follows the requested output size. executeOnExecutor on the thread
        // pool lets loads run in parallel instead of on AsyncTask's single serial queue.
        this.width = width;
        this.height = height;
        this.imageCropView.setAspectRatio(width, height);
        new LoadImageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    // The pinch hint disappears once the user moves the crop overlay
    private void onCropOverlayMoved(Rect rect) {
        this.ivPinch.setVisibility(View.GONE);
    }


    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getClickSubject() {
        return this.clickSubject;
    }

    void updateTitle(int index, int total) {
        // index + 1 is summed as integers before the string is joined, so index 0 of 3
        // images shows "1/3".
        this.tvTitle.setText(index + 1 + "/" + total);
    }

    @OnClick({R.id.ivRotate, R.id.tvDone, R.id.ivBack})
    void onViewClick(View clickedView) {
        this.clickSubject.onNext(clickedView.getId());
    }

    @SuppressLint("StaticFieldLeak")
    class LoadImageTask extends AsyncTask<String, String, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... paths) {
            try {
                // Runs off the main thread. If decoding or fitting throws, the catch decodes again
                // and shows the plain bitmap without the blurred backdrop.
                Bitmap bitmap = AppUtils.decodeCompressedBitmap(paths[0]);
                return BitmapUtils.fitWithBlurBackground(activity, bitmap,
                        width, height);

            } catch (Exception e) {
                return AppUtils.decodeCompressedBitmap(paths[0]);
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread after the decode, so the flag clears only once the bitmap is
            // about to be set.
            AppConstants.isLoading = false;
            pbProgress.setVisibility(View.GONE);
            imageCropView.setImageBitmap(bitmap);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks cropping until the image is shown
            AppConstants.isLoading = true;
            pbProgress.setVisibility(View.VISIBLE);
        }
    }
}
