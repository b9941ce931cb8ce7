/*
 * Inflates activity_demo, binds its views with ButterKnife and forwards clicks on tvNavigate and
 * tvSkip as view ids into clickSubject, which the presenter reads through getClickSubject.
 * bindStatus fills the logo, description and button texts from a ChangeStatus.
 */
package com.jalsavan.tikbitz.activities.demo.core;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.demo.DemoActivity;
import com.jalsavan.tikbitz.model.ChangeStatus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class DemoView {
    private PublishSubject<Integer> clickSubject;
    private DemoActivity activity;

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvName)
    AppCompatTextView tvName;
    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;
    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    private View rootView;

    public DemoView(DemoActivity activity) {
        clickSubject = PublishSubject.create();
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_demo);
        // Binding must follow inflation, since the annotated views are looked up inside rootView.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    public View getRootView() {
        return rootView;
    }

    @OnClick({R.id.tvNavigate, R.id.tvSkip})
    void onViewClick(View view) {
        clickSubject.onNext(view.getId());
    }

    void bindStatus(ChangeStatus changeStatus) {
        // The logo load is wrapped so that a failure there still lets the text fields below be
        // filled.
        try {
            com.bumptech.glide.Glide.with(activity)
                    .load(changeStatus.getAppLogo())
                    .into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // Button text may carry a name and a label separated by "##"
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] texts = changeStatus.getButtonText().split("##");
            tvName.setText(texts[0]);
            tvNavigate.setText(texts[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    Observable<Integer> getClickSubject() {
        return clickSubject;
    }
}
