/*
 * The gallery screen's views: toolbar (back, clear, done, image/video tabs), the album strip, the
 * media grid and the bottom bar with the picks strip and their count. Toolbar taps go out as view
 * ids on one subject, which GalleryPresenter reads through getClickSubject.
 */
package com.jalsavan.tikbitz.gallery.galleryScreen.core;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.gallery.galleryScreen.GalleryActivity;

import adapter.FolderAdapter;
import app.dialog.AppUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Holds the inflated gallery layout and the view references the presenter drives. The view fields
 * have package access, so classes in this package read and change them directly.
 */
public class GalleryView {
    private final View rootView;
    /**
     * Carries every toolbar tap as the tapped view's id. A PublishSubject passes on only the taps
     * made after a subscriber attaches, so any tap made before the presenter subscribes is
     * dropped.
     */
    private final PublishSubject<Integer> clickSubject = PublishSubject.create();
    View llBottom;
    RecyclerView rvImageView, rvFolderView, rvSelectedImages;
    TextView tvVideo, tvImage, tvDone, tvCount;

    public GalleryView(GalleryActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_gallery);
        llBottom = rootView.findViewById(R.id.llBottom);
        rvImageView = rootView.findViewById(R.id.rvImageView);
        rvFolderView = rootView.findViewById(R.id.rvFolderView);
        rvSelectedImages = rootView.findViewById(R.id.rvSelectedImages);
        tvVideo = rootView.findViewById(R.id.tvVideo);
        tvImage = rootView.findViewById(R.id.tvImage);
        tvDone = rootView.findViewById(R.id.tvDone);
        tvCount = rootView.findViewById(R.id.tvCount);
        // The five toolbar views share one listener that pushes the view's own id. The subscriber
        // tells back, clear, done and the two tabs apart by comparing that id with R.id values.
        for (int id : new int[]{R.id.ivBack, R.id.tvClear, R.id.tvDone, R.id.tvVideo, R.id.tvImage}) {
            rootView.findViewById(id).setOnClickListener(v -> clickSubject.onNext(v.getId()));
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Callers get the Observable type, which has no onNext, so only the click listeners push ids.
     */
    Observable<Integer> getClickSubject() {
        return clickSubject;
    }

    void hideBottomBar() {
        // GONE rather than INVISIBLE, so the bottom bar also gives up its layout space.
        llBottom.setVisibility(View.GONE);
    }

    /**
     * The active tab is shown at full opacity and the other at half; showImageTab sets the same
     * two values the other way round.
     */
    void showVideoTab() {
        tvVideo.setAlpha(1f);
        tvImage.setAlpha(0.5f);
    }

    void showImageTab() {
        tvImage.setAlpha(1f);
        tvVideo.setAlpha(0.5f);
    }

    void setFolderAdapter(FolderAdapter adapter) {
        // Albums scroll in one horizontal row. The layout manager is set together with the
        // adapter, so calling this again replaces both.
        rvFolderView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFolderView.setAdapter(adapter);
    }

    void setCountText(String text) {
        tvCount.setText(text);
    }
}
