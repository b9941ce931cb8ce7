/*
 * Hosts the screen where a picked image list is reviewed and reordered before cropping, and moves
 * results between its caller, CropActivity and the presenter. onCreate injects the view and
 * presenter, shows the view's root and starts the presenter. Later lifecycle calls and the back
 * key are passed to the presenter. Crop results come back under request 1109 and go straight back
 * to whoever launched this screen.
 */
package com.jalsavan.tikbitz.gallery.garvoNix;

import android.content.Intent;
import android.os.Bundle;

import app.garvonix.di.DaggerGarvoNixComponent;
import app.garvonix.di.GarvoNixModule;
import app.activity.BaseActivity;
import app.dialog.AppConstants;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.gallery.garvoNix.core.AdjustImageView;
import com.jalsavan.tikbitz.gallery.garvoNix.core.GarvoNixPresenter;
import com.jalsavan.tikbitz.main.crop.CropActivity;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

import callback.BasePresenter;

public class GarvoNixActivity extends BaseActivity implements BasePresenter {
    /*==========================================================================
     * Globals
     *=========================================================================*/
    AdjustImageView adjustImageView;
    GarvoNixPresenter presenter;

    /*==========================================================================
     * onActivityResult
     *=========================================================================*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes must match the ones given to startActivityForResult; 1109 is the code used
        // in startCrop.
        switch (requestCode) {
            case 60:
                if (resultCode == RESULT_OK && data != null) {
                    presenter.onEditResult(data);
                }
                break;

            case 1109:
                if (resultCode == RESULT_OK && data != null) {
                    returnImages(data.getParcelableArrayListExtra(AppConstants.IMAGES_LIST));
                }
                break;
        }
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before the next line, because adjustImageView and presenter are
        // only set by it.
        DaggerGarvoNixComponent
                .builder()
                .setModule(new GarvoNixModule(this))
                .build()
                .inject(this);
        setContentView(adjustImageView.getView());
        presenter.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the presenter alone decides the result and finishes the
        // activity.
        presenter.onBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables Done, which the presenter disabled before starting the crop screen, so a
        // cancelled crop leaves the button usable.
        presenter.resume();
    }


    public void startCrop(ArrayList<AllImageModel> images, int height, int width) {
        Intent intent = new Intent(this, CropActivity.class)
                .putParcelableArrayListExtra(AppConstants.IMAGES_LIST, images)
                .putExtra(getString(R.string.height), height)
                .putExtra(getString(R.string.width), width);
        startActivityForResult(intent, 1109);

    }

    public void returnImages(ArrayList<AllImageModel> images) {
        // Reuses the launching intent, so its original extras travel back with the images.
        // ACTION_DONE true tells GalleryActivity to treat the list as final images rather than as
        // removed paths.
        Intent intent = getIntent();
        intent.putParcelableArrayListExtra(AppConstants.IMAGES_LIST, images);
        intent.putExtra(AppConstants.ACTION_DONE, true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
