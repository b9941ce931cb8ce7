/*
 * The gallery grid: date headers and media items; a picked item shows how many times it was
 * picked, a video its duration mark. A tap on an item emits its position.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import media.DateHeaderItem;
import media.MediaItem;

/**
 * One list mixes DateHeaderItem and AllImageModel entries; view type 0 marks a header and 1
 * anything else, and onBindViewHolder casts every non-header to AllImageModel.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<MediaItem> items;
    private final Activity activity;
    private final PublishSubject<Integer> clicks = PublishSubject.create();

    public MediaAdapter(ArrayList<MediaItem> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public Observable<Integer> getItemClicks() {
        return clicks;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Redraws a single row, so a changed pick count or selection shows without rebinding the whole
     * grid.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same instanceof test as onBindViewHolder, so a header is always bound into a
        // holder inflated from the header layout.
        return items.get(position) instanceof DateHeaderItem ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(viewType == 0 ? R.layout.item_date_header : R.layout.item_media, parent, false);
        // An anonymous ViewHolder is enough because each bind looks its views up again.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items.get(position) instanceof DateHeaderItem) {
            ((TextView) holder.itemView.findViewById(R.id.tvDate)).setText(((DateHeaderItem) items.get(position)).getDate());
            return;
        }
        AllImageModel item = (AllImageModel) items.get(position);
        TextView tvCount = holder.itemView.findViewById(R.id.tvSelectionCount);
        tvCount.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        tvCount.setText(String.valueOf(item.getSelectionCount()));
        holder.itemView.findViewById(R.id.ivVideo).setVisibility(item.isVideo() ? View.VISIBLE : View.GONE);
        Glide.with(activity).load(item.getImagePath()).into((ImageView) holder.itemView.findViewById(R.id.ivImage));
        // Only media tiles get this listener, because header holders are created from their own
        // view type, so headers never emit; the position is read at tap time.
        holder.itemView.setOnClickListener(v -> clicks.onNext(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
