/*
 * Shows an editable, reorderable list of images as RecyclerView rows and reports row actions
 * through subjects that callers get from getDeleteSubject and getEditSubject. Pressing a row's
 * drag handle hands its holder to the DragStarter so dragging starts at once. The ItemTouchAdapter
 * callbacks moveItem and removeItem change the same list that binding reads, then notify
 * RecyclerView so rows and data stay in step. Tapping delete only passes the row position to
 * deleteSubject and does not remove anything itself.
 */
package app.imageedit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.ItemTouchAdapter;
import app.touch.ItemTouchViewHolder;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AllImageModel;

import app.dialog.AppConstants;
import touch.DragStarter;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> implements ItemTouchAdapter {

    private Context context;
    private ArrayList<AllImageModel> images = new ArrayList<>();
    private DragStarter dragStarter;
    private PublishSubject<Integer> deleteSubject = PublishSubject.create();
    private PublishSubject<Integer> editSubject = PublishSubject.create();

    public ImageAdapter(Context context, DragStarter dragStarter) {
        this.context = context;
        this.dragStarter = dragStarter;
    }

    // Starts dragging as soon as the drag handle is pressed
    private boolean onDragTouch(ImageViewHolder holder, View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dragStarter.onStartDrag(holder);
        }
        return false;
    }

    @Override
    public void removeItem(int position) {
        // The position must be inside the list, or the removal throws before any notify call.
        images.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between by one; moving 1 to 3 swaps (1,2) then (2,3),
        // so the old item 1 lands at 3 and items 2 and 3 move up.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(images, i, i - 1);
            }
        }

        notifyItemMoved(fromPosition, toPosition);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Only the part of the stored path before the separator is loaded
        Glide.with(context).load(images.get(holder.getAdapterPosition()).getImagePath().split(AppConstants.PATH_SEPARATOR)[0]).into(holder.imageView);
        // Listeners are set again on every bind because holders are recycled between rows.
        holder.dragHandle.setOnTouchListener((v, event) -> onDragTouch(holder,v,event));
        holder.deleteButton.setOnClickListener(v -> onDeleteClick(holder,v));
        holder.editButton.setOnClickListener(v -> editSubject.onNext(holder.getAdapterPosition()));
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_adjust_image, parent, false);
        return new ImageViewHolder(itemView);
    }

    public void setImages(ArrayList<AllImageModel> images) {
        // The caller's list is kept, not copied, so later moves and removals change that list too.
        this.images = images;
        notifyDataSetChanged();
    }

    private void onDeleteClick(ImageViewHolder holder,View view){
        // The position is read at tap time, so it reflects any moves made since binding.
        deleteSubject.onNext(holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImageViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        AppCompatImageView imageView, deleteButton, dragHandle, editButton;

        ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            dragHandle = itemView.findViewById(R.id.ivDrag);
            editButton = itemView.findViewById(R.id.ivEdit);
            imageView = itemView.findViewById(R.id.ivImage);
            deleteButton = itemView.findViewById(R.id.ivDelete);
        }

        @Override
        public void clearBackground() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void showHighlight() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
    }

    public Observable<Integer> getDeleteSubject(){
        // Every caller gets the one instance created with the adapter.
        return deleteSubject;
    }

    public Observable<Integer> getEditSubject(){
        return editSubject;
    }

}
