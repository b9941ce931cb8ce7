/*
 * The rows of the server-ad list: each shows an advertised app's logo and name, and a tap hands the
 * row's position and ad to onItemClick, which the screen supplies. setItems replaces the list.
 */
package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.AdsOfThisCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract so the screen supplies onItemClick as an anonymous subclass; the list given to the
 * constructor is shown until setItems swaps it.
 */
public abstract class AdvertisementAdapter extends RecyclerView.Adapter<AdvertisementAdapter.AdHolder> {
    private final Activity activity;
    private List<AdsOfThisCategory> items;

    public AdvertisementAdapter(Activity activity, ArrayList<AdsOfThisCategory> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Receives the position read at tap time and the ad found at that position in the current
     * list.
     */
    public abstract void onItemClick(int position, AdsOfThisCategory model);

    /**
     * Accepts any List, while the constructor asks for an ArrayList; both are kept by reference,
     * not copied.
     */
    public void setItems(List<AdsOfThisCategory> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdHolder(LayoutInflater.from(activity).inflate(R.layout.item_advertisement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdHolder holder, int position) {
        AdsOfThisCategory ad = items.get(position);
        holder.tvAppName.setText(ad.getAppName());
        Glide.with(activity).load(ad.getAppLogo()).into(holder.ivAppLogo);
        // Both the position and the ad are read when tapped, so after setItems the callback gets
        // the ad now at that row rather than the one bound earlier.
        holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), items.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the logo and name views once, so each bind needs no lookups.
     */
    static class AdHolder extends RecyclerView.ViewHolder {
        final ImageView ivAppLogo;
        final TextView tvAppName;

        AdHolder(View itemView) {
            super(itemView);
            ivAppLogo = itemView.findViewById(R.id.ivAppLogo);
            tvAppName = itemView.findViewById(R.id.tvAppName);
        }
    }
}
