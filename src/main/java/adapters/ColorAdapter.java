/*
 * Colour swatches of the add-text dialog; tapping one passes its position to the callback.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.tikbitz.R;

import java.util.ArrayList;

/**
 * Each entry of colors is a colour resource id, resolved through ContextCompat.getColor on every
 * bind; the adapter does not track which swatch was chosen.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The font list in MediaQuery uses this same interface, so one callback shape serves both
     * pickers.
     */
    public interface OnItemClick {
        void onClick(int position);
    }

    private final Activity activity;
    private final ArrayList<Integer> colors;
    private final OnItemClick callback;

    public ColorAdapter(Activity activity, ArrayList<Integer> colors, OnItemClick callback) {
        this.activity = activity;
        this.colors = colors;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_color, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(ContextCompat.getColor(activity, colors.get(position)));
        // Passes the adapter position read at tap time; the caller maps it back into its colour
        // list.
        holder.itemView.setOnClickListener(v -> callback.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }
}
