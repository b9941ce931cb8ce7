/*
 * Wraps the inflated activity_all_theme layout. The constructor inflates it, lets ButterKnife fill
 * the @BindView fields, and wires the back arrow to the activity's onBackPressed. The presenter
 * reads rvTrending and pbLoader directly and uses the package-private helpers to attach the
 * adapter and set the empty state. The activity uses getRootView as its content.
 */
package com.jalsavan.tikbitz.main.alltheme.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import app.dialog.AppUtils;

import ui.adapters.ThemeAdapter;

public class AllThemeView {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rvTrending)
    CustomRecyclerView rvTrending;
    private AllThemeActivity activity;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    private View rootView;

    public AllThemeView(AllThemeActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_all_theme);
        // Every bound field stays null until this bind, so the listener on ivBack can only be set
        // after it.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        ivBack.setOnClickListener(view -> onBackClicked(activity, view));
    }

    /**
     * Sets llEmptyViewMain as the list's empty view and fills it with the no-connection text,
     * image and white color. Nothing happens when either bound view is null.
     */
    void showNoConnectionState() {
        if (null != rvTrending && null != llEmptyViewMain) {
            rvTrending.setEmptyView(llEmptyViewMain);
            rvTrending.setEmptyContent(
                    activity.getString(R.string.no_connection),
                    "",
                    R.drawable.img_no_con_home,
                    false
            );
            rvTrending.setEmptyViewColor(activity.getResources().getColor(R.color.white));
        }
    }

    private static void onBackClicked(AllThemeActivity activity, View view) {
        activity.onBackPressed();
    }

    public View getRootView() {
        return rootView;
    }

    void bindAdapter(ThemeAdapter themeAdapter) {
        if (null != rvTrending) {

            rvTrending.setAdapter(themeAdapter);
        }
    }

    public void setToolbarTitle(String categoryName) {
        tvToolbarTitle.setText(categoryName);
    }

}
