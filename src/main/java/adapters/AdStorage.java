/*
 * Pager of the images being edited: tapping a page emits its position on the select stream (to
 * add text on it), its remove mark on the remove stream.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;

import java.util.ArrayList;

import app.dialog.AppConstants;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Builds one page per string of images; two PublishSubjects carry the page taps and replay nothing
 * to late subscribers.
 */
public class AdStorage extends PagerAdapter {
    private final Activity activity;
    private ArrayList<String> images;
    private final PublishSubject<Integer> selectClicks = PublishSubject.create();
    private final PublishSubject<Integer> removeClicks = PublishSubject.create();

    public AdStorage(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    public Observable<Integer> getSelectClicks() {
        return selectClicks;
    }

    public Observable<Integer> getRemoveClicks() {
        return removeClicks;
    }

    /**
     * Replaces the list and redraws; because getItemPosition reports POSITION_NONE, the pager then
     * destroys and rebuilds every page.
     */
    public void updateImages(ArrayList<String> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.item_edit_image, container, false);
        // Only the first piece of the entry split on AppConstants.PATH_SEPARATOR is loaded as the
        // image path; the rest of the entry is ignored here.
        Glide.with(activity).load(images.get(position).split(AppConstants.PATH_SEPARATOR)[0]).into((ImageView) page.findViewById(R.id.ivImage));
        // The listeners keep the position the page was built with; this stays correct because
        // every data change rebuilds all pages.
        page.findViewById(R.id.ivImage).setOnClickListener(v -> selectClicks.onNext(position));
        page.findViewById(R.id.ivRemove).setOnClickListener(v -> removeClicks.onNext(position));
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting that no page keeps its place makes notifyDataSetChanged recreate every page,
        // so removed images vanish and captured positions are renewed.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
