/*
 * Rows of the saved-work list: a video thumbnail with share and delete buttons. A tap previews
 * the video, a long press selects it and starts selection mode, and while
 * CreationPresenter.selectionMode is on a tap toggles the row's selection. Each action is emitted
 * with the row position for the presenter.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.creation.core.CreationPresenter;

import java.io.File;
import java.util.ArrayList;

import app.event.SelectionEvent;
import app.media.MediaItem;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class SavedWorkAdapter extends RecyclerView.Adapter<SavedWorkAdapter.Holder> {
    private final Activity activity;
    /**
     * Starts empty so getItemCount is 0 until setItems runs; setItems keeps the caller's list
     * itself, so selection toggles below write straight into that list.
     */
    private ArrayList<MediaItem> items = new ArrayList<>();
    /**
     * These are PublishSubjects, so a subscriber gets only the positions emitted after it
     * subscribes; a tap made before the presenter subscribes is not replayed.
     */
    private final PublishSubject<Integer> previewClicks = PublishSubject.create(), shareClicks = PublishSubject.create(),
            deleteClicks = PublishSubject.create(), selectClicks = PublishSubject.create();
    private final PublishSubject<SelectionEvent> selectionChanges = PublishSubject.create();

    public SavedWorkAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
        // Rebinds every visible row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public Observable<Integer> getPreviewClicks() {
        return previewClicks;
    }

    public Observable<Integer> getShareClicks() {
        return shareClicks;
    }

    public Observable<Integer> getDeleteClicks() {
        return deleteClicks;
    }

    public Observable<Integer> getSelectClicks() {
        return selectClicks;
    }

    public Observable<SelectionEvent> getSelectionChanges() {
        return selectionChanges;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_saved_work, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaItem item = items.get(position);
        Glide.with(activity).load(new File(item.getPath())).into(holder.ivThumb);
        // GONE rather than INVISIBLE, so an unselected row keeps no space for the check mark.
        holder.ivSelected.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, because
            // recycled holders and inserts or removals shift positions after binding.
            int pos = holder.getAdapterPosition();
            if (!CreationPresenter.selectionMode) {
                previewClicks.onNext(pos);
                return;
            }
            // Toggle, rebind the row, then emit the new state: a row at position 3 that was
            // unselected emits SelectionEvent(3, true).
            items.get(pos).setSelected(!items.get(pos).isSelected());
            notifyItemChanged(pos);
            selectionChanges.onNext(new SelectionEvent(pos, items.get(pos).isSelected()));
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Returning false leaves the long press unconsumed, so on release the click listener
            // runs and toggles the row as a tap would.
            if (CreationPresenter.selectionMode) return false;
            // Only marks the row and emits its position; this adapter never sets
            // CreationPresenter.selectionMode itself.
            items.get(holder.getAdapterPosition()).setSelected(true);
            notifyItemChanged(holder.getAdapterPosition());
            selectClicks.onNext(holder.getAdapterPosition());
            return true;
        });
        // Share and delete emit in either mode; they do not check selectionMode.
        holder.ivShare.setOnClickListener(v -> shareClicks.onNext(holder.getAdapterPosition()));
        holder.ivDeleteItem.setOnClickListener(v -> deleteClicks.onNext(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks the four views up once per inflated row, so binding does no findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivThumb, ivSelected, ivShare, ivDeleteItem;

        Holder(View view) {
            super(view);
            ivThumb = view.findViewById(R.id.ivThumb);
            ivSelected = view.findViewById(R.id.ivSelected);
            ivShare = view.findViewById(R.id.ivShare);
            ivDeleteItem = view.findViewById(R.id.ivDeleteItem);
        }
    }
}
