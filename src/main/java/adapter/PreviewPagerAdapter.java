/*
 * One page per saved video for the preview's vertical pager. Each page holds an ExoMedia
 * VideoView (vExoMedia) and is reported to the presenter; the selected page's video is loaded and
 * started as soon as its page is built, since the pager raises no page-selected event for its
 * first page.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.jalsavan.tikbitz.R;

import java.io.File;
import java.util.ArrayList;

import app.dialog.FileStorage;
import app.media.MediaItem;

public class PreviewPagerAdapter extends PagerAdapter {
    private final Activity activity;
    private final ArrayList<MediaItem> items;
    private final PreviewCallbacks callbacks;
    private int selectedPosition;

    public PreviewPagerAdapter(Activity activity, ArrayList<MediaItem> items, PreviewCallbacks callbacks, int startPos) {
        this.activity = activity;
        this.items = items;
        this.callbacks = callbacks;
        this.selectedPosition = startPos;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_video_pager, container, false);
        container.addView(view);
        callbacks.onItemViewCreated(view, position);
        if (position == selectedPosition) {
            VideoView videoView = view.findViewById(R.id.vExoMedia);
            videoView.setVideoURI(FileStorage.getFileUri(new File(items.get(position).getPath()), activity));
            videoView.setOnPreparedListener(videoView::start);
            videoView.setOnCompletionListener(videoView::restart);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
