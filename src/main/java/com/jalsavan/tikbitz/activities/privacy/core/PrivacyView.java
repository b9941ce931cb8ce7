/*
 * Builds the privacy screen's widgets from the shared web-view layout. It binds the toolbar title,
 * back icon and web view, sets the title and side margins, and emits the back icon's id on a tap.
 * The presenter reads those clicks through getClicks, calls configureWebView, then loads the page
 * with loadUrl.
 */
package com.jalsavan.tikbitz.activities.privacy.core;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.privacy.PrivacyPolicyActivity;

import app.dialog.AppUtils;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class PrivacyView {
    @BindView(R.id.tvToolbarTitle) AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivBack) AppCompatImageView ivBack;
    @BindView(R.id.wvAll) WebView wvAll;

    private PrivacyPolicyActivity activity;
    /**
     * Each value is the id of the tapped view, read by the presenter through getClicks.
     */
    private PublishSubject<Integer> clicks = PublishSubject.create();
    private View rootView;

    public PrivacyView(PrivacyPolicyActivity activity) {
        super();
        rootView = AppUtils.inflateLayout(activity, R.layout.comman_activity_webview_all);
        // Binding happens before setupLayout because the toolbar and margin code read the bound
        // fields.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        setupLayout();
    }

    /**
     * setup toolbar
     */
    private void setupToolbar() {
        tvToolbarTitle.setText(activity.getString(R.string.privacy_policy));
        ivBack.setOnClickListener(this::onBackClicked);
    }

    private void setupLayout() {
        setupToolbar();

        //margins
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // Pixel margins of 20 on the left and right only.
        params.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(params);


    }

    void configureWebView() {

        try {
            wvAll.clearCache(true);
            wvAll.getSettings().setBuiltInZoomControls(true);
            wvAll.setInitialScale(2);
            wvAll.getSettings().setLoadWithOverviewMode(true);
            wvAll.getSettings().setUseWideViewPort(true);

        } catch (Exception e) {
            wvAll.clearCache(true);
            wvAll.getSettings().setJavaScriptEnabled(true);
            wvAll.getSettings().setBuiltInZoomControls(true);
            wvAll.setInitialScale(1);
            wvAll.getSettings().setLoadWithOverviewMode(true);
            wvAll.getSettings().setUseWideViewPort(true);
        }

    }

    private void onBackClicked(View view) {
        // The emitted value is the view id, which the presenter compares with R.id.ivBack.
        clicks.onNext(ivBack.getId());
    }

    //getters
    public View getView() {
        return rootView;
    }

    /**
     * get click subject observable of icon
     */
    Observable<Integer> getClicks() {
        return clicks;
    }

    /**
     * load url
     *
     * @param url for load into web view
     */
    void loadUrl(String url) {
        wvAll.loadUrl(url);
    }

}
