/*
 * Hosts the gallery screen: it injects the view and presenter in onCreate and passes lifecycle
 * events to the presenter. startAdjust opens GarvoNixActivity with the picked images and
 * target size under request 11100. onActivityResult reads that screen's answer and either delivers
 * the final images or drops the paths the user removed there. Results for request 15 are handed to
 * onVideoPicked.
 */
package com.jalsavan.tikbitz.gallery.galleryScreen;

import android.content.Intent;
import android.os.Bundle;

import app.activity.BaseActivity;
import app.dialog.AppConstants;
import app.gallery.di.DaggerGalleryComponent;
import app.gallery.di.GalleryModule;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryView;
import com.jalsavan.tikbitz.gallery.galleryScreen.core.GalleryPresenter;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;
import java.util.Objects;

import callback.BasePresenter;

public class GalleryActivity extends BaseActivity implements BasePresenter {
    /*==========================================================================
     * Globals
     *=========================================================================*/
    public GalleryPresenter presenter;
    GalleryView galleryView;

    /*==========================================================================
     * onActivityResult
     *=========================================================================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11100) {
            if (resultCode == RESULT_OK && data != null) {
                // ACTION_DONE true means the adjust screen finished through cropping and
                // IMAGES_LIST holds images. False means it was left by back and IMAGES_LIST holds
                // the removed paths as strings.
                if (data.getBooleanExtra(AppConstants.ACTION_DONE, false)) {
                    ArrayList<AllImageModel> images =
                            data.getParcelableArrayListExtra(AppConstants.IMAGES_LIST);
                    if (images != null) {
                        presenter.sendResult(images);
                    }

                } else {
                    ArrayList<String> removedPaths = data.getStringArrayListExtra(AppConstants.IMAGES_LIST);
                    // Throws when the removed-path list is absent, instead of passing null to
                    // removePaths.
                    Objects.requireNonNull(removedPaths);
                    presenter.removePaths(removedPaths);
                }
            }
        } else if (requestCode == 15) {
            if (resultCode == RESULT_OK && data != null) {
                presenter.onVideoPicked(data);


            }
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerGalleryComponent.
                builder().
                initialize(new GalleryModule(this)).
                build().
                inject(this);
        // Injection above must complete first, because galleryView and presenter are only set by
        // it.
        setContentView(galleryView.getRootView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;
    }

    @Override
    public void onComplete() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the front, including after the adjust screen closes.
        presenter.resetAfterCrop();
    }


    public void startAdjust(int height, int width, ArrayList<AllImageModel> images) {
        Intent intent = new Intent(this, GarvoNixActivity.class);
        // The keys listData, height and width are the ones GarvoNixPresenter.readIntentExtras
        // looks for on the adjust screen.
        intent.putParcelableArrayListExtra(getString(R.string.listData), images);
        intent.putExtra(getString(R.string.height), height);
        intent.putExtra(getString(R.string.width), width);
        startActivityForResult(intent, 11100);

    }
}
