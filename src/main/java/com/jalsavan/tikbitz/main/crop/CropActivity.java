/*
 * Hosts the crop screen: the component injects CropView and CropPresenter, the view's root becomes
 * the content, and the presenter is started here and stopped in onDestroy. Results leave through
 * finishWithImages, which adds the image list to the launching intent under
 * AppConstants.IMAGES_LIST and finishes with RESULT_OK.
 */
package com.jalsavan.tikbitz.main.crop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.activity.BaseActivity;

import app.dialog.AppConstants;

import com.jalsavan.tikbitz.main.crop.core.CropPresenter;
import com.jalsavan.tikbitz.main.crop.core.CropView;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

import callback.BasePresenter;

import cropdi.ActivityModule;
import cropdi.ComponentFactory;

public class CropActivity extends BaseActivity {

  CropView cropView;

  CropPresenter presenter;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    // This must run before setContentView, since cropView is null until injected.
    ComponentFactory.builder()
        .module(new ActivityModule(this))
        .build()
        .inject(this);
    setContentView(cropView.getRootView());
    presenter.start();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    presenter.stop();
  }

  public void finishWithImages(ArrayList<AllImageModel> images) {
    Intent intent = getIntent();
    intent.putParcelableArrayListExtra(AppConstants.IMAGES_LIST, images);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }
  
  @Override
  protected BasePresenter getConsentCallback() {
    return null;
  }

  @Override
  protected Integer getLayoutResId() {
    return null;
  }
}
