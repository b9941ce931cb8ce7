/*
 * Builds the license screen's widgets by inflating the shared web-view layout, binding its views,
 * titling the toolbar and narrowing the web view with side margins. The presenter then calls
 * configureWebView, shows the pages through loadHtml and listens to getClicks, where a back tap arrives
 * as the back icon's view id.
 */
package com.jalsavan.tikbitz.activities.license.core;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.license.LicenseDetailActivity;

import app.dialog.AppUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LicenseDetailView {
    @BindView(R.id.tvToolbarTitle) AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBack) AppCompatImageView ivBack;
    @BindView(R.id.wvAll) WebView wvAll;

    private LicenseDetailActivity activity;
    private View rootView;
    /**
     * Shared with the presenter through getClicks; each emitted value is the id of the tapped
     * view.
     */
    private PublishSubject<Integer> clicks = PublishSubject.create();

    public LicenseDetailView(LicenseDetailActivity activity) {
        super();
        rootView = AppUtils.inflateLayout(activity, R.layout.comman_activity_webview_all);
        // Binding must come before setupLayout, which reads the bound fields and would otherwise
        // meet nulls.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        setupLayout();
    }

    private void setupLayout() {
        setupToolbar();

        //margins
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // Margins are in pixels: 20 on the left and right, none on the top or bottom.
        p.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(p);
    }

    /**
     * setup toolbar
     */
    private void setupToolbar() {
        tvToolbarTitle.setText(activity.getString(R.string.license_credits));
        ivBack.setOnClickListener(this::onBackClicked);
    }

    /**
     * Called by the presenter before any page is loaded, so the cleared cache and the zoom and
     * viewport settings are in place for the first load.
     */
    void configureWebView() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);

    }

    private void onBackClicked(View view) {
        clicks.onNext(ivBack.getId());
    }

    //getters
    public View getView() {
        return rootView;
    }

    Observable<Integer> getClicks() {
        return clicks;
    }

    void loadHtml(String html) {
        wvAll.loadDataWithBaseURL("file:///android_asset/license/", html, "text/html", "UTF-8", null);
    }

}
