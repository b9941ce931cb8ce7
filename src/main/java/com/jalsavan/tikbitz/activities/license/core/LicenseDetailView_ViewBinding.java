/*
 * Fills the view's three bound fields from the inflated layout and clears them again on unbind.
 * Each lookup fails when its id is missing or its view has another type, and the error names the
 * field.
 */
package com.jalsavan.tikbitz.activities.license.core;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class LicenseDetailView_ViewBinding implements Unbinder {
    private LicenseDetailView target;

    public LicenseDetailView_ViewBinding(LicenseDetailView target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    }

    @Override public void unbind() {
        LicenseDetailView target = this.target;
        // Because target is nulled on the first call, a second unbind throws here. The fields are
        // then set to null so the view no longer holds the widgets.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.ivBack = null;
        target.wvAll = null;
    }
}
