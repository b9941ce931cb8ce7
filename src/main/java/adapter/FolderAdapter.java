/*
 * The gallery's album strip: each album's newest item and its name, the selected album
 * highlighted. A tap emits a SelectionEvent with the album's position.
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

import app.event.SelectionEvent;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Shows the AllImageModel entries of the list it was built with, held by reference, so changes
 * made to that list elsewhere appear after the next notify call.
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.Holder> {
    private final ArrayList<AllImageModel> folders;
    private final Activity activity;
    /**
     * Subscribers get only taps made after they subscribe, since a PublishSubject replays nothing.
     */
    private final PublishSubject<SelectionEvent> clicks = PublishSubject.create();

    public FolderAdapter(ArrayList<AllImageModel> folders, Activity activity) {
        this.folders = folders;
        this.activity = activity;
    }

    public Observable<SelectionEvent> getItemClicks() {
        return clicks;
    }

    /**
     * Sets the flag of this album only, leaving every other album's flag as it is, then redraws
     * all rows so the opacity in onBindViewHolder follows.
     */
    public void setSelectedPosition(int position) {
        folders.get(position).setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AllImageModel folder = folders.get(position);
        holder.tvFolderName.setText(folder.getAlbumName());
        // A selected album is drawn fully opaque, any other at 60% opacity.
        holder.itemView.setAlpha(folder.isSelected() ? 1f : 0.6f);
        Glide.with(activity).load(folder.getFile()).into(holder.ivFolder);
        // The position is read when tapped, not when bound, so a row that has moved still reports
        // where it is now; the second SelectionEvent argument is always true here.
        holder.itemView.setOnClickListener(v -> clicks.onNext(new SelectionEvent(holder.getAdapterPosition(), true)));
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView ivFolder;
        final TextView tvFolderName;

        Holder(View itemView) {
            super(itemView);
            ivFolder = itemView.findViewById(R.id.ivFolder);
            tvFolderName = itemView.findViewById(R.id.tvFolderName);
        }
    }
}
