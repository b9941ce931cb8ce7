/*
 * Drives the theme list for one category. init gets the database, preferences, audio and API
 * handles, reads the category from the intent, builds the adapter and its stream subscriptions,
 * then fills the list from the category's cached JSON. A tap opens the preview for a recorded
 * downloaded theme, or sends the theme through the navigator into the activity's download flow.
 * Reaching the end of the list fetches the next page, merges it into the cached JSON in the
 * database and reloads the list from there.
 */
package com.jalsavan.tikbitz.main.alltheme.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.model.themes.Category;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;
import app.prefs.CategoryThemeModel;
import app.prefs.PrefsManager;
import app.prefs.ThemeDownloadedModel;

import ui.adapters.ThemeAdapter;

import events.AdLoadEvent;
import events.BannerResult;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class AllThemePresenter {

    private AllThemeNavigator navigator;
    private AllThemeView view;
    private CompositeDisposable disposable;
    private ArrayList<Theme> themes = new ArrayList<>();
    private CategoryThemeDatabase database;
    private CategoryThemeModel category;
    private PrefsManager prefs;
    private AudioManager audioManager;
    private ApiInterface apiService;
    private ThemeAdapter adapter;
    /**
     * Set when a tap triggers a permission request, so repeated taps don't stack requests.
     * resetPermissionFlag clears it on each resume.
     */
    private boolean permissionRequested;
    /**
     * The tap that triggered the permission request, replayed by restorePendingTheme.
     */
    private int pendingPosition;
    /**
     * True while a page request is in flight, which stops the scroll listener from sending
     * another.
     */
    private boolean loading;
    /**
     * Saved in setupView before loadCachedThemes fills the list. Pagination runs only once the
     * first visible index is greater than this.
     */
    private int firstVisiblePosition;
    private boolean lastPage;

    public AllThemePresenter(AllThemeNavigator navigator,
                             AllThemeView view,
                             CompositeDisposable disposable) {
        this.navigator = navigator;
        this.view = view;
        this.disposable = disposable;
    }

    /**
     * An index past the end does nothing. If the activity builds theme JSON, the theme name and
     * music volume are saved, the click is logged, and a ThemePreviewActivity intent is returned
     * as this activity's result before it finishes. A null JSON goes to the download path instead.
     */
    private void openPreview(int pos) {
        if (pos < themes.size()) {

            JSONObject themeJson = navigator.getActivity().buildThemeJson(themes, pos, false);

            if (themeJson != null) {
                prefs.putString("THEME_NAME", themes.get(pos).getThemeName());
                prefs.putInt("AUDIO_PROGRESS", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                AnalyticsLogger.logThemeClicked(navigator.getActivity(), themes.get(pos).getId(), themes.get(pos).getThemeName(), category.getCatName());
                Intent intent = new Intent(navigator.getActivity(), ThemePreviewActivity.class);
                intent.putExtra(AppConstants.ASSET_PATH, themeJson.toString());
                intent.putExtra(AppConstants.SCREEN_NAME, "AllTheme");
                if (themes.get(pos).getRewardAd()) {
                    intent.putExtra(AppConstants.SHOW_AD, true);
                }
                navigator.getActivity().setResult(Activity.RESULT_OK, intent);
                navigator.getActivity().finish();
            } else {
                downloadTheme(pos);
            }

        }
    }

    /**
     * requireNonNull throws if rvTrending has no layout manager, and the cast needs a
     * GridLayoutManager. Each call adds another scroll listener.
     */
    private void saveFirstVisiblePosition() {
        GridLayoutManager layoutManager = (GridLayoutManager) Objects.requireNonNull(view.rvTrending.getLayoutManager());
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        attachPaginationListener();
    }

    /**
     * Stores the new page number, appends the response's themes to the first theme list in the
     * cached JSON, and saves that JSON with the total page count, keyed by the first list's id.
     * For example, 10 cached themes plus 10 fetched gives 20. The list is then rebuilt from the
     * database.
     */
    private void mergeNextPage(Category result, CategoryThemeModel category) {
        // Boxed equals, so this is true when page is 4 and totalPage is 5.
        lastPage = result.getData().getPage().equals(result.getData().getTotalPage() - 1);
        database.getThemeDao().updatePageNo(result.getData().getPage(), result.getData().getThemeList().get(0).getId());
        Category cachedCategory = new Gson().fromJson(category.getThemeList(), Category.class);
        cachedCategory.getData().getThemeList().get(0).getThemes().addAll(result.getData().getThemeList().get(0).getThemes());
        String updatedJson = new GsonBuilder().create().toJson(cachedCategory);
        database.getThemeDao().updateThemeListAndTotalPage(updatedJson, result.getData().getTotalPage(), result.getData().getThemeList().get(0).getId());
        reloadThemesFromCache();
    }

    /**
     * startIndex is the old count, read before clearing, so the grid scrolls to the first new
     * theme, index 10 after 10 plus 10. The scroll is posted so it runs after the adapter update.
     * The loader and loading flag are reset even when the cache is empty.
     */
    private void reloadThemesFromCache() {
        int startIndex = themes.size();
        Category cachedCategory = new Gson().fromJson(database.getThemeDao().getThemeList(this.category.getCatId()), Category.class);
        themes.clear();
        if (cachedCategory != null && cachedCategory.getData() != null && !cachedCategory.getData().getThemeList().isEmpty()) {
            themes.addAll(cachedCategory.getData().getThemeList().get(0).getThemes());
        }
        if (!themes.isEmpty()) {
            navigator.getActivity().prepareBannerPaths(themes);
            navigator.getActivity().onThemesLoaded(themes);
            adapter.setThemes(themes);
            view.rvTrending.post(() -> scrollTo(startIndex));
        }
        view.pbLoader.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * A finishing activity skips all of this, leaving adapter null, and refreshAdapter checks for
     * that. The subscriptions go into disposable, so dispose ends them.
     */
    private void setupView() {
        if (!navigator.getActivity().isFinishing()) {
            view.showNoConnectionState();
            adapter = new ThemeAdapter(navigator.getActivity());
            view.bindAdapter(adapter);
            disposable.add(subscribeThemeTaps());
            disposable.add(subscribeDownloadResults());
            disposable.add(subscribeAdLoads());
            saveFirstVisiblePosition();
        }
    }

    private void refreshAdapter() {
        navigator.getActivity().prepareBannerPaths(themes);
        if (!themes.isEmpty()) {
            navigator.getActivity().onThemesLoaded(themes);
        }
        if (adapter != null) {
            adapter.setThemes(themes);
            adapter.setAnimated(true);
            // Scrolls to the globally stored tapped index, then resets it to 0, so the position is
            // restored only once.
            navigator.getActivity().runOnUiThread(this::scrollToSavedPosition);
        }
    }

    /**
     * Needs category from readCategoryFromIntent and at least one theme list in its JSON.
     */
    private void loadCachedThemes() {
        Category category = new Gson().fromJson(this.category.getThemeList(), Category.class);
        themes.addAll(category.getData().getThemeList().get(0).getThemes());
        refreshAdapter();
    }

    /**
     * Asks for page pageNo + 1 with 10 items on the IO scheduler, and handles the reply on the
     * main thread. A stored pageNo of 0 requests page 1. A reply is merged only if the activity is
     * alive and the first list's id matches this category. An error clears loading so a later
     * scroll can retry.
     */
    private void fetchNextPage(CategoryThemeModel category) {
        view.pbLoader.setVisibility(View.VISIBLE);
        loading = true;
        HashMap<String, Integer> nextPage = new HashMap<>();
        nextPage.put("pageSize", 10);
        nextPage.put("page", category.getPageNo() + 1);
        apiService.getThemeListAsPerCatId(AppUtils.getCommonHeaders(navigator.getActivity()), category.getCatId(), nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Category>() {
                    @Override
                    public void onNext(Category responseModel) {
                        if (!navigator.getActivity().isFinishing()) {
                            if (category.getCatId().equalsIgnoreCase(responseModel.getData().getThemeList().get(0).getId())) {
                                mergeNextPage(responseModel, category);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        loading = false;
                        view.pbLoader.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable.add(d);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Acts only when the theme is not downloaded or needs a reward ad. Without a cover image, it
     * finds the video thumbnail, or the first banner, in the theme's id folder. With a cover
     * image, it finds the cover file by name. Without a network, it shows the connection dialog.
     */
    private void prepareDownload(int position) {
        if (!themes.get(position).isDownloaded() || themes.get(position).getRewardAd()) {
            if (AppUtils.isNetworkAvailable(navigator.getActivity())) {
                String themePath = TextUtils.isEmpty(themes.get(position).getCoverPageImage()) ?
                        themes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)?
                                AppUtils.findFileInFolder(navigator.getActivity(), AppUtils.getFileNameFromUrl(themes.get(position).getVideos().getVideoThumbNail()), themes.get(position).getId())
                                :AppUtils.findFileInFolder(navigator.getActivity(), AppUtils.getFileNameFromUrl(AppUtils.getThemeBanners(themes.get(position)).get(0).getUrl()), themes.get(position).getId())
                        : AppUtils.findFileByName(navigator.getActivity(), AppUtils.getFileNameFromUrl(themes.get(position).getCoverPageImage()));
                navigator.forwardThemeSelection(themePath, themes.get(position), category.getCatName());
            } else {
                DialogFactory.showInternetConnectionDialog(navigator.getActivity());
            }
        }
    }

    /**
     * A downloaded theme with a database record opens the preview. A downloaded theme that needs
     * no reward ad and has no record gets a record first, then opens the preview. Anything else,
     * including a downloaded reward-ad theme without a record, goes to the download path.
     */
    private void handleThemeSelection(Integer position) {
        if (themes.get(position).isDownloaded() && database.getThemeDao().getDownloadedTheme(themes.get(position).getId()) != null) {
            openPreview(position);
        } else if (themes.get(position).isDownloaded() && !themes.get(position).getRewardAd() && database.getThemeDao().getDownloadedTheme(themes.get(position).getId()) == null) {
            CategoryThemeDatabase.getInstance(navigator.getActivity()).getThemeDao().insertDownloadedTheme(new ThemeDownloadedModel(themes.get(position).getId()));
            openPreview(position);
        } else {
            downloadTheme(position);
        }
    }

    /**
     * Without the categoryName extra, category stays null.
     */
    private void readCategoryFromIntent() {
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.categoryName))) {
            category = database.getThemeDao().getEntry(navigator.getActivity().getIntent().getStringExtra(navigator.getActivity().getString(R.string.categoryName)));
            view.setToolbarTitle(category.getCatName());
        }
    }

    /**
     * Downloads the first banner into the internal theme folder or into the result's path. Any
     * exception, including an empty banner list, is caught and dropped.
     */
    private void downloadCover(BannerResult result) throws Exception {
        try {
            if (result.isCover()) {
                navigator.getActivity().new DownloadTask(result.getBanners().get(0).getUrl(), navigator.getActivity().getFilesDir() + File.separator + AppConstants.MEDIA_FILES_DIR);
            } else {
                navigator.getActivity().new DownloadTask(result.getBanners().get(0).getUrl(), result.getPath());
            }
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * With storage access, it updates the download state and routes an in-range tap. Without it,
     * only the first tap since the last resume saves pendingPosition and requests permission with
     * code 39.
     */
    private void onThemeTapped(Integer position) throws Exception {
        AppConstants.lastClickedPosition = position;
        if (AppUtils.hasStoragePermission(navigator.getActivity())) {
            if (!themes.isEmpty() && position < themes.size()) {
                navigator.getActivity().updateDownloadState(themes, position);
                handleThemeSelection(position);
            }
        } else if (!permissionRequested) {
            pendingPosition = position;
            permissionRequested = true;
            ActivityCompat.requestPermissions(navigator.getActivity(), AppUtils.getStoragePermissions(navigator.getActivity()), 39);
        }
    }

    private void scrollToSavedPosition() {
        view.rvTrending.scrollToPosition(AppConstants.lastClickedPosition);
        AppConstants.lastClickedPosition = 0;
    }

    /**
     * Order matters: the database before the category lookup, the category before setupView, and
     * the adapter from setupView before the cached load fills it.
     */
    public void init() {
        database = CategoryThemeDatabase.getInstance(navigator.getActivity());
        prefs = PrefsManager.getInstance(navigator.getActivity());
        audioManager = (AudioManager) navigator.getActivity().getSystemService(Context.AUDIO_SERVICE);
        apiService = RetrofitProvider.createThemeService(ApiInterface.class);
        readCategoryFromIntent();
        setupView();
        loadCachedThemes();
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Called by the activity after access is granted. It replays pendingPosition if that index is
     * still in range.
     */
    public void restorePendingTheme() {
        if (!themes.isEmpty() && pendingPosition < themes.size()) {
            navigator.getActivity().updateDownloadState(themes, pendingPosition);
            handleThemeSelection(pendingPosition);
        }
    }

    /**
     * These subscriptions read adapter streams, so they need the adapter that setupView creates
     * first.
     */
    private Disposable subscribeDownloadResults() {
        return adapter.getBannerStream().subscribe(this::downloadCover);
    }

    private Disposable subscribeThemeTaps() {
        return adapter.getClickStream().subscribe(this::onThemeTapped);
    }

    private Disposable subscribeAdLoads() {
        return adapter.getAdLoadStream().subscribe(this::loadNativeAd);
    }

    private void downloadTheme(int position) {
        prepareDownload(position);
    }

    private void loadNativeAd(AdLoadEvent event) throws Exception {
        navigator.getActivity().loadNativeAd(event.getContainer(), navigator.getActivity(), getClass().getName(), event.getAdView());
    }

    private void scrollTo(int pos) {
        view.rvTrending.scrollToPosition(pos);
    }

    /**
     * A fetch needs more than one item, the last visible index at the final item (19 of 20 items),
     * and the first visible index past firstVisiblePosition. It rereads the category row so pageNo
     * includes earlier merges, and fetches only with a network, no request in flight and pageNo +
     * 1 below totalPage.
     */
    private void attachPaginationListener() {
        view.rvTrending.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                GridLayoutManager layoutManager = (GridLayoutManager) view.rvTrending.getLayoutManager();
                if (layoutManager != null && layoutManager.getItemCount() > 1) {
                    int totalItems = layoutManager.getItemCount() - 1;
                    boolean atEnd = layoutManager.findLastVisibleItemPosition() >= totalItems;
                    int firstIndex = layoutManager.findFirstVisibleItemPosition();
                    if (totalItems > 0 && atEnd && firstIndex > firstVisiblePosition) {
                        CategoryThemeModel current = database.getThemeDao().getEntry(category.getCatId());
                        if (AppUtils.isNetworkAvailable(navigator.getActivity())
                                && !loading
                                && current.getPageNo() + 1 < current.getTotalPage()) {
                            fetchNextPage(current);
                        }
                    }
                }
            }
        });
    }

    public void resetPermissionFlag() {
        permissionRequested = false;
    }

    public void onThemesUpdated() {
    }
}
