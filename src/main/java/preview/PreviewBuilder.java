/*
 * Thumbnail strip of a theme's banners on the text screen; tapping one emits its position so that
 * banner becomes the one being edited.
 */
package preview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.text.model.Banner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Shows one thumbnail per banner, loaded through Glide from the banner's URL, and reports taps
 * through itemClicks. setBanners swaps the list and rebinds every row.
 */
public class PreviewBuilder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private List<Banner> banners = new ArrayList<>();
    /**
     * A PublishSubject passes on only the taps that happen while something is subscribed.
     */
    private final PublishSubject<Integer> clicks = PublishSubject.create();

    public PreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
        notifyDataSetChanged();
    }

    public Observable<Integer> itemClicks() {
        return clicks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_banner_preview, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(banners.get(position).getUrl()).into((ImageView) holder.itemView.findViewById(R.id.ivImage));
        // The position is read when the tap happens, not when the row was bound, so it stays right
        // after the list changes; it can be RecyclerView.NO_POSITION (-1) while a layout is
        // pending.
        holder.itemView.setOnClickListener(v -> clicks.onNext(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }
}
