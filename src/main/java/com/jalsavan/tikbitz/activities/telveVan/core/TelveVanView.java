/*
 * Inflates the loading layout, binds its toolbar and hands it to AppUtils to be set up as a
 * transparent toolbar for the given activity. The activity then shows getView's root.
 */
package com.jalsavan.tikbitz.activities.telveVan.core;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;

import app.dialog.AppUtils;

public class TelveVanView {
    @BindView(R.id.tbMain) Toolbar tbMain;
    private View rootView;

    public TelveVanView(TelveVanActivity activity) {
        super();
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_loading_asset);
        ButterKnife.bind(this, rootView);
        // Runs after binding, since tbMain is null until then.
        AppUtils.setupTransparentToolbar(activity, tbMain);
    }

    public View getView() {
        return rootView;
    }
}
