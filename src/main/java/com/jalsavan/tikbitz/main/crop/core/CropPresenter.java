/*
 * Drives the crop screen through a list of images. start reads the list and the output size from
 * the activity's intent, routes CropView's click ids to handleClick and loads the first image.
 * Each done tap saves the current crop, stores its path on that list entry and moves to the next
 * image. After the last image it updates the recent-images preference and returns the list through
 * CropActivityRef. start must run first, because it creates the progress dialog and fills the list
 * that later steps index into.
 */
package com.jalsavan.tikbitz.main.crop.core;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AllImageModel;

import app.prefs.PrefsManager;

import app.dialog.AppConstants;
import app.dialog.AppUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class CropPresenter {
    private ArrayList<AllImageModel> imageList = new ArrayList<>();
    private CropActivityRef navigator;
    /**
     * Index into imageList of the image now on screen; it only moves forward, one step per saved
     * crop.
     */
    private int currentIndex = 0;
    private int outputHeight;
    private int outputWidth;
    private ProgressDialog progressDialog;
    private CropView cropView;
    private CompositeDisposable subscription;

    public CropPresenter(CropActivityRef navigator, CropView view, CompositeDisposable disposable) {
        this.navigator = navigator;
        this.cropView = view;
        this.subscription = disposable;
    }

    private void saveCurrentCrop() {
        // Taps are ignored while an image is still loading
        if (!AppConstants.isLoading) {
            cropView.ivPinch.setVisibility(View.GONE);
            progressDialog.show();
            // Done is disabled while the crop is written so it cannot be tapped mid-save; both
            // branches below re-enable it.
            cropView.tvDone.setEnabled(false);
            Bitmap croppedImage = cropView.imageCropView.getCroppedImage();
            String croppedPath = AppUtils.saveCroppedImage(this.navigator.getActivity(), croppedImage);
            // The cropped file path replaces the original path in place, so the list returned
            // later holds the cropped images.
            this.imageList.get(currentIndex).setImagePath(croppedPath);
            // With 3 images, indexes 0 and 1 advance to the next image; only index 2, the last,
            // falls through to finishing.
            if (this.currentIndex < this.imageList.size() - 1) {
                this.currentIndex = currentIndex + 1;
                this.cropView.updateTitle(this.currentIndex, this.imageList.size());
                loadCurrentImage();
                progressDialog.dismiss();
                cropView.tvDone.setEnabled(true);
                return;
            }
            // Moves each selected image to the front of the recent images list
            PrefsManager prefsManager = PrefsManager.getInstance(this.navigator.getActivity());
            // The paths come from AppConstants.selectedImageList, not from the cropped imageList.
            for (AllImageModel allImageModel : AppConstants.selectedImageList) {
                // contains checks the bare path, but replace removes the path plus
                // RECENT_SEPARATOR. The next line then prepends the path, so a list holding B then
                // A becomes A then B when A is selected.
                if (prefsManager.getString("RECENT_IMAGES", "").contains(allImageModel.getImagePath())) {
                    prefsManager.putString("RECENT_IMAGES", prefsManager.getString("RECENT_IMAGES", "").replace(allImageModel.getImagePath().concat(AppConstants.RECENT_SEPARATOR), ""));
                }
                prefsManager.putString("RECENT_IMAGES", allImageModel.getImagePath().concat(AppConstants.RECENT_SEPARATOR).concat(prefsManager.getString("RECENT_IMAGES", "")));
            }
            cropView.tvDone.setEnabled(true);
            this.navigator.saveImages(this.imageList);
            progressDialog.dismiss();
        }
    }

    private void readIntentExtras() {
        // The pinch hint animation is shown only on the first visit, and the flag is saved at once
        // so later visits skip it.
        if (!PrefsManager.getInstance(this.navigator.getActivity()).getBoolean("IS_GALLERY_FIRST", false)) {
            Glide.with(this.navigator.getActivity()).load(R.drawable.gif_zoom).into(this.cropView.ivPinch);
            PrefsManager.getInstance(this.navigator.getActivity()).putBoolean("IS_GALLERY_FIRST", true);
            this.cropView.ivPinch.setVisibility(View.VISIBLE);
        }
        if (navigator.getActivity().getIntent().hasExtra(AppConstants.IMAGES_LIST)) {
            // Without these extras imageList stays empty and the sizes stay 0, while
            // loadCurrentImage needs at least one image.
            imageList = this.navigator.getActivity().getIntent().getParcelableArrayListExtra(AppConstants.IMAGES_LIST);
        }
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.height))) {
            outputHeight = navigator.getActivity().getIntent().getIntExtra(navigator.getActivity().getString(R.string.height), 0);
        }
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.width))) {
            outputWidth = navigator.getActivity().getIntent().getIntExtra(navigator.getActivity().getString(R.string.width), 0);
        }
        this.cropView.updateTitle(this.currentIndex, this.imageList.size());
    }

    private void setupProgressDialog() {
        this.progressDialog = new ProgressDialog(navigator.getActivity(), R.style.progress_dialog);
        this.progressDialog.setMessage(navigator.getActivity().getString(R.string.wait));
        this.progressDialog.setCancelable(false);
    }

    private void handleClick(Integer viewId) throws Exception {
        switch (viewId) {
            case R.id.ivBack:
                navigator.getActivity().onBackPressed();
                return;
            case R.id.ivRotate:
                cropView.imageCropView.rotateImage(90);
                return;
            default:
                if (viewId == R.id.tvDone) {
                    saveCurrentCrop();
                    return;
                }
                return;
        }
    }

    private void loadCurrentImage() {
        // Only the text before the first PATH_SEPARATOR match is loaded. split treats the
        // separator as a regular expression, and a path without it is used whole.
        this.cropView.loadImage(this.outputWidth, this.outputHeight, this.imageList.get(this.currentIndex).getImagePath().split(AppConstants.PATH_SEPARATOR)[0]
        );
    }

    public void start() {
        // isLoading is global, so a flag left over from an earlier crop screen is cleared here.
        AppConstants.isLoading = false;
        setupProgressDialog();
        readIntentExtras();
        // Clicks are wired before the first load, so taps during that load reach handleClick,
        // where saveCurrentCrop ignores them until isLoading clears.
        this.subscription.add(subscribeClicks());
        loadCurrentImage();
    }

    public void stop() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    private Disposable subscribeClicks() {
        // Each id goes to handleClick: back defers to the activity, rotate turns the image by 90
        // degrees, done saves the crop and any other id is ignored.
        return cropView.getClickSubject().subscribe(this::handleClick);
    }
}
