/*
 * Wires a ForceUpdateView to an inflated layout. The constructor looks up the three widget fields
 * and the two clickable views by id, and Utils fails if any of them is missing. Both clicks go to
 * target.onViewClicked through debouncing listeners. unbind undoes this once by nulling the fields
 * and clearing the listeners, and the two clickable views are kept only so it can detach them.
 */
package com.jalsavan.tikbitz.update.core;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;

public class ForceUpdateView_ViewBinding implements Unbinder {

    private ForceUpdateView target;

    private View updateNowView;

    private View notNowView;

    public ForceUpdateView_ViewBinding(final ForceUpdateView target, View source) {
        this.target = target;

        target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tvAppVersion, "field 'tvAppVersion'", AppCompatTextView.class);
        target.tvFeatures = Utils.findRequiredViewAsType(source, R.id.tvFeatures, "field 'tvFeatures'", AppCompatTextView.class);
        target.wvDescription = Utils.findRequiredViewAsType(source, R.id.wvDescription, "field 'wvDescription'", WebView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cvUpdateNow, "method 'onViewClicked'");
        updateNowView = view;
        // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
        // been handled, so onViewClicked sees one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNotNow, "method 'onViewClicked'");
        notNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForceUpdateView target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvAppVersion = null;
        target.tvFeatures = null;
        target.wvDescription = null;

        updateNowView.setOnClickListener(null);
        updateNowView = null;
        notNowView.setOnClickListener(null);
        notNowView = null;
    }
}
