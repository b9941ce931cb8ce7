/*
 * Fills the view's three bound fields from the inflated layout by id and type, failing with the
 * field's name when a view is missing or has another type. unbind drops the references and throws
 * if the bindings were already cleared, because target is set to null on the first call.
 */
package com.jalsavan.tikbitz.activities.privacy.core;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class PrivacyView_ViewBinding implements Unbinder {
    private PrivacyView target;

    public PrivacyView_ViewBinding(PrivacyView target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        target.wvAll = Utils.findRequiredViewAsType(source, R.id.wvAll, "field 'wvAll'", WebView.class);
    }

    @Override public void unbind() {
        PrivacyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.ivBack = null;
        target.wvAll = null;
    }
}
