/*
 * Shows a vertical list of theme categories, where each row has an icon, a header, a see-all
 * button and a nested horizontal list of themes served by its own ThemeAdapter. ThemeAdapter rows
 * show the name, download count and video badge, show either a reward container or a play icon,
 * and load a thumbnail. Clicks and banner data are passed to `onNext` on four PublishSubject fields that callers
 * reach through the get...Observable methods. Nested adapters are cached by row position in
 * themeAdapters. updateCategoryThemes clears that cache entry, and scrollToCategory sets up a one-time
 * scroll using pendingScrollPosition and the shared AppConstants.themeListScrollPosition.
 */
package ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.themes.Banner;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.model.themes.ThemeList;
import com.jalsavan.tikbitz.utils.view.CustomRecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import app.dialog.AppConstants;
import app.dialog.AppUtils;

import app.prefs.PrefsManager;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import events.BannerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThemeCategoryAdapter extends RecyclerView.Adapter<ThemeCategoryAdapter.CategoryViewHolder> {

    /**
     * Used for inflation, Glide loads and PrefsManager lookups in both adapters.
     */
    private Context context;
    /**
     * Held by reference, not copied; updateCategoryThemes replaces the themes of its entries in place.
     */
    private ArrayList<ThemeList> categories;
    /**
     * Keyed by row position, not category id. Reusing a cached adapter on rebind avoids building a
     * new ThemeAdapter, which copies its theme list, each time a row is recycled.
     */
    private HashMap<Integer, ThemeAdapter> themeAdapters = new HashMap<>();
    /**
     * Receives a ThemeSelection when a theme's reward container or play icon is clicked.
     */
    private PublishSubject<ThemeSelection> themeSelectRelay = PublishSubject.create();
    /**
     * Receives a BannerResult each time a theme without a bannerPath is bound.
     */
    private PublishSubject<BannerResult> imageRelay = PublishSubject.create();
    /**
     * Receives the row position when see-all is clicked.
     */
    private PublishSubject<Integer> categoryClickRelay = PublishSubject.create();
    /**
     * Receives the category's getImage() value each time a row with an empty iconPath is bound.
     */
    private PublishSubject<String> iconUrlRelay = PublishSubject.create();
    // Category whose theme list is scrolled to the saved position on its next bind; -1 means none
    private int pendingScrollPosition = -1;

    /**
     * Keeps both references without copying them.
     */
    public ThemeCategoryAdapter(Context context, ArrayList<ThemeList> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false));
    }

    /**
     * Loads the category's getImage() value into the icon through Glide with the options built
     * here. Any exception is swallowed so that binding the row continues.
     */
    private void loadDefaultImage(int position, AppCompatImageView categoryIcon) {
        try {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_cat_common)
                    .error(R.drawable.ic_cat_common)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(context)
                    .load(categories.get(position).getImage())
                    .apply(options)
                    .into(categoryIcon);
        } catch (Exception e) {
            /*ignore*/
        }
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {


        // Read once and captured by the listener below, so the failure path deletes exactly the
        // path that was requested.
        final String iconPath = categories.get(position).getIconPath();
        // TextUtils.isEmpty also treats null as empty, so a missing icon path takes the getImage()
        // route.
        if (TextUtils.isEmpty(iconPath)) {
            loadDefaultImage(position, holder.icon);
            // Sent on every bind of such a row, so recycling a row sends the same value again.
            iconUrlRelay.onNext(categories.get(position).getImage());
        } else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_cat_common)
                    .useAnimationPool(true)
                    .error(R.drawable.ic_cat_common)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(holder.icon.getContext())
                    .load(iconPath)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            try {
                                // Fall back to the remote image and drop the local file that failed to load.
                                // Glide starts no load from inside its own callback, so the icon is
                                // loaded again once this callback has returned.
                                holder.icon.post(() -> loadDefaultImage(position, holder.icon));
                                File file = new File(iconPath);
                                if (file.exists()) {
                                    file.delete();
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(options).into(holder.icon);

        }

        holder.headerText.setText(categories.get(position).getName());
        // The lambda captures the position at bind time, so it stays correct only while rows are
        // rebound after any insert or remove.
        holder.seeAllButton.setOnClickListener(view -> onSeeAllClick(position, view));

        // An empty theme list hides all four views and collapses the row. The row still counts in
        // getItemCount. getThemes() must not be null here.
        if (!categories.get(position).getThemes().isEmpty()) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.themesRecycler.setVisibility(View.VISIBLE);
            holder.seeAllButton.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            if (!themeAdapters.containsKey(position)) {

                // ThemeAdapter copies the list, so later changes to the category's themes stay
                // invisible until updateCategoryThemes drops this cache entry.
                ThemeAdapter themeAdapter = new ThemeAdapter(categories.get(position).getThemes(), categories.get(position).getName(), position);
                holder.themesRecycler.setAdapter(themeAdapter);
                themeAdapters.put(position, themeAdapter);

            } else {
                holder.themesRecycler.setAdapter(themeAdapters.get(position));
            }
        } else {
            holder.themesRecycler.setVisibility(View.GONE);
            holder.headerText.setVisibility(View.GONE);
            holder.seeAllButton.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
        }


        // pendingScrollPosition starts at -1, so no row scrolls before scrollToCategory. Example:
        // scrollToCategory(3) with themeListScrollPosition 7 makes the next bind of row 3 scroll
        // its list to 7. Both values are then reset so later binds do not scroll
        // again.
        if(pendingScrollPosition == position) {
            holder.themesRecycler.scrollToPosition(AppConstants.themeListScrollPosition);
            AppConstants.themeListScrollPosition = 0;
            pendingScrollPosition = -1;
        }

    }

    /**
     * position is used as a list index. The cached adapter is removed before notifyItemChanged
     * so that the rebind builds a fresh ThemeAdapter from the new themes rather than reusing the
     * stale copy.
     */
    public void updateCategoryThemes(int position,List<Theme> themes) {

        categories.get(position).setThemes(themes);
        themeAdapters.remove(position);
        notifyItemChanged(position);

    }

    /**
     * Only records the target and requests a rebind; the scroll itself happens in onBindViewHolder
     * for that row.
     */
    public void scrollToCategory(int position) {

        pendingScrollPosition = position;
        notifyItemChanged(position);

    }

    /**
     * Sends the row position; the clicked view is not used.
     */
    private void onSeeAllClick(int position, View view) {
        categoryClickRelay.onNext(position);

    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Each getter returns the field itself, typed as Observable, so callers reach the same instance
     * the bind and click code passes values to.
     */
    public Observable<ThemeSelection> getThemeSelectObservable() {
        return themeSelectRelay;
    }

    public Observable<BannerResult> getImageObservable() {
        return imageRelay;
    }

    public Observable<Integer> getCategoryClickObservable() {
        return categoryClickRelay;
    }

    public Observable<String> getIconUrlObservable() {
        return iconUrlRelay;
    }

    /**
     * Looks up the four views once per inflated row so that binds only set their state.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView icon;
        AppCompatTextView headerText;
        AppCompatTextView seeAllButton;
        CustomRecyclerView themesRecycler;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivCategoryIcon);
            seeAllButton = itemView.findViewById(R.id.tvSeeAll);
            headerText = itemView.findViewById(R.id.tvCategoryHeader);
            themesRecycler = itemView.findViewById(R.id.rvCategoryThemes);
        }
    }

    /**
     * An inner class so it can use the outer context, themeSelectRelay and imageRelay.
     */
    class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

        /**
         * Filled from the constructor argument, so it is separate from the category's own list.
         */
        private ArrayList<Theme> themes = new ArrayList<>();
        private String categoryName;
        private int categoryPosition;

        ThemeAdapter(List<Theme> themes, String categoryName, int categoryPosition) {
            this.themes.addAll(themes);
            this.categoryName = categoryName;
            this.categoryPosition = categoryPosition;
        }

        /**
         * Values above 999 are divided by 1000 with integer division and get a "k" suffix.
         * Example: 999 gives "999", 1999 gives "1k" and 12500 gives "12k".
         */
        private String formatDownloads(int position) {

            int downloads = themes.get(position).getDownloads();

            if (downloads > 999) {
                return String.valueOf(downloads / 1000).concat("k");
            }

            return String.valueOf(downloads);

        }

        /**
         * Wraps a single URL into a one-element Banner list for a BannerResult.
         */
        private List<Banner> buildBannerList(String thumbUrl) {
            List<Banner> bannerList = new ArrayList<>();
            Banner banner = new Banner();
            banner.setUrl(thumbUrl);
            bannerList.add(banner);
            return bannerList;
        }

        class ThemeViewHolder extends RecyclerView.ViewHolder {

            RelativeLayout rewardedContainer;
            AppCompatImageView thumbnail;
            AppCompatImageView playIcon;
            AppCompatImageView videoThemeIcon;
            AppCompatTextView themeName;
            AppCompatTextView downloadCount;

            public ThemeViewHolder(View itemView) {

                super(itemView);

                rewardedContainer = itemView.findViewById(R.id.rlRewarded);
                thumbnail = itemView.findViewById(R.id.ivThumb);
                playIcon = itemView.findViewById(R.id.ivPlay);
                videoThemeIcon = itemView.findViewById(R.id.ivVideoTheme);
                themeName = itemView.findViewById(R.id.tvThemeName);
                downloadCount = itemView.findViewById(R.id.tvDownloadCount);
            }
        }

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the outer adapter's context rather than the parent's.
            return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category_theme, parent, false));
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, int position) {

            holder.themeName.setText(themes.get(position).getThemeName());
            holder.downloadCount.setText(formatDownloads(position));

            // getMediaType() must not be null, since equalsIgnoreCase is called on it.
            if (themes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO))
                holder.videoThemeIcon.setVisibility(View.VISIBLE);
            else
                holder.videoThemeIcon.setVisibility(View.GONE);

            String bannerPath = themes.get(position).getBannerPath();

            // Reset on every bind because holders are recycled; the reward check below may hide
            // the icon again.
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.playIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_all));

            // Check for Reward Ad Supported
            if (!themes.get(position).isDownloaded() && themes.get(position).getRewardAd() && !PrefsManager.getInstance(context).getBoolean("REMOVE_ADS_KEY", false)) {
                // Reaching this point means the theme is not downloaded, has the reward flag, and
                // REMOVE_ADS_KEY is false; the reward container then takes the place of the play
                // icon.
                if (themes.get(position).getRewardAd()) {
                    holder.rewardedContainer.setVisibility(View.VISIBLE);
                    holder.playIcon.setVisibility(View.GONE);
                } else {
                    holder.rewardedContainer.setVisibility(View.GONE);
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // Downloaded themes, themes without the reward flag, and users with ads removed
                // all get the play icon.
                holder.rewardedContainer.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
            }

            if (context != null) {

                // With no banner path, AppUtils loads the thumbnail and a BannerResult is sent
                // on every bind. A cover page image gives a one-item list with flag true.
                // Otherwise the flag is false, with AppUtils banners for non-video themes or
                // the video thumbnail for video themes.
                if (TextUtils.isEmpty(bannerPath)) {

                    AppUtils.loadThemeImage(context, themes.get(position), holder.thumbnail);

                    if (TextUtils.isEmpty(themes.get(position).getCoverPageImage())) {
                        if (!themes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO))
                            imageRelay.onNext(new BannerResult(themes.get(position).getId(), AppUtils.getThemeBanners(themes.get(position)), false));
                        else
                            imageRelay.onNext(new BannerResult(themes.get(position).getId(), buildBannerList(themes.get(position).getVideos().getVideoThumbNail()), false));
                    } else {
                        imageRelay.onNext(new BannerResult(themes.get(position).getId(), buildBannerList(themes.get(position).getCoverPageImage()), true));
                    }

                } else {

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.img_no_connection_state)
                            .useAnimationPool(true)
                            .skipMemoryCache(false)
                            .priority(Priority.LOW)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .centerInside()
                            .error(R.drawable.img_no_connection_state);

                    Glide.with(context)
                            .load(bannerPath)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    try {
                                        // onLoadFailed falls back to the AppUtils thumbnail and
                                        // deletes the local file at bannerPath if it exists.
                                        AppUtils.loadThemeImage(context, themes.get(position), holder.thumbnail);
                                        File file = new File(bannerPath);
                                        if (file.exists()) {
                                            file.delete();
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.thumbnail);
                }

            }

            // Both listeners capture the bind-time position, which indexes this adapter's own
            // copied list.
            holder.rewardedContainer.setOnClickListener(view -> onThemeClick(position, view));
            holder.playIcon.setOnClickListener(view -> onPreviewClick(position, view));


        }

        /**
         * Passes this adapter's list instance itself, so the receiver indexes the same list the
         * row was bound from.
         */
        private void onThemeClick(int position, View view) {
            themeSelectRelay.onNext(new ThemeSelection(position, themes, categoryName, categoryPosition));
        }

        /**
         * Produces the same ThemeSelection as onThemeClick, so the play icon and the reward
         * container reach the receiver identically.
         */
        private void onPreviewClick(int position, View view) {
            themeSelectRelay.onNext(new ThemeSelection(position, themes, categoryName, categoryPosition));
        }

        @Override
        public int getItemCount() {
            return themes.size();
        }
    }

    /**
     * Public mutable holder whose themes list is shared with the ThemeAdapter that created it.
     */
    public static class ThemeSelection {
        public int position;
        public String categoryName;
        public ArrayList<Theme> themes;
        public int categoryPosition;

        public ThemeSelection(int position, ArrayList<Theme> themes, String categoryName,int categoryPosition) {
            this.position = position;
            this.categoryName = categoryName;
            this.themes = themes;
            this.categoryPosition = categoryPosition;
        }
    }

}
