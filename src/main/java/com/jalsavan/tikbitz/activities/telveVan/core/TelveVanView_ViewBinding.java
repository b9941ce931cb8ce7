/*
 * Looks up the toolbar by id in the inflated layout and stores it in the view, failing with an
 * error that names the field if the toolbar is missing. unbind clears the field and throws if it
 * is called twice.
 */
package com.jalsavan.tikbitz.activities.telveVan.core;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class TelveVanView_ViewBinding implements Unbinder {
    private TelveVanView target;

    public TelveVanView_ViewBinding(TelveVanView target, View source) {
        this.target = target;

        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    }

    @Override public void unbind() {
        TelveVanView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbMain = null;
    }
}
