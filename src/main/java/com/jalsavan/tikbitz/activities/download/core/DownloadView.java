/*
 * Inflates activity_download and binds its preview image, percent text, download label, loader and
 * two cards with ButterKnife. The presenter drives it: loadPreview fills the image with Glide,
 * setLoading toggles the label and the loader, and the percent text is set through resetPercent or
 * postPercent.
 */
package com.jalsavan.tikbitz.activities.download.core;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.dialog.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.download.DownloadActivity;

public class DownloadView {
    private DownloadActivity activity;

    @BindView(R.id.ivImgPreview)
    AppCompatImageView ivImgPreview;
    @BindView(R.id.tvPercent)
    AppCompatTextView tvPercent;
    @BindView(R.id.tvDownload)
    AppCompatTextView tvDownload;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.cvNext)
    CardView cvNext;
    @BindView(R.id.cvDownloaded)
    CardView cvDownloaded;

    private View rootView;

    public DownloadView(DownloadActivity activity) {
        rootView = AppUtils.inflateLayout(activity, R.layout.activity_download);
        ButterKnife.bind(this, rootView);
        this.activity = activity;
    }

    public View getRootView() {
        return rootView;
    }

    private void showPercent(String percent) {
        // tvPercent is null after unbind, so the update is skipped rather than failing.
        if (tvPercent != null) {
            tvPercent.setText(percent);
        }
    }

    void resetPercent() {
        if (tvPercent != null) {
            tvPercent.setText("0 %");
        }
    }

    void loadPreview(String previewUrl) {
        // The options pass img_no_connection_state as placeholder and error image, and they are
        // applied to the Glide request below.
        RequestOptions options = new RequestOptions()
                .centerInside()
                .placeholder(R.drawable.img_no_connection_state)
                .error(R.drawable.img_no_connection_state)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(activity)
                .load(previewUrl)
                .apply(options)
                .into(ivImgPreview);
    }

    void setLoading(boolean state) {
        // true clears the percent text and hides both the label and the loader; false shows them
        // again and leaves the text as it was.
        if (state) {
            tvPercent.setText("");
            tvDownload.setVisibility(View.GONE);
            pbLoader.setVisibility(View.GONE);
        } else {
            tvDownload.setVisibility(View.VISIBLE);
            pbLoader.setVisibility(View.VISIBLE);
        }
    }

    void postPercent(String percent) {
        // The update is posted to the UI thread, so callers on background threads may use it, and
        // the text is written later rather than during this call.
        activity.runOnUiThread(() -> showPercent(percent));
    }
}
