/*
 * Inflates the update layout, binds its widgets with ButterKnife, and turns taps on the update-now
 * and not-now controls into view ids pushed into clickSubject. The presenter subscribes through
 * getClickSubject and calls showVersion to fill in the version label and the HTML description,
 * while the activity displays getRootView.
 */
package com.jalsavan.tikbitz.update.core;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.retrofit.update.Version;
import com.jalsavan.tikbitz.update.ForceUpdateActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import app.dialog.AppUtils;

public class ForceUpdateView {

    @BindView(R.id.tvAppVersion)
    AppCompatTextView tvAppVersion;

    @BindView(R.id.tvFeatures)
    AppCompatTextView tvFeatures;

    @BindView(R.id.wvDescription)
    WebView wvDescription;

    private View rootView;

    private PublishSubject<Integer> clickSubject = PublishSubject.create();

    private ForceUpdateActivity activity;

    public ForceUpdateView(ForceUpdateActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_force_update);
        // Binding needs the inflated rootView, because the annotated ids are looked up inside it.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    void showVersion(Version version) {
        // Label is the version string resource, which ends in a space, then version.getVersion().
        tvAppVersion.setText(activity.getString(R.string.version).concat(version.getVersion()));
        wvDescription.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        wvDescription.loadData(version.getDescription(), "text/html; charset=utf-8", "UTF-8");
    }

    public View getRootView() {
        return rootView;
    }

    Observable<Integer> getClickSubject() {
        return clickSubject;
    }

    @OnClick({R.id.cvUpdateNow, R.id.tvNotNow})
    void onViewClicked(View view) {
        // Emits the tapped view's id, which the presenter's handleClick switches on.
        clickSubject.onNext(view.getId());
    }
}
