/*
 * Inflates the edit layout, binds its child views and switches between two modes. In paged preview
 * mode the pager is shown and can be swiped. In add-text mode paging is off, the pager is hidden
 * and the text area with its sticker overlay is shown. Clicks on seven controls all go into one
 * PublishSubject as view ids, and the controller reads them through getClicks.
 */
package com.jalsavan.tikbitz.gallery.imageEdit.core;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.gallery.imageEdit.ImageEditActivity;
import com.jalsavan.tikbitz.stickerview.StickerView;
import com.jalsavan.tikbitz.utils.view.CustomViewPager;

import app.dialog.AppUtils;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

public class ImageEditView {

    @BindView(R.id.ivPrevious)
    AppCompatImageView ivPrevious;

    @BindView(R.id.ivNext)
    AppCompatImageView ivNext;

    @BindView(R.id.rlAddTxt)
    RelativeLayout rlAddTxt;

    @BindView(R.id.rlView)
    RelativeLayout rlView;

    @BindView(R.id.ivPreview)
    AppCompatImageView ivPreview;

    @BindView(R.id.ivSave)
    AppCompatImageView ivSave;

    @BindView(R.id.ivClose)
    AppCompatImageView ivClose;

    @BindView(R.id.tvNext)
    AppCompatTextView tvNext;

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    @BindView(R.id.svStickers)
    StickerView svStickers;

    @BindView(R.id.pagerPreview)
    CustomViewPager pagerPreview;

    @BindView(R.id.tvAddText)
    AppCompatTextView tvAddText;

    /**
     * Emits view ids rather than views, so subscribers compare each value with R.id constants.
     */
    private PublishSubject<Integer> clickSubject = PublishSubject.create();
    private View rootView;

    public ImageEditView(ImageEditActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_image_edit);
        // Binding must follow inflation, since each bound field stays null until ButterKnife finds
        // it in rootView.
        ButterKnife.bind(this, rootView);
    }

    /**
     * Unlike showPreviewPage, this also hides ivSave and leaves the pager on its current page.
     */
    void resetToPreview() {
        ivSave.setVisibility(View.GONE);
        tvNext.setVisibility(View.VISIBLE);
        svStickers.setLocked(false);
        svStickers.removeAllStickers();

        pagerPreview.setPagingEnabled(true);
        pagerPreview.setVisibility(View.VISIBLE);
        rlAddTxt.setVisibility(View.GONE);
    }

    /**
     * Example: with 3 images, position 0 shows only next, position 2 shows only previous and
     * position 1 shows both. With 1 image both arrows are hidden. An empty list falls through to
     * the last branch.
     */
    void updateNavigationArrows(int position, ArrayList<String> images) {
        if (images.size() == 1) {
            ivPrevious.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
        } else if (position == 0 && images.size() > 1) {
            ivPrevious.setVisibility(View.GONE);
            ivNext.setVisibility(View.VISIBLE);
        } else if (position == images.size() - 1) {
            ivPrevious.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.GONE);
        } else {
            ivPrevious.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bitmap must not be null. The sticker view is sized to the bitmap's pixel width and
     * height and centered, so its area matches the image bounds.
     */
    void showPreviewBitmap(Bitmap bitmap) {
        ivPreview.setImageBitmap(bitmap);
        svStickers.setLocked(false);

        svStickers.setConstrained(true);

        // Replaces any earlier layout params, so each new bitmap resizes the sticker area.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        svStickers.setLayoutParams(layoutParams);
    }

    /**
     * Paging is turned off as well as hidden, so swipes cannot change the image while text is
     * being added.
     */
    void showAddTextMode() {
        pagerPreview.setPagingEnabled(false);
        pagerPreview.setVisibility(View.GONE);
        rlAddTxt.setVisibility(View.VISIBLE);
        tvNext.setVisibility(View.GONE);
    }

    /**
     * Returns to the given pager page and clears all stickers from the add-text overlay.
     */
    void showPreviewPage(int currentPosition) {
        pagerPreview.setPagingEnabled(true);
        pagerPreview.setVisibility(View.VISIBLE);
        rlAddTxt.setVisibility(View.GONE);
        pagerPreview.setCurrentItem(currentPosition);
        svStickers.setLocked(false);
        svStickers.removeAllStickers();

        tvNext.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return rootView;
    }

    @OnClick({R.id.ivPrevious, R.id.ivNext, R.id.tvAddText, R.id.ivBack, R.id.ivClose, R.id.tvNext, R.id.ivSave})
    void onClick(View view) {
        clickSubject.onNext(view.getId());
    }

    Observable<Integer> getClicks() {
        return clickSubject;
    }
}
