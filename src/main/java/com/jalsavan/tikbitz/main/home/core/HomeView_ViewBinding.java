/*
 * Wires a HomeView to its inflated layout. It finds each required view by id, casts it and stores
 * it into the HomeView's package-level fields, and attaches a debouncing click listener that
 * forwards to HomeView.onViewClicked for the seven clickable ids. The views that got listeners are
 * also kept here so unbind can detach them later. unbind clears everything once and throws on any
 * later call, so it must run at most once per binding.
 */
package com.jalsavan.tikbitz.main.home.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

public class HomeView_ViewBinding implements Unbinder {
    private HomeView target;

    /**
     * Kept only so unbind can remove their listeners. ivSetting and ivLiveCamera have no HomeView
     * field, so this is their only reference.
     */
    private View settingView;
    private View adsFreeView;
    private View categoryView;
    private View createNewView;
    private View myCreationView;
    private View liveCameraView;
    private View inviteFriendView;

    public HomeView_ViewBinding(final HomeView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException at bind time when the id is missing
        // from the layout, and the description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivAdsFree, "field 'ivAdsFree' and method 'onViewClicked'");
        target.ivAdsFree = Utils.castView(view, R.id.ivAdsFree, "field 'ivAdsFree'", AppCompatImageView.class);
        adsFreeView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has handled the
        // first, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivCategory, "field 'ivCategory' and method 'onViewClicked'");
        target.ivCategory = Utils.castView(view, R.id.ivCategory, "field 'ivCategory'", AppCompatImageView.class);
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handlers are found and cast in one step and need no reference kept
        // here.
        target.llEmptyViewMain = Utils.findRequiredViewAsType(source, R.id.llEmptyViewMain, "field 'llEmptyViewMain'", LinearLayout.class);
        target.rlAds = Utils.findRequiredViewAsType(source, R.id.rlAds, "field 'rlAds'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ivCreateNew, "field 'ivCreateNew' and method 'onViewClicked'");
        target.ivCreateNew = Utils.castView(view, R.id.ivCreateNew, "field 'ivCreateNew'", AppCompatImageView.class);
        createNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivInviteFriend, "field 'ivInviteFriend' and method 'onViewClicked'");
        target.ivInviteFriend = Utils.castView(view, R.id.ivInviteFriend, "field 'ivInviteFriend'", AppCompatImageView.class);
        inviteFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMyCreation, "field 'ivMyCreation' and method 'onViewClicked'");
        target.ivMyCreation = Utils.castView(view, R.id.ivMyCreation, "field 'ivMyCreation'", AppCompatImageView.class);
        myCreationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rvHomeCategory = Utils.findRequiredViewAsType(source, R.id.rvHomeCategory, "field 'rvHomeCategory'", CustomRecyclerView.class);
        target.srlTheme = Utils.findRequiredViewAsType(source, R.id.srlTheme, "field 'srlTheme'", SwipeRefreshLayout.class);
        // Only a listener is attached here; no HomeView field receives this view.
        view = Utils.findRequiredView(source, R.id.ivLiveCamera, "method 'onViewClicked'");
        liveCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSetting, "method 'onViewClicked'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeView target = this.target;
        // A second unbind throws instead of silently repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes that check fail on any later call, even if the rest of this
        // method throws.
        this.target = null;

        // Nulling the fields stops the HomeView from holding the layout's views after unbinding.
        // Any HomeView method that uses them afterwards will throw a NullPointerException.
        target.ivAdsFree = null;
        target.ivCategory = null;
        target.llEmptyViewMain = null;
        target.rlAds = null;
        target.ivCreateNew = null;
        target.ivInviteFriend = null;
        target.ivMyCreation = null;
        target.rvHomeCategory = null;
        target.srlTheme = null;

        // Removing the listeners breaks the link from each view back to the HomeView through the
        // anonymous listener, and the stored references are then dropped.
        adsFreeView.setOnClickListener(null);
        adsFreeView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        createNewView.setOnClickListener(null);
        createNewView = null;
        inviteFriendView.setOnClickListener(null);
        inviteFriendView = null;
        myCreationView.setOnClickListener(null);
        myCreationView = null;
        liveCameraView.setOnClickListener(null);
        liveCameraView = null;
        settingView.setOnClickListener(null);
        settingView = null;
    }
}
