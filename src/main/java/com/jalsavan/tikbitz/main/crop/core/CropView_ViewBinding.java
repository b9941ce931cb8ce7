/*
 * Finds each widget CropView needs in the inflated layout, casts it and stores it in CropView's
 * package-private fields. It also attaches debouncing click listeners to the done, back and rotate
 * views, and all three forward to CropView.onViewClick. The clickable views are kept here as well,
 * so unbind can detach their listeners and drop every reference. A binding can be cleared only
 * once, and a second unbind throws.
 */
package com.jalsavan.tikbitz.main.crop.core;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropView_ViewBinding implements Unbinder {
    private CropView target;
    private View viewIvRotate;
    private View viewIvBack;
    private View viewTvDone;

    public CropView_ViewBinding(CropView cropView, View view) {
        this.target = cropView;
        // The quoted description is used only in the error raised when the id is missing from the
        // layout or the view has the wrong type.
        cropView.imageCropView = Utils.findRequiredViewAsType(view, R.id.cropView, "field 'imageCropView'", CropImageView.class);
        // tvDone is both a field and a click target, so it is looked up once and reused for the
        // cast and for the listener.
        View doneView = Utils.findRequiredView(view, R.id.tvDone, "field 'tvDone' and method 'onViewClick'");
        cropView.tvDone = Utils.castView(doneView, R.id.tvDone, "field 'tvDone'", AppCompatTextView.class);
        this.viewTvDone = doneView;
        // DebouncingOnClickListener ignores further taps until the main thread runs a re-enable
        // step it posts, so a fast double tap reaches onViewClick once.
        doneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                cropView.onViewClick(clickedView);
            }
        });
        cropView.tvTitle = Utils.findRequiredViewAsType(view, R.id.tvToolbarTitle, "field 'tvTitle'", AppCompatTextView.class);
        cropView.tbMain = Utils.findRequiredViewAsType(view, R.id.tbMain, "field 'tbMain'", Toolbar.class);
        cropView.ivPinch = Utils.findRequiredViewAsType(view, R.id.ivPinch, "field 'ivPinch'", AppCompatImageView.class);
        cropView.pbProgress = Utils.findRequiredViewAsType(view, R.id.pbProgress, "field 'pbProgress'", ProgressBar.class);
        View backView = Utils.findRequiredView(view, R.id.ivBack, "method 'onViewClick'");
        this.viewIvBack = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                cropView.onViewClick(clickedView);
            }
        });
        View rotateView = Utils.findRequiredView(view, R.id.ivRotate, "method 'onViewClick'");
        this.viewIvRotate = rotateView;
        rotateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                cropView.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CropView cropView = this.target;
        // target is nulled on the first unbind, so this check is what rejects a repeated call.
        if (cropView == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        cropView.imageCropView = null;
        cropView.tvDone = null;
        cropView.tvTitle = null;
        cropView.tbMain = null;
        cropView.ivPinch = null;
        cropView.pbProgress = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // into the CropView.
        this.viewTvDone.setOnClickListener(null);
        this.viewTvDone = null;
        this.viewIvBack.setOnClickListener(null);
        this.viewIvBack = null;
        this.viewIvRotate.setOnClickListener(null);
        this.viewIvRotate = null;
    }
}
