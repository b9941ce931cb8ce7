/*
 * Shows category chips in a RecyclerView with two behaviours chosen by whether the context is a
 * CategoryActivity. In that activity each ThemeList's own isSelected flag drives the highlight,
 * and every tap is emitted. Anywhere else the adapter tracks one selected position itself and
 * emits a tap only when it moves the selection. Icons come from a local file path when one is set
 * and fall back to the remote image, which is also emitted on iconSubject so a subscriber can act
 * on it.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.main.category.CategoryActivity;
import com.jalsavan.tikbitz.model.themes.ThemeList;

import events.CategoryClickEvent;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private ArrayList<ThemeList> categories = new ArrayList<>();
    private Context context;
    private PublishSubject<CategoryClickEvent> clickSubject = PublishSubject.create();
    private PublishSubject<String> iconSubject = PublishSubject.create();
    /**
     * Used only outside CategoryActivity; it starts at 0, so the first item counts as selected
     * before any tap.
     */
    private int selectedPosition;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example outside the activity: with selectedPosition at 0, tapping item 0 emits nothing and
     * tapping item 2 sets it to 2 and emits once. The old and the new item are rebound, so the
     * highlight moves at once.
     */
    private void onCategoryClick(int position, View view) {
        if(context instanceof CategoryActivity) {
            clickSubject.onNext(new CategoryClickEvent(position, view));
            // In the activity the selection lives in the ThemeList items, so the whole list is
            // rebound to pick up whatever the click handler changed.
            notifyDataSetChanged();
        } else {
            if (selectedPosition != position) {
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                notifyItemChanged(position);
                clickSubject.onNext(new CategoryClickEvent(position, view));
            }
        }
    }

    /**
     * Loads the remote image with the common category icon as placeholder and error image; any
     * exception is dropped and the view keeps its current content.
     */
    private void loadFallbackIcon(int position, AppCompatImageView currentView) {
        try {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_cat_common)
                    .error(R.drawable.ic_cat_common)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            Glide.with(context)
                    .load(categories.get(position).getImage())
                    .apply(requestOptions)
                    .into(currentView);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {

        if(context instanceof CategoryActivity) {
            // Selection in the activity comes from ThemeList.isSelected, so the adapter's own
            // index is set to -1 on every bind there.
            selectedPosition = -1;
            holder.categoryLayout.setVisibility(View.VISIBLE);
            holder.selectedLayout.setVisibility(View.GONE);
            if(categories.get(position).isSelected()) {
                holder.selectLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_selected_cat_bg));
            } else {
                holder.selectLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.drawable_unselected_bg));
            }
        } else {
            holder.categoryText.setVisibility(View.GONE);
            holder.selectedLayout.setVisibility(View.VISIBLE);
            if (selectedPosition == position) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                holder.selectedView.setVisibility(View.VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.white));
                holder.selectedView.setVisibility(View.INVISIBLE);
            }
        }
        String filePath = categories.get(position).getIconPath();
        if(TextUtils.isEmpty(filePath)) {
            // Both image views get the remote image, and its URL is given to iconSubject on every
            // bind of an item without a local icon.
            loadFallbackIcon(position, holder.iconImage);
            loadFallbackIcon(position, holder.categoryIcon);
            iconSubject.onNext(categories.get(position).getImage());
        } else {
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_cat_common)
                    .useAnimationPool(true)
                    .error(R.drawable.ic_cat_common)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            // One builder with one listener serves both image views, so a failure on either target
            // reloads that view from the remote image and deletes the local file.
            RequestBuilder<Drawable> requestBuilder = Glide.with(holder.iconImage.getContext()).load(filePath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Local icon is unusable: load the remote image instead and drop the file.
                                    // Glide starts no load from inside its own callback, so the
                                    // failed view is loaded again once this callback has returned.
                                    try {
                                        AppCompatImageView failedView = (AppCompatImageView) ((ImageViewTarget<Drawable>) target).getView();
                                        failedView.post(() -> loadFallbackIcon(position, failedView));
                                        File file = new File(filePath);
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    // Returning false lets Glide still show the error drawable
                                    // while the fallback load starts.
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            });
            requestBuilder.apply(requestOptions).into(holder.iconImage);
            requestBuilder.apply(requestOptions).into(holder.categoryIcon);
        }

        if(categories.get(position).isSelected()) {
            // A selected item's iconImage is loaded again with the check mark; this later request
            // on the same view replaces the icon requested above, while categoryIcon keeps the
            // icon.
            Glide.with(holder.iconImage.getContext()).load(R.drawable.ic_check_mark).into(holder.iconImage);
            // Padding is set on both branches because holders are recycled and would otherwise
            // keep the check-mark inset.
            holder.iconImage.setPadding(5, 5,5, 5);
        } else {
            holder.iconImage.setPadding(0, 0,0, 0);
        }

        holder.categoryText.setText(categories.get(position).getName());
        holder.nameText.setText(categories.get(position).getName());

        // The bound position is captured, so a click reports the index this holder had when it was
        // last bound.
        holder.itemView.setOnClickListener(v ->
            onCategoryClick(position, v)
        );
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * The old count is read before clearing, e.g. 4 old and 6 new categories notify remove(0, 4)
     * then insert(0, 6); selectedPosition is not reset.
     */
    public void setCategories(ArrayList<ThemeList> themeLists) {
        int size = this.categories.size();
        categories.clear();
        categories.addAll(themeLists);

        notifyItemRangeRemoved(0, size);
        notifyItemRangeInserted(0, categories.size());
    }

    public Observable<CategoryClickEvent> getClickStream() {
        return clickSubject;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Carries remote image URLs for items bound without a local icon path.
     */
    public Observable<String> getIconStream() { return iconSubject; }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout categoryLayout, selectedLayout, selectLayout;
        AppCompatTextView categoryText, nameText;
        AppCompatImageView iconImage, categoryIcon;
        View selectedView;

        /**
         * Each id must be present in item_category, because binding uses these views without null
         * checks.
         */
        CategoryViewHolder(View itemView) {
            super(itemView);
            selectLayout = itemView.findViewById(R.id.llSelect);
            iconImage = itemView.findViewById(R.id.ivCategoryIcon);
            categoryLayout = itemView.findViewById(R.id.llCategory);
            categoryIcon = itemView.findViewById(R.id.ivCategory);
            categoryText = itemView.findViewById(R.id.tvCategory);
            selectedLayout = itemView.findViewById(R.id.llTvSelected);
            nameText = itemView.findViewById(R.id.tvCategoryName);
            selectedView = itemView.findViewById(R.id.viewSelected);
        }
    }
}
