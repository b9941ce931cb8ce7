/*
 * Binds AdjustImageView's fields to views in the inflated layout and wires the back and Done
 * buttons to onViewClick. Each lookup requires the view to exist with the expected type, so a
 * layout missing one of these ids fails at construction. unbind reverses all of it by clearing the
 * fields and listeners, and it may run only once.
 */
package com.jalsavan.tikbitz.gallery.garvoNix.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

public class AdjustImageView_ViewBinding implements Unbinder {
    private AdjustImageView target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View doneView;

    private View ivBackView;

    public AdjustImageView_ViewBinding(final AdjustImageView target, View source) {
        this.target = target;

        target.rvImages = Utils.findRequiredViewAsType(source, R.id.rvImages, "field 'rvImages'", CustomRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tvDone, "field 'tvDone' and method 'onViewClick'");
        target.tvDone = Utils.castView(view, R.id.tvDone, "field 'tvDone'", AppCompatTextView.class);
        doneView = view;
        // The debouncing listener drops rapid repeat taps before they reach onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClick'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tbMain = Utils.findRequiredViewAsType(source, R.id.tbMain, "field 'tbMain'", Toolbar.class);
    }

    @Override
    public void unbind() {
        AdjustImageView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvImages = null;
        target.tvDone = null;
        target.llEmptyViewMain = null;
        target.ivBack = null;
        target.tbMain = null;

        doneView.setOnClickListener(null);
        doneView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
