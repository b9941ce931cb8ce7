/*
 * Font list of the add-text dialog: each name drawn in its font; tapping one passes its position
 * to the callback.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.FontModel;

import java.util.ArrayList;

/**
 * Reuses ColorAdapter.OnItemClick for its taps; the font list passed in is kept by reference and
 * never replaced.
 */
public class MediaQuery extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final ArrayList<FontModel> fonts;
    private final ColorAdapter.OnItemClick callback;

    public MediaQuery(Activity activity, ArrayList<FontModel> fonts, ColorAdapter.OnItemClick callback) {
        this.activity = activity;
        this.fonts = fonts;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_font_spinner, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tvFont = holder.itemView.findViewById(R.id.tvFont);
        tvFont.setText(fonts.get(position).getFontName());
        // Loads the typeface by its resource id through ResourcesCompat.getFont, so each row
        // previews its own font; the load is repeated on every bind.
        tvFont.setTypeface(ResourcesCompat.getFont(activity, fonts.get(position).getFontId()));
        // Reports the adapter position read at tap time, which the caller maps back into its font
        // list.
        holder.itemView.setOnClickListener(v -> callback.onClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }
}
