/*
 * Inflates the activity_my_creation layout, binds its widgets and offers small setters that the
 * presenter uses to fill the saved-work list, the toolbar title, the delete icon and the empty
 * state. Clicks on back, create and delete are reduced to the clicked view's id and passed to
 * clickSubject, which the presenter reads through getClickSubject.
 */
package com.jalsavan.tikbitz.activities.creation.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.creation.CreationActivity;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import app.adapter.SavedWorkAdapter;
import app.dialog.AppUtils;
import app.media.MediaItem;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class CreationView {
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rvSavedWork)
    CustomRecyclerView rvSavedWork;
    @BindView(R.id.tvCreate)
    AppCompatTextView tvCreate;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    private PublishSubject<Integer> clickSubject = PublishSubject.create();

    private View rootView;
    private CreationActivity activity;

    public CreationView(CreationActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_my_creation);
        // Binding needs the inflated root, so it must follow the inflate, and the annotated fields
        // stay null until it runs.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    void updateEmptyState(ArrayList<MediaItem> items) {
        // INVISIBLE rather than GONE keeps the create button's space in the layout while the list
        // has items.
        if (items.isEmpty()) {
            tvCreate.setVisibility(View.VISIBLE);
        } else {
            tvCreate.setVisibility(View.INVISIBLE);
        }
    }

    void showEmptyView() {
        // The presenter calls this before the scan starts, and setEmptyMessage later fills the
        // same empty view with the no-video text and image.
        rvSavedWork.setEmptyView(llEmptyViewMain);
        rvSavedWork.setEmptyData(true);
    }

    void setEmptyMessage() {
        rvSavedWork.setEmptyContent(activity.getString(R.string.no_video), "", R.drawable.img_no_videos, false);
        rvSavedWork.setEmptyViewColor(activity.getResources().getColor(R.color.white));
    }

    public View getView() {
        return rootView;
    }

    Observable<Integer> getClickSubject() {
        return clickSubject;
    }

    void setListAdapter(SavedWorkAdapter adapter) {
        rvSavedWork.setAdapter(adapter);
    }

    void setDeleteVisibility(int visibility) {
        // Takes a View visibility constant: the presenter passes VISIBLE when an item is selected
        // and GONE when selection mode ends.
        ivDelete.setVisibility(visibility);
    }

    void setTitle(String title) {
        tvToolbarTitle.setText(title);
    }

    @OnClick({R.id.ivBack, R.id.tvCreate, R.id.ivDelete})
    void onViewClicked(View view) {

        clickSubject.onNext(view.getId());
    }
}
