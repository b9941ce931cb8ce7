/*
 * Builds the adjust screen's UI: it inflates the layout, binds its widgets with ButterKnife,
 * relabels the Done button and sets the list's empty state. Taps on back and Done become view ids
 * on a PublishSubject, which the presenter reads through getClicks and maps back to actions. The
 * presenter later supplies the adapter and drag helper through bindAdapter.
 */
package com.jalsavan.tikbitz.gallery.garvoNix.core;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.dialog.AppUtils;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.gallery.garvoNix.GarvoNixActivity;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import app.imageedit.ImageAdapter;

public class AdjustImageView {
    /*==========================================================================
     * Globals
     *=========================================================================*/
    private View rootView;
    @BindView(R.id.rvImages)
    CustomRecyclerView rvImages;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvDone)
    AppCompatTextView tvDone;
    private GarvoNixActivity activity;
    /**
     * Carries the clicked view's id, so subscribers compare it against R.id.ivBack or R.id.tvDone.
     */
    private PublishSubject<Integer> clicks = PublishSubject.create();

    public AdjustImageView(GarvoNixActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_adjust_images);
        // Binding must happen before initDoneButton, which reads tvDone, rvImages and
        // llEmptyViewMain.
        ButterKnife.bind(this, rootView);
        this.activity = activity;
        initDoneButton();
    }

    /*==========================================================================
     * initialize done button
     *=========================================================================*/
    private void initDoneButton() {
        if (tvDone != null) {
            tvDone.setVisibility(View.VISIBLE);
            tvDone.setText(activity.getString(R.string.next));
        }
        setupEmptyView();
    }

    /*--------------------------------------------------------------------------
     *
     * setupEmptyView
     *-------------------------------------------------------------------------*/
    private void setupEmptyView() {
        rvImages.setEmptyView(llEmptyViewMain);
        rvImages.setEmptyTitle(activity.getString(R.string.no_images_added), false);
    }

    void bindAdapter(ItemTouchHelper itemTouchHelper, ImageAdapter adapter) {
        // Attaching the ItemTouchHelper lets rows be dragged through the callback the presenter
        // built around the same adapter.
        itemTouchHelper.attachToRecyclerView(rvImages);
        rvImages.setAdapter(adapter);
    }

    public View getView() {
        return rootView;
    }

    @OnClick({R.id.ivBack, R.id.tvDone})
    void onViewClick(View view) {
        // Both buttons share this handler, so the id is the only thing that tells them apart
        // downstream.
        clicks.onNext(view.getId());
    }

    Observable<Integer> getClicks() {
        return clicks;
    }
}
