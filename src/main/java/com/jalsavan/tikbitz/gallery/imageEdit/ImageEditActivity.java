/*
 * Hosts the image editing screen. On creation it gets an AddTextController and an ImageEditView by
 * injection, shows the view's root layout and starts the controller; on destroy it disposes the
 * controller. The back key goes to the controller. The two finish methods return image path lists
 * to the caller on the launching intent with RESULT_OK.
 */
package com.jalsavan.tikbitz.gallery.imageEdit;

import android.content.Intent;
import android.os.Bundle;

import com.jalsavan.tikbitz.gallery.imageEdit.core.AddTextController;
import com.jalsavan.tikbitz.gallery.imageEdit.core.ImageEditView;

import java.util.ArrayList;

import app.activity.BaseActivity;
import app.imageedit.di.ActivityComponent;
import app.imageedit.di.ActivityModule;
import callback.BasePresenter;

public class ImageEditActivity extends BaseActivity implements BasePresenter {

    AddTextController presenter;

    ImageEditView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the view and presenter are used below, because until injection
        // assigns them both fields are null.
        ActivityComponent.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        setContentView(view.getView());
        presenter.initialize();
    }

    @Override
    protected Integer getLayoutResId() {
        // Returns null because the content view is set directly from the injected view's root
        // layout.
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.dispose();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only closes the screen if the controller
        // chooses to finish.
        presenter.handleBack();
    }

    /**
     * Reuses the launching intent so its original extras go back to the caller, with shouldCrop
     * set to true.
     */
    public void finishWithCrop(ArrayList<String> lstImage) {
        Intent intent = getIntent();
        intent.putExtra("lstImage", lstImage);
        intent.putExtra("shouldCrop", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Unlike finishWithCrop, this sets no shouldCrop extra and adds the lstDlt list.
     */
    public void finishWithResult(ArrayList<String> lstImage, ArrayList<String> lstDlt) {
        Intent intent = getIntent();
        intent.putExtra("lstImage", lstImage);
        intent.putExtra("lstDlt", lstDlt);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return this;
    }

    @Override
    public void onComplete() {

    }
}
