/*
 * Adapts a list of Theme entries to a RecyclerView grid that mixes theme cards with native ad
 * slots, telling the two kinds apart by whether an entry has an id. Binding does no downloading or
 * navigation itself: it reports work to three streams that callers read through the getters.
 * bannerSubject gets the banner sources of themes that have no local banner file, clickSubject gets
 * the adapter position of tapped cards, and adLoadSubject gets a frame and an ad view to fill.
 * Native ad views are cached per position in nativeAds, and setThemes must replace the whole list
 * so that cache is dropped with it.
 */
package ui.adapters;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.themes.Banner;
import com.jalsavan.tikbitz.model.themes.Theme;

import events.AdLoadEvent;
import events.BannerResult;
import app.prefs.PrefsManager;
import app.dialog.AppConstants;
import app.dialog.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int themeViewType = 0;
    private final int adViewType = 1;
    /**
     * Owned by the adapter and refilled in place by setThemes, so outside lists are never aliased.
     */
    private ArrayList<Theme> themes = new ArrayList<>();
    private Activity context;
    private boolean animate;
    /**
     * Keyed by adapter position, so a cached ad view is valid only for the list it was created
     * against.
     */
    private Map<Integer, NativeAdView> nativeAds = new HashMap<>();
    private PublishSubject<Integer> clickSubject = PublishSubject.create();
    private PublishSubject<BannerResult> bannerSubject = PublishSubject.create();
    private PublishSubject<AdLoadEvent> adLoadSubject = PublishSubject.create();

    public ThemeAdapter(Activity context) {
        this.context = context;
    }



    @Override
    public int getItemViewType(int position) {
        // Entries without an id are placeholders for native ads
        if(themes != null && themes.size() > 0 && TextUtils.isEmpty(themes.get(position).getId())) {
            return adViewType;
        } else {
            return themeViewType;
        }
    }

    /**
     * Rebinds every item so the zoom-in animation is applied or skipped on the cards already
     * shown.
     */
    public void setAnimated(boolean animate) {
        this.animate = animate;
        notifyDataSetChanged();
    }

    /**
     * Positions change with a new list, so cached ad views keyed by the old positions are
     * discarded before the swap.
     */
    public void setThemes(ArrayList<Theme> newThemes) {
        nativeAds.clear();

        // The old size is captured before clearing because the removal notice needs it, e.g. 5 old
        // and 3 new themes give remove(0, 5) then insert(0, 3). A null newThemes makes addAll
        // throw after the list has already been cleared.
        int size = this.themes.size();
        themes.clear();
        themes.addAll(newThemes);

        notifyItemRangeRemoved(0, size);
        notifyItemRangeInserted(0, themes.size());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case themeViewType:
                ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
                if (themeViewHolder.itemView.getParent() != null) {
                    ((ViewGroup) themeViewHolder.itemView.getParent()).removeView(themeViewHolder.itemView);
                }

                if(themes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                    themeViewHolder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    themeViewHolder.videoIcon.setVisibility(View.GONE);
                }

                themeViewHolder.downloadCount.setText(formatDownloads(position));
                String filePath = themes.get(position).getBannerPath();
                // The play button is always made visible first and then hidden again below if the
                // reward lock applies.
                themeViewHolder.playButton.setVisibility(View.VISIBLE);

                if (animate) {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
                    themeViewHolder.cardView.startAnimation(animation);
                }

                themeViewHolder.downloadLayout.setVisibility(View.GONE);

                themeViewHolder.favButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_heart_text));

                themeViewHolder.themeName.setText(themes.get(position).getThemeName());
                themeViewHolder.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_play_all));
                themeViewHolder.downloadLayout.setVisibility(View.GONE);

                // Taken together, the lock is shown only when the theme is not downloaded,
                // getRewardAd is true and REMOVE_ADS_KEY is false; any one of those failing shows
                // the play button instead.
                if (themes.get(position).isDownloaded() || (!themes.get(position).getRewardAd() || PrefsManager.getInstance(context).getBoolean("REMOVE_ADS_KEY", false) || !themes.get(position).getRewardAd())) {
                    themeViewHolder.rewardedLayout.setVisibility(View.GONE);
                    themeViewHolder.playButton.setVisibility(View.VISIBLE);
                } else {
                    themeViewHolder.rewardedLayout.setVisibility(View.VISIBLE);
                    themeViewHolder.playButton.setVisibility(View.GONE);
                }

                if (context != null) {
                    // Without a local banner file the theme image is loaded through AppUtils, and
                    // the sources for a banner are reported on bannerSubject so a subscriber to
                    // getBannerStream can act on them.
                    if (TextUtils.isEmpty(filePath)) {
                        AppUtils.loadThemeImage(context, themes.get(position), themeViewHolder.bannerImage);
                        // The boolean in BannerResult is true only when the source is the cover
                        // page image; otherwise the source is the video thumbnail for video themes
                        // or AppUtils.getThemeBanners for the rest, flagged false.
                        if (TextUtils.isEmpty(themes.get(position).getCoverPageImage())) {
                            if(!themes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                                bannerSubject.onNext(new BannerResult(themes.get(position).getId(), AppUtils.getThemeBanners(themes.get(position)), false));
                            } else {
                                bannerSubject.onNext(new BannerResult(themes.get(position).getId(), bannerList(themes.get(position).getVideos().getVideoThumbNail()), false));
                            }
                        } else {
                            bannerSubject.onNext(new BannerResult(themes.get(position).getId(), bannerList(themes.get(position).getCoverPageImage()), true));
                        }

                    } else {

                        // Used only for the local file path; the no-connection drawable is set as
                        // both placeholder and error image.
                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.img_no_connection_state)
                                .useAnimationPool(true)
                                .skipMemoryCache(false)
                                .priority(Priority.LOW)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .centerInside()
                                .error(R.drawable.img_no_connection_state);
                        Glide.with(context)
                                .load(filePath)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // Local banner is unusable: load the theme image instead and drop the file
                                        try {
                                            // position and filePath are captured from this bind,
                                            // so the fallback always uses that theme; any
                                            // exception, including an out-of-range position, is
                                            // printed and swallowed.
                                            AppUtils.loadThemeImage(context, themes.get(position), themeViewHolder.bannerImage);
                                            File file = new File(filePath);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // Returning false lets Glide go on with its normal failure
                                        // handling, so the error drawable is still set on the
                                        // target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).into(themeViewHolder.bannerImage);
                    }
                }
                // Both the reward lock and the play button send only the position to clickSubject,
                // so a subscriber cannot tell which one was tapped.
                themeViewHolder.rewardedLayout.setOnClickListener(view -> onRewardClick(position, view));
                themeViewHolder.playButton.setOnClickListener(view -> onPlayClick(position, view));
                break;

            case adViewType:
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                // The first bind of an ad position inflates a new NativeAdView with no parent and
                // hides the frame; later binds reuse the cached view, so the same position always
                // gets the same ad view.
                if (!nativeAds.containsKey(position)) {
                    adViewHolder.adFrame.setVisibility(View.GONE);
                    NativeAdView adView = (NativeAdView) context.getLayoutInflater().inflate(
                            R.layout.item_native_pager, null);

                    adViewHolder.adFrame.setBackground(ContextCompat.getDrawable(context , R.drawable.drawable_ad_bg_primary));
                    // Each bind, first or repeated, emits an AdLoadEvent pairing this holder's
                    // frame with the position's ad view.
                    adLoadSubject.onNext(new AdLoadEvent(adViewHolder.adFrame, adView));
                    nativeAds.put(position, adView);
                } else {
                    adViewHolder.adFrame.setBackground(ContextCompat.getDrawable(context , R.drawable.drawable_ad_bg_primary));
                    adLoadSubject.onNext(new AdLoadEvent(adViewHolder.adFrame, nativeAds.get(position)));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Any view type other than themeViewType gets the ad layout.
        if (viewType != themeViewType) {
            View adView = LayoutInflater.from(context).inflate(R.layout.item_layout_ad, parent, false);
            return new AdViewHolder(adView);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_trending_ad_free, parent, false);
            return new ThemeViewHolder(view);
        }
    }

    /**
     * Wraps one URL in a one-element Banner list so cover images and video thumbnails fit the same
     * BannerResult shape as full banner sets.
     */
    private List<Banner> bannerList(String filePath) {
        List<Banner> bannerList = new ArrayList<>();
        Banner banner = new Banner();
        banner.setUrl(filePath);
        bannerList.add(banner);
        return bannerList;
    }

    private void onRewardClick(int position, View view) {
        clickSubject.onNext(position);
    }

    private void onPlayClick(int position, View view) {
        clickSubject.onNext(position);
    }

    /**
     * Integer division truncates rather than rounds: 999 gives "999", 1500 gives "1k", 12345 gives
     * "12k".
     */
    private String formatDownloads(int position) {
        int count = themes.get(position).getDownloads();
        return (count > 999) ? String.valueOf((count / 1000)).concat("k") : String.valueOf(count);
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Emits one BannerResult for each bind of a theme that has no local banner file, so scrolling
     * back to an item emits it again.
     */
    public Observable<BannerResult> getBannerStream() {
        return bannerSubject;
    }

    public Observable<Integer> getClickStream() {
        return clickSubject;
    }

    /**
     * Emits on every bind of an ad position, not only the first.
     */
    public Observable<AdLoadEvent> getAdLoadStream() {
        return adLoadSubject;
    }

    class ThemeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Bound by findViewById in the constructor, so each id must exist in
         * item_trending_ad_free.
         */
        AppCompatImageView videoIcon, bannerImage, favButton, playButton;
        RelativeLayout downloadLayout;
        RelativeLayout rewardedLayout;
        AppCompatTextView downloadCount, themeName, percentText;
        CardView cardView;
        VideoView demoVideo;

        ThemeViewHolder(View itemView) {
            super(itemView);
            videoIcon = itemView.findViewById(R.id.ivVideoTheme);
            rewardedLayout = itemView.findViewById(R.id.rlRewarded);
            downloadCount = itemView.findViewById(R.id.tvDownloadCount);
            cardView = itemView.findViewById(R.id.cvMain);
            playButton = itemView.findViewById(R.id.ivPlay);
            downloadLayout = itemView.findViewById(R.id.rlDownload);
            bannerImage = itemView.findViewById(R.id.ivBanner);
            favButton = itemView.findViewById(R.id.ivFav);
            themeName = itemView.findViewById(R.id.tvThemeName);
            percentText = itemView.findViewById(R.id.tvPercent);
            demoVideo = itemView.findViewById(R.id.vwDemo);
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        /**
         * Must exist as flNativeAd in item_layout_ad, because the ad branch of binding sets its
         * visibility and background without a null check.
         */
        FrameLayout adFrame;

        AdViewHolder(View itemView) {
            super(itemView);
            adFrame = itemView.findViewById(R.id.flNativeAd);
        }
    }
}
