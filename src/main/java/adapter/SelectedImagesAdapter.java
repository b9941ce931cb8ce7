/*
 * The gallery's strip of picked images; tapping a pick's remove mark emits its position.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Shows the picks in list order; only the remove mark has a click listener, so tapping the image
 * itself emits nothing.
 */
public class SelectedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<AllImageModel> items;
    private final Activity activity;
    /**
     * Emits positions of remove taps; as a PublishSubject it replays nothing to subscribers who
     * join later.
     */
    private final PublishSubject<Integer> clicks = PublishSubject.create();

    public SelectedImagesAdapter(ArrayList<AllImageModel> items, Activity activity) {
        this.items = items;
        this.activity = activity;
    }

    public Observable<Integer> getItemClicks() {
        return clicks;
    }

    /**
     * Swaps in a new list reference and redraws every row.
     */
    public void setItems(ArrayList<AllImageModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_selected_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Glide.with(activity).load(items.get(position).getImagePath()).into((ImageView) holder.itemView.findViewById(R.id.ivImage));
        // The adapter position is read at tap time, so after an earlier pick is removed and the
        // list redrawn, the emitted index matches the current list.
        holder.itemView.findViewById(R.id.ivRemove).setOnClickListener(v -> clicks.onNext(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
