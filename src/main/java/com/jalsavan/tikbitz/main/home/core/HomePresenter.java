/*
 * Runs the home screen: onCreate reads the launch intent to pick a starting category, copies
 * bundled sounds, sets up the database, audio and API services, and updates the launch counters
 * for the rate and community prompts. loadThemeList builds category rows from theme JSON cached in
 * the local database. loadCategories shows them and then refreshes each non-splash row from the
 * server. Taps from the view and the category adapter arrive as streams whose subscriptions go
 * into the shared Disposable, which disposeRequests ends. A tapped theme becomes a preview JSON
 * returned to the caller through setResult and finish, or goes to the detail screen for download.
 * The themes list, selectedPosition, pendingPosition and permissionRequested are shared between
 * these paths, and onCreate must run first because it sets prefs.
 */
package com.jalsavan.tikbitz.main.home.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.unityPreview.ThemePreviewActivity;
import com.jalsavan.tikbitz.main.alltheme.AllThemeActivity;
import com.jalsavan.tikbitz.main.category.CategoryActivity;
import com.jalsavan.tikbitz.model.AllImageModel;
import com.jalsavan.tikbitz.model.registerfcm.RegisterClient;
import com.jalsavan.tikbitz.model.themes.Category;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.model.themes.ThemeList;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.retrofit.serverad.OnAdLoaded;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;
import com.jalsavan.tikbitz.unity.AndroidBridge;

import app.dialog.AdManager;
import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.FileStorage;
import app.dialog.PermissionDialog;

import app.prefs.CategoryThemeModel;
import app.prefs.PrefsManager;
import app.prefs.ThemeDownloadedModel;

import ui.adapters.ThemeCategoryAdapter;

import events.BannerResult;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnAdLoaded so that the activity's loadServerAds, which receives this presenter in
 * registerAdListener, can call back into adLoad.
 */
public class HomePresenter implements OnAdLoaded {
    private HomeNavigator navigator;
    private HomeView view;
    /**
     * Rows built by loadThemeList from database records; loadCategories copies them into
     * categoryList, which is the list the adapter shows.
     */
    private ArrayList<ThemeList> categories = new ArrayList<>();
    private ApiInterface mAPIService;
    private CompositeDisposable subscriptions;
    private CategoryThemeDatabase database;
    private AudioManager audioManager;
    /**
     * Themes of the category last selected in the adapter, replaced on each selection; every theme
     * index used by handleThemeClick, openThemePreview and openThemeDownload points into this
     * list.
     */
    private ArrayList<Theme> themes = new ArrayList<>();
    /**
     * Index of the category row to scroll to and to use for the see-all launch; set from intent
     * extras, reset to 0 by reloadFromStart and after the first ad-free purchase.
     */
    private int selectedPosition;
    private PrefsManager prefs;
    private ThemeCategoryAdapter adapter;
    private ArrayList<ThemeList> categoryList = new ArrayList<>();
    /**
     * Theme index saved while the storage permission request is open, so resumeSelectedTheme can
     * replay the tap; it stays 0 until a request is made.
     */
    private int pendingPosition;
    /**
     * One flag guards both the storage permission request in onThemeSelected and the single call in
     * openSettings; only onResume clears it.
     */
    private boolean permissionRequested = false;
    /**
     * Set in onCreate from the splash extra; when true, adLoad does not run the demo check.
     */
    private boolean fromSplash = false;
    private String selectedCategoryName = "";
    /**
     * Set the first time ads are removed, and stops loadCategories from opening the see-all screen
     * again during the reload that follows.
     */
    private boolean firstTakenDone = false;
    /**
     * When true, every preview intent built in openThemePreview carries SHOW_AD; it is set by
     * launcher or external launches and by the search and invite screens.
     */
    private boolean openedFromTheme;

    /**
     * Only stores its collaborators; prefs, database, audioManager and mAPIService stay null until
     * onCreate runs.
     */
    public HomePresenter(HomeNavigator navigator, HomeView view, CompositeDisposable subscriptions) {
        this.navigator = navigator;
        this.view = view;
        this.subscriptions = subscriptions;
    }

    /**
     * Acts only when the theme is not downloaded or carries a reward ad; otherwise the call does
     * nothing. The image passed to the detail screen is the cover page file found by name when a
     * cover URL exists. Without one, it is the video thumbnail for video themes, or the first
     * banner for others, looked up inside the theme's own folder. For example, a video theme with
     * no cover uses the file name taken from its thumbnail URL.
     */
    private void openThemeDownload(int position) {
        if (!this.themes.get(position).isDownloaded() || this.themes.get(position).getRewardAd()) {
            if (AppUtils.isNetworkAvailable(navigator.getActivity())) {
                navigator.openThemeDetail(
                        TextUtils.isEmpty(this.themes.get(position).getCoverPageImage()) ? this.themes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO) ? AppUtils.findFileInFolder(navigator.getActivity(), AppUtils.getFileNameFromUrl(this.themes.get(position).getVideos().getVideoThumbNail()), this.themes.get(position).getId())
                                : AppUtils.findFileInFolder(navigator.getActivity(), AppUtils.getFileNameFromUrl(AppUtils.getThemeBanners(this.themes.get(position)).get(0).getUrl()), this.themes.get(position).getId())
                                : AppUtils.findFileByName(navigator.getActivity(), AppUtils.getFileNameFromUrl(this.themes.get(position).getCoverPageImage()))
                        , themes.get(position), selectedCategoryName);
            } else {
                // Offline taps show the connection dialog and open nothing.
                DialogFactory.showInternetConnectionDialog(navigator.getActivity());
            }
        }
    }

    /**
     * Three cases. A downloaded theme with a database record opens the preview. A downloaded theme
     * without a reward ad and without a record first gets a record, so later taps take the first
     * case, and then opens the preview. Any other theme, including a reward-ad theme with no
     * record, goes to downloadTheme.
     */
    private void handleThemeClick(Integer position) {
        if (themes.get(position).isDownloaded() && database.getThemeDao().getDownloadedTheme(themes.get(position).getId()) != null) {
            openThemePreview(position);
        } else if (themes.get(position).isDownloaded() && !themes.get(position).getRewardAd() && database.getThemeDao().getDownloadedTheme(themes.get(position).getId()) == null) {
            CategoryThemeDatabase.getInstance(navigator.getActivity()).getThemeDao().insertDownloadedTheme(new ThemeDownloadedModel(themes.get(position).getId()));
            openThemePreview(position);
        } else {
            downloadTheme(position);
        }
    }

    /**
     * Uses CategoryThemeDatabase.getInstance directly because the database field is not set until
     * initServices runs later in startup. The first-language screen opens only for a logged-in
     * user with no saved language who came from the launcher, under request code 49.
     * IS_FIRST_LANGUAGE then stops it from opening again.
     */
    private void processIntentExtras() {
        if (!TextUtils.isEmpty(prefs.getString("USER_ACCESS_TOKEN", "")) && TextUtils.isEmpty(prefs.getString("SAVED_LANG", "")) && !prefs.getBoolean("IS_FIRST_LANGUAGE", false) &&
                navigator.getActivity().getIntent().hasExtra(AppConstants.LOAD_APP)) {
            navigator.getActivity().startActivityForResult(new Intent(navigator.getActivity(), CategoryActivity.class).
                    putExtra(navigator.getActivity().getString(R.string.isFirstTime), true), 49);
            prefs.putBoolean("IS_FIRST_LANGUAGE", true);
        }
        // The branches are checked in order, so the invite extra wins over the loading extra,
        // which wins over the category extra; without any of them the first row is selected.
        if (navigator.getActivity().getIntent().hasExtra(AppConstants.IS_INVITE_EARN)) {
            navigator.openRewardActivity();
        } else if (navigator.getActivity().getIntent().hasExtra(AppConstants.IS_FROM_LOADING)) {
            if (navigator.getActivity().getIntent().getBooleanExtra(AppConstants.IS_FROM_LOADING, false)) {
                AnalyticsLogger.logTodaySpecialThemeHome(navigator.getActivity());
                selectedPosition = CategoryThemeDatabase.getInstance(navigator.getActivity()).getThemeDao().getOrderCat(AppConstants.DATA_ID);
            }
        } else if (navigator.getActivity().getIntent().hasExtra(AppConstants.IS_CATEGORY)) {
            selectedPosition = navigator.getActivity().getIntent().getIntExtra(AppConstants.THEME_NAME, 0);
        } else {
            selectedPosition = 0;
        }
        if (navigator.getActivity().getIntent().hasExtra(AppConstants.LOAD_APP) || navigator.getActivity().getIntent().hasExtra(AppConstants.OPEN_HOME))
            openedFromTheme = true;
        // Runs after the branches above, so a newCategory extra overrides whatever row they chose.
        if (navigator.getActivity().getIntent().hasExtra(navigator.getActivity().getString(R.string.newCategory))) {
            selectedPosition = CategoryThemeDatabase.getInstance(navigator.getActivity()).getThemeDao().getOrderCatByName(navigator.getActivity().getIntent().getStringExtra(navigator.getActivity().getString(R.string.newCategory)));
        }
        // Clears the temp and assets folders under the app files directory on every home creation.
        navigator.getActivity().deleteRecursively(navigator.getActivity().getFilesDir() + File.separator + AppConstants.TEMP_FOLDER);
        navigator.getActivity().deleteRecursively(navigator.getActivity().getFilesDir() + File.separator + "assets");
    }

    /**
     * Tries to set up a session only when online and no access token is stored; it runs at startup
     * and again on every pull to refresh.
     */
    private void showLoginIfNeeded() {
        if (AppUtils.isNetworkAvailable(navigator.getActivity())
                && TextUtils.isEmpty(prefs.getString("USER_ACCESS_TOKEN", ""))) {
            navigator.getActivity().setupUserSession();
        }
    }

    /**
     * processIntentExtras must come first because it fixes selectedPosition, which startup later
     * uses through loadThemeList when scrolling.
     */
    private void initialize() {
        processIntentExtras();
        copyAudioAssetsIfNeeded();
        startup();
    }

    /**
     * Must run before anything that touches database, audioManager or mAPIService; startup calls
     * it right after deleting old lists.
     */
    private void initServices() {
        database = CategoryThemeDatabase.getInstance(navigator.getActivity());
        audioManager = (AudioManager) navigator.getActivity().getSystemService(Context.AUDIO_SERVICE);
        mAPIService = RetrofitProvider.createThemeService(ApiInterface.class);
    }

    /**
     * checkRateDialog may call registerFcmToken, which uses mAPIService, so it has to follow
     * initServices. The menu-click subscription is added last, after the rows are loaded.
     */
    private void startup() {
        AppUtils.deleteOldLists(navigator.getActivity());
        initServices();
        registerAds();
        checkRateDialog();
        checkCommunityPrompt();
        showLoginIfNeeded();
        loadThemeList();
        bindRefresh();
        subscriptions.add(subscribeMenuClicks());
    }

    /**
     * Maps tapped view ids to actions; any other id is ignored. The invite case disables the
     * buttons only for a logged-in user but always calls navigator.openRewardFlow. The only place
     * in this class that enables the buttons again is onResume.
     */
    private void handleMenuClick(Integer id) throws Exception {
        switch (id) {
            case R.id.ivAdsFree:
                onAdsFreeClick();
                break;
            case R.id.ivCategory:
                openCategoryScreen();
                break;
            case R.id.ivCreateNew:
                openCreateNew();
                break;
            case R.id.ivInviteFriend:
                if (!TextUtils.isEmpty(PrefsManager.getInstance(navigator.getActivity()).getString("USER_ACCESS_TOKEN", "")))
                    view.setButtonsEnabled(false);
                navigator.openRewardFlow();
                break;
            case R.id.ivLiveCamera:
                openLiveCamera();
                break;
            case R.id.ivMyCreation:
                openMyCreations();
                break;
            case R.id.ivSetting:
                openSettings();
                break;
        }
    }

    /**
     * Creates a DownloadTask for the first banner URL, aimed at the shared cover folder in the
     * files directory or at the path carried by the result. Any exception, such as an empty banner
     * list, is caught and dropped.
     */
    private void downloadBannerImage(BannerResult bannerResult) throws Exception {
        try {
            if (bannerResult.isCover()) {
                navigator.getActivity().new DownloadTask(bannerResult.getBanners().get(0).getUrl(), navigator.getActivity().getFilesDir() + File.separator + AppConstants.MEDIA_FILES_DIR);
            } else {
                navigator.getActivity().new DownloadTask(bannerResult.getBanners().get(0).getUrl(), bannerResult.getPath());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Records the chosen category and theme indexes in AppConstants and swaps in the
     * selection's themes. With storage permission, an in-range tap refreshes download states and
     * goes to handleThemeClick; for example, position 3 with two themes is ignored. Without
     * permission, only the first tap saves its position and requests permission with code 39.
     * Later taps do nothing until onResume clears the flag.
     */
    private void onThemeSelected(ThemeCategoryAdapter.ThemeSelection themeSelection) throws Exception {
        AppConstants.selectedCategory = themeSelection.categoryPosition;
        AppConstants.selectedTheme = themeSelection.position;
        selectedCategoryName = themeSelection.categoryName;
        themes.clear();
        themes.addAll(themeSelection.themes);
        if (AppUtils.hasStoragePermission(navigator.getActivity())) {
            if (!themes.isEmpty() && themeSelection.position < themes.size()) {
                navigator.getActivity().updateDownloadState(themes, themeSelection.position);
                handleThemeClick(themeSelection.position);
            }
        } else {
            if (!permissionRequested) {
                pendingPosition = themeSelection.position;
                permissionRequested = true;
                ActivityCompat.requestPermissions(navigator.getActivity(), AppUtils.getStoragePermissions(navigator.getActivity()), 39);
            }
        }
    }

    /**
     * Resets the see-all scroll index and opens AllThemeActivity for the tapped row's category id
     * under request code 55; categoryPosition must be a valid index into categoryList.
     */
    private void openAllThemes(Integer categoryPosition) throws Exception {
        AppConstants.lastClickedPosition = 0;
        AppConstants.selectedCategory = categoryPosition;
        navigator.getActivity().startActivityForResult(new Intent(navigator.getActivity(), AllThemeActivity.class)
                .putExtra(navigator.getActivity().getString(R.string.categoryName), categoryList.get(categoryPosition).getId()), 55);
    }

    /**
     * Setting RATE_LATER_CLICK stops checkRateDialog from counting launches or showing the dialog
     * again, and the Play Store opens at once.
     */
    private void onRateNowClick(View view) {
        PrefsManager.getInstance(navigator.getActivity()).putBoolean("RATE_LATER_CLICK", true);
        AppUtils.openPlayStore(navigator.getActivity());
    }

    /**
     * Gives the list a transparent, text-free empty view while rows load; showEmptyState swaps in
     * a message when there is truly nothing to show.
     */
    private void configureRecycler() {
        view.rvHomeCategory.setEmptyView(view.llEmptyViewMain);
        view.rvHomeCategory.setEmptyContent(null, null, R.drawable.drawable_transparent, true);
    }

    /**
     * Runs on the UI thread after the adapter is attached, scrolling both the list and the adapter
     * to the selected row; pull to refresh is then turned off.
     */
    private void scrollToSelected() {
        view.rvHomeCategory.scrollToPosition(selectedPosition);
        adapter.scrollToCategory(selectedPosition);
        view.checkGameUrl();
        view.srlTheme.setEnabled(false);
    }

    /**
     * Stops the spinner at once; a refresh only retries the session setup and does not reload
     * themes.
     */
    private void onRefresh() {
        view.srlTheme.setRefreshing(false);
        showLoginIfNeeded();
    }

    /**
     * Creates the app folders only when storage permission is held; it is called after a purchase
     * completes.
     */
    private void createAppDirsIfPermitted() {
        if (AppUtils.hasStoragePermission(navigator.getActivity())) {
            AppUtils.createAppDirs(navigator.getActivity());
        }
    }

    /**
     * Positions outside the themes list are ignored. A null theme JSON is treated as a theme that
     * still needs downloading. Otherwise the theme name and the current music volume are saved,
     * and the preview intent is returned to the caller as this screen's result before it finishes;
     * the preview is not started from here.
     */
    private void openThemePreview(int position) {
        if (position < themes.size()) {
            JSONObject jsonObject = navigator.getActivity().buildThemeJson(themes, position, false);
            if (jsonObject != null) {
                prefs.putString("THEME_NAME", themes.get(position).getThemeName());
                prefs.putInt("AUDIO_PROGRESS", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                AnalyticsLogger.logThemeClicked(navigator.getActivity(), themes.get(position).getId(), themes.get(position).getThemeName(), selectedCategoryName);
                Intent intent = new Intent(navigator.getActivity(), ThemePreviewActivity.class);
                intent.putExtra(AppConstants.ASSET_PATH, jsonObject.toString());
                intent.putExtra(AppConstants.SCREEN_NAME, "AllTheme");
                if (openedFromTheme || themes.get(position).getRewardAd()) {
                    intent.putExtra(AppConstants.SHOW_AD, true);
                }
                navigator.getActivity().setResult(Activity.RESULT_OK, intent);
                navigator.getActivity().finish();
            } else {
                downloadTheme(position);
            }
        }
    }

    /**
     * Counts launcher opens only when categories exist and the user has not joined. On the seventh
     * counted open the counter goes back to 0 even if IS_SHOW_COMMUNITY is false, and in that case
     * nothing opens. Any exception while opening is dropped.
     */
    private void checkCommunityPrompt() {
        if (!CategoryThemeDatabase.getInstance(navigator.getActivity()).getThemeDao().getAllEntries().isEmpty() && !prefs.getBoolean("IS_JOIN_COMMUNITY", false)
                && navigator.getActivity().getIntent().hasExtra(AppConstants.LOAD_APP)) {
            prefs.putInt("COUNT_HOME_COMMUNITY", PrefsManager.getInstance(navigator.getActivity()).getInt("COUNT_HOME_COMMUNITY", 0) + 1);
        }
        if (prefs.getInt("COUNT_HOME_COMMUNITY", 0) >= 7 && !prefs.getBoolean("IS_JOIN_COMMUNITY", false)) {
            prefs.putInt("COUNT_HOME_COMMUNITY", 0);
            try {
                if (prefs.getBoolean("IS_SHOW_COMMUNITY", false))
                    AppUtils.openCommunityWithCheck(navigator.getActivity());
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Counts launcher opens while categories exist and rate-later was never chosen. For example, a
     * count of 4 becomes 5, the counter resets to 0 and the dialog shows, so it comes back after
     * five more counted opens. The FCM registration is triggered here because this runs after
     * initServices.
     */
    private void checkRateDialog() {
        if (!CategoryThemeDatabase.getInstance(navigator.getActivity()).getThemeDao().getAllEntries().isEmpty() && !prefs.getBoolean("RATE_LATER_CLICK", false)
                && navigator.getActivity().getIntent().hasExtra(AppConstants.LOAD_APP)) {
            prefs.putInt("COUNT_HOME", PrefsManager.getInstance(navigator.getActivity()).getInt("COUNT_HOME", 0) + 1);
        }
        if (navigator.getActivity().getIntent().hasExtra(AppConstants.LOAD_APP))
            registerFcmToken();
        if (prefs.getInt("COUNT_HOME", 0) >= 5 && !prefs.getBoolean("RATE_LATER_CLICK", false)) {
            prefs.putInt("COUNT_HOME", 0);
            try {
                DialogFactory.showRateAppDialog(navigator.getActivity(), view -> onRateNowClick(view), view -> onRateNoThanksClick(view));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Does nothing, so declining keeps the counter running and the dialog returns five counted
     * launches later.
     */
    private static void onRateNoThanksClick(View view) {
    }

    /**
     * The message depends on the network at the moment of the call: no data when online, no
     * connection when offline.
     */
    private void showEmptyState() {
        view.rvHomeCategory.setEmptyView(view.llEmptyViewMain);
        view.rvHomeCategory.setEmptyViewColor(navigator.getActivity().getResources().getColor(R.color.white));
        if (AppUtils.isNetworkAvailable(navigator.getActivity())) {
            view.rvHomeCategory.setEmptyContent(navigator.getActivity().getString(R.string.no_data_found), "", R.drawable.img_no_con_home, false);
        } else {
            view.rvHomeCategory.setEmptyContent(navigator.getActivity().getString(R.string.no_connection), "", R.drawable.img_no_con_home, false);
        }
    }

    /**
     * Each call copies categories into categoryList, clears themes, builds a new adapter and adds
     * four new subscriptions to the shared container. The adapter is created on the calling
     * thread, while attaching it and configuring the list are posted to the UI thread.
     */
    private void loadCategories() {

        categoryList.clear();
        themes.clear();
        categoryList.addAll(categories);
        navigator.getActivity().runOnUiThread(() -> configureRecycler());
        adapter = new ThemeCategoryAdapter(navigator.getActivity(), categoryList);
        navigator.getActivity().runOnUiThread(() -> setAdapterToRecycler());
        subscriptions.add(subscribeThemeSelections());
        subscriptions.add(subscribeBannerClicks());
        subscriptions.add(subscribeCategorySelections());
        subscriptions.add(subscribeIconLoads());
        if (!categoryList.isEmpty()) {
            if (AppUtils.isNetworkAvailable(navigator.getActivity())) {
                // Every non-splash row asks for its first page of ten themes; splash rows keep
                // only their cached themes.
                for (int categoryIndex = 0; categoryIndex < categoryList.size(); categoryIndex++) {
                    HashMap<String, Integer> pagination = new HashMap<>();
                    pagination.put("pageSize", 10);
                    pagination.put("page", 0);

                    if (!categoryList.get(categoryIndex).isSplash()) {
                        int rowIndex = categoryIndex;
                        // rowIndex ties each asynchronous response to its row index, because replies
                        // can arrive in any order; results are observed on the main thread.
                        mAPIService.getThemeListAsPerCatId(AppUtils.getCommonHeaders(navigator.getActivity()), categoryList.get(categoryIndex).getId(), pagination)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Category>() {
                                    @Override
                                    public void onNext(Category category) {
                                        // Only an error-free reply with a non-empty theme list is
                                        // used. If the first list has themes, the whole reply is
                                        // stored as JSON with its total page count and the row and
                                        // adapter are updated. The fetched flag and page number
                                        // are stored even when that list is empty.
                                        if (category != null) {
                                            if (!category.getIsError()) {
                                                if (!category.getData().getThemeList().isEmpty()) {
                                                    if (!category.getData().getThemeList().get(0).getThemes().isEmpty()) {
                                                        String json = new GsonBuilder().create().toJson(category);
                                                        database.getThemeDao().updateThemeListAndTotalPage(json, category.getData().getTotalPage(), category.getData().getThemeList().get(0).getId());
                                                        navigator.getActivity().prepareBannerPaths((ArrayList<Theme>) category.getData().getThemeList().get(0).getThemes());
                                                        categoryList.get(rowIndex).setThemes(category.getData().getThemeList().get(0).getThemes());
                                                        adapter.updateCategoryThemes(rowIndex, category.getData().getThemeList().get(0).getThemes());
                                                    }
                                                    database.getThemeDao().updateSplash(true, category.getData().getThemeList().get(0).getId());
                                                    database.getThemeDao().updatePageNo(category.getData().getPage(), category.getData().getThemeList().get(0).getId());
                                                }
                                            }
                                        }
                                    }

                                    // Failures are ignored, so the row keeps the themes loaded
                                    // from the cache.
                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onSubscribe(Disposable subscription) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                }
            }


            // While the intent carries a true see-all extra, every call opens AllThemeActivity for
            // the selected row, except after the first ad-free reload; selectedPosition must be a
            // valid index into categoryList.
            if (navigator.getActivity().getIntent().hasExtra(AppConstants.IS_SEE_ALL)) {
                if (navigator.getActivity().getIntent().getBooleanExtra(AppConstants.IS_SEE_ALL, false) && !firstTakenDone) {
                    navigator.getActivity().startActivityForResult(new Intent(navigator.getActivity(), AllThemeActivity.class)
                            .putExtra(navigator.getActivity().getString(R.string.categoryName), categoryList.get(selectedPosition).getId()), 55);
                }
            }
            navigator.getActivity().runOnUiThread(this::scrollToSelected);
        } else {
            // No rows at all, for example an empty category table, leads straight to the empty
            // message.
            showEmptyState();
        }
    }

    /**
     * Needs a stored FCM token, an access token and a launcher start. It clears the cache, then
     * sends the device token with a fixed app version name and code on a background scheduler.
     * Every callback is empty, so the reply and any error are discarded.
     */
    private void registerFcmToken() {
        if (!TextUtils.isEmpty(prefs.getString("USER_FCM_TOKEN", "")) && !TextUtils.isEmpty(prefs.getString("USER_ACCESS_TOKEN", "")) && navigator.getActivity().getIntent().hasExtra(AppConstants.LOAD_APP)) {
            AppUtils.clearCache(navigator.getActivity());
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("deviceToken", prefs.getString("USER_FCM_TOKEN", ""));
            headerMap.put(AppConstants.APP_VERSION, "2.3.3");
            headerMap.put(AppConstants.APP_VERSION_CODE, String.valueOf(33));

            mAPIService.registerFcmClient(AppUtils.getCommonHeaders(navigator.getActivity()), headerMap)
                    .subscribeOn(Schedulers.io()).subscribe(new Observer<RegisterClient>() {
                @Override
                public void onNext(RegisterClient registerClient) {
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onSubscribe(Disposable subscription) {
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

    /**
     * Runs on create and after every ads status refresh, so a pending purchase is shown again each
     * time.
     */
    private void checkPendingPurchase() {
        if (PrefsManager.getInstance(navigator.getActivity()).getBoolean("IS_PURCHASE_PENDING", false))
            DialogFactory.showBuyAdFreePendingDialog(navigator.getActivity());
    }


    /**
     * Setting openedFromTheme means later previews carry the ad flag; the buttons stay disabled
     * until onResume.
     */
    private void openCategoryScreen() {
        view.setButtonsEnabled(false);
        openedFromTheme = true;
        navigator.openCategory();
    }

    /**
     * SAVED_LANG holds comma-separated category ids, and matching categories move to the front in
     * that order. For example, "b,a" with stored categories a, b and c gives b, a, c. Unknown ids
     * are skipped, and a repeated id adds its category twice. An empty preference or an empty
     * table returns the stored list unchanged.
     */
    private List<CategoryThemeModel> getSortedLanguages() {
        String strLang = prefs.getString("SAVED_LANG", "");
        List<CategoryThemeModel> list = database.getThemeDao().getAllEntries();
        if (!TextUtils.isEmpty(strLang) && !list.isEmpty()) {
            String[] arrLang = strLang.split(",");
            List<CategoryThemeModel> themeModels = new ArrayList<>();
            List<CategoryThemeModel> sortedThemModels = new ArrayList<>();
            for (String s : arrLang) {
                for (CategoryThemeModel categoryThemeModel : list) {
                    if (s.equals(categoryThemeModel.getCatId())) {
                        themeModels.add(categoryThemeModel);
                    }
                }
            }
            list.removeAll(themeModels);
            sortedThemModels.addAll(themeModels);
            sortedThemModels.addAll(list);
            return sortedThemModels;
        } else {
            return list;
        }
    }

    /**
     * The buttons are disabled only when storage permission is held, but navigator.openGalleryFlow
     * is called either way.
     */
    private void openCreateNew() {
        if (AppUtils.hasStoragePermission(navigator.getActivity()))
            view.setButtonsEnabled(false);
        navigator.openGalleryFlow();
    }

    /**
     * Works like openCreateNew but also sets openedFromTheme before calling
     * navigator.openCreationFlow.
     */
    private void openMyCreations() {
        if (AppUtils.hasStoragePermission(navigator.getActivity()))
            view.setButtonsEnabled(false);
        openedFromTheme = true;
        navigator.openCreationFlow();
    }

    /**
     * With the legacy storage permissions, it saves the music volume, storing 5 instead of 0 when
     * the device is muted, and opens the camera. Otherwise it requests the permissions with code
     * 57.
     */
    private void openLiveCamera() {
        if (PermissionDialog.hasAllPermissions(navigator.getActivity(), AppUtils.getLegacyStoragePermissions(navigator.getActivity()))) {
            prefs.putInt("AUDIO_PROGRESS", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            if (PrefsManager.getInstance(navigator.getActivity()).getInt("AUDIO_PROGRESS", 5) == 0)
                PrefsManager.getInstance(navigator.getActivity()).putInt("AUDIO_PROGRESS", 5);
            navigator.openLiveCamera();
        } else {
            ActivityCompat.requestPermissions(navigator.getActivity(), AppUtils.getLegacyStoragePermissions(navigator.getActivity()), 57);
        }
    }

    /**
     * Offline taps get the connection dialog; online taps get the buy dialog, whose action starts
     * the purchase flow.
     */
    private void onAdsFreeClick() {
        if (AppUtils.isNetworkAvailable(navigator.getActivity()))
            DialogFactory.showBuyAdFreeDialog(navigator.getActivity(), view -> onAdsFreeAction(view));
        else
            DialogFactory.showInternetConnectionDialog(navigator.getActivity());
    }

    private void onAdsFreeAction(View view) {
        navigator.getActivity().startAdFreePurchase();
    }

    /**
     * Opens the settings screen only while permissionRequested is false. An earlier storage
     * permission request therefore blocks it, and calling it blocks later permission requests
     * until onResume.
     */
    private void openSettings() {
        if (!permissionRequested) {
            permissionRequested = true;
            navigator.openSettings();
        }
    }

    /**
     * Runs the activity's IconLoadTask with the icon URL emitted by the adapter; any exception from
     * starting it is dropped.
     */
    private void loadCategoryIcon(String iconUrl) throws Exception {
        try {
            navigator.getActivity().new IconLoadTask().execute(iconUrl);
        } catch (Exception exception) {
        }
    }

    // Copies the bundled sounds when the local audio folder holds fewer than ten files.
    private void copyAudioAssetsIfNeeded() {
        File assetDir = new File(FileStorage.getLocalAudioDir(navigator.getActivity()));
        // listFiles returns null when the folder is missing or unreadable, which also starts the
        // copy; the task writes ten files, so a folder holding all of them is left alone.
        if (assetDir.listFiles() == null || assetDir.listFiles().length < 10) {
            new SoundCopyTask().execute();
        }
    }

    /**
     * With ads removed, it tells the Unity bridge "true" and hides the ads. Only the first time,
     * marked by FIRST_TAKEN, it also resets every selection index to 0 and reloads the rows, with
     * firstTakenDone set so the see-all screen does not open again. Otherwise it shows the banner
     * ad and sends "false".
     */
    public void refreshAdsStatus() {
        if (PrefsManager.getInstance(navigator.getActivity()).getBoolean("REMOVE_ADS_KEY", false)) {
            AndroidBridge.sendInAppPurchase("true");
            if (!PrefsManager.getInstance(navigator.getActivity()).getBoolean("FIRST_TAKEN", false)) {
                firstTakenDone = true;
                prefs.putBoolean("FIRST_TAKEN", true);
                selectedPosition = 0;
                AppConstants.selectedCategory = 0;
                AppConstants.selectedTheme = 0;
                AppConstants.lastClickedPosition = 0;
                reloadCategories();
            }
            view.hideAds();
        } else {
            AdManager.showBannerAd(view.rlAds, navigator.getActivity(), getClass().getName());
            AndroidBridge.sendInAppPurchase("false");
        }
        checkPendingPurchase();
    }

    /**
     * Copies ten bundled raw sounds into the local audio folder off the main thread; each file
     * name is appended to the folder path string.
     */
    @SuppressLint("StaticFieldLeak")
    private class SoundCopyTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            navigator.getActivity().copyRawResource(R.raw.backbone, FileStorage.getLocalAudioDir(navigator.getActivity()) + "backbone.mp3");
            navigator.getActivity().copyRawResource(R.raw.bhigi_bhigi_ratton_me, FileStorage.getLocalAudioDir(navigator.getActivity()) + "bhigi_bhigi_ratton_me.mp3");
            navigator.getActivity().copyRawResource(R.raw.dheeme_dheeme, FileStorage.getLocalAudioDir(navigator.getActivity()) + "dheeme_dheeme.mp3");
            navigator.getActivity().copyRawResource(R.raw.dil_meri_na_sune_remix, FileStorage.getLocalAudioDir(navigator.getActivity()) + File.separator + "dil_meri_na_sune_remix.mp3");
            navigator.getActivity().copyRawResource(R.raw.defaultsound, FileStorage.getLocalAudioDir(navigator.getActivity()) + "defaultsound.mp3");
            navigator.getActivity().copyRawResource(R.raw.ghungroo_tut_gye, FileStorage.getLocalAudioDir(navigator.getActivity()) + "ghungroo_tut_gye.mp3");
            navigator.getActivity().copyRawResource(R.raw.khwab_he_tu_remix, FileStorage.getLocalAudioDir(navigator.getActivity()) + "khwab_he_tu_remix.mp3");
            navigator.getActivity().copyRawResource(R.raw.nazm_nazm_dj, FileStorage.getLocalAudioDir(navigator.getActivity()) + "nazm_nazm_dj.mp3");
            navigator.getActivity().copyRawResource(R.raw.oo_meri_jaan, FileStorage.getLocalAudioDir(navigator.getActivity()) + "oo_meri_jaan.mp3");
            navigator.getActivity().copyRawResource(R.raw.sakiyan_dj, FileStorage.getLocalAudioDir(navigator.getActivity()) + "sakiyan_dj.mp3");
            return null;
        }
    }

    /**
     * Needs an access token; without one only the empty message appears. Each stored category
     * becomes a row in the saved language order. Cached theme JSON is parsed, its download flags
     * are refreshed, and it is capped at ten themes, so 25 cached themes show 10 and 7 show 7.
     * Categories without cached JSON get no themes until the server reply arrives.
     */
    public void loadThemeList() {
        if (!TextUtils.isEmpty(prefs.getString("USER_ACCESS_TOKEN", ""))) {
            categories.clear();
            List<CategoryThemeModel> list = getSortedLanguages();
            for (CategoryThemeModel categoryThemeModel : list.isEmpty() ? database.getThemeDao().getAllEntries() : list) {
                ThemeList themeList = new ThemeList();
                themeList.setId(categoryThemeModel.getCatId());
                themeList.setName(categoryThemeModel.getCatName());
                themeList.setImage(categoryThemeModel.getIcon());
                themeList.setSplash(categoryThemeModel.isSplash());
                themeList.setIconPath(navigator.getActivity().getCatIconPath(navigator.getActivity(), AppUtils.getFileNameFromUrl(categoryThemeModel.getIcon())));
                if (!TextUtils.isEmpty(categoryThemeModel.getThemeList())) {
                    Category category = new Gson().fromJson(categoryThemeModel.getThemeList(), Category.class);
                    navigator.getActivity().prepareBannerPaths((ArrayList<Theme>) category.getData().getThemeList().get(0).getThemes());
                    if (!category.getData().getThemeList().get(0).getThemes().isEmpty() && category.getData().getThemeList().get(0).getThemes().size() > 10) {
                        themeList.setThemes(category.getData().getThemeList().get(0).getThemes().subList(0, 10));
                    } else {
                        themeList.setThemes(category.getData().getThemeList().get(0).getThemes());
                    }
                }
                categories.add(themeList);
            }
            loadCategories();
        } else {
            showEmptyState();
        }
    }

    /**
     * prefs must be assigned before initialize, because every later step reads preferences through
     * it.
     */
    public void onCreate() {
        fromSplash = navigator.getActivity().getIntent().hasExtra(AppConstants.LOAD_APP);
        prefs = PrefsManager.getInstance(navigator.getActivity());
        initialize();
        checkPendingPurchase();
    }

    /**
     * Ends every subscription added to the shared container; the check skips a null or already
     * disposed container.
     */
    public void disposeRequests() {
        if (subscriptions != null && !subscriptions.isDisposed())
            subscriptions.dispose();
    }

    /**
     * Returns to the first category and rebuilds all rows from the database.
     */
    public void reloadFromStart() {
        selectedPosition = 0;
        loadThemeList();
    }

    /**
     * Builds a local theme from the images returned in data. The video extra is a JSON string that
     * supplies the video and audio paths; a missing audio path falls back to the default track.
     * Effects stay empty, with speed 2 and beat 0.5. The theme is returned as a local result
     * before the screen finishes. A missing JSON key raises JSONException, which is printed, and
     * then no result is set and the screen stays open.
     */
    public void launchPreviewWithImages(Intent data) {
        ArrayList<AllImageModel> imagesList = data.getParcelableArrayListExtra(AppConstants.IMAGES_LIST);

        JSONObject themeObj = new JSONObject();

        try {

            String videoPreviewPath = "";
            String audioPath = "";

            if (data.hasExtra(AppConstants.VIDEO_PATH_KEY)) {
                String videoData = data.getStringExtra(AppConstants.VIDEO_PATH_KEY);
                if (videoData != null && !TextUtils.isEmpty(videoData)) {
                    JSONObject videoJsonObj = new JSONObject(videoData);
                    videoPreviewPath = videoJsonObj.getString(AppConstants.VIDEO_PATH);
                    audioPath = videoJsonObj.getString(AppConstants.AUDIO_PATH_KEY);
                }
            }
            if (TextUtils.isEmpty(audioPath)) {
                audioPath = navigator.getActivity().getDefaultAudioPath();
            }

            JSONArray imagesJsonArr = new JSONArray();
            if (imagesList != null) {
                if (!imagesList.isEmpty()) {
                    for (AllImageModel item : imagesList) {
                        // Only the part of each image path before the delimiter is used, together
                        // with that image's banner text, position and font settings.
                        imagesJsonArr.put(navigator.getActivity().buildImageJson(item.getImagePath().split(AppConstants.PATH_SEPARATOR)[0],
                                item.getBannerText(), item.getBannerX(), item.getBannerY(),
                                item.getFontName(), item.getFontSize(), item.getFontColor()));
                    }
                }
            }

            themeObj.put(AppConstants.ID_KEY, "");
            // The video flag is stored as the string "true" or "false", depending on whether a
            // video path was found.
            themeObj.put(navigator.getActivity().videoThemeKey, String.valueOf(!TextUtils.isEmpty(videoPreviewPath)));
            themeObj.put(AppConstants.AUDIO_PATH, audioPath);
            themeObj.put(AppConstants.VIDEO_PATH_KEY, videoPreviewPath);

            themeObj.put(AppConstants.IMAGE_LIST, imagesJsonArr);

            JSONArray mLayerJsonArr = new JSONArray();
            themeObj.put(navigator.getActivity().maskingKey, mLayerJsonArr);

            JSONObject eqJsonObj = new JSONObject();
            eqJsonObj.put(AppConstants.KEY, "");
            eqJsonObj.put(AppConstants.TAG, "");
            themeObj.put(AppConstants.EQUALIZER_TYPE, eqJsonObj);

            JSONObject ptJsonObj = new JSONObject();
            ptJsonObj.put(AppConstants.KEY, "");
            ptJsonObj.put(AppConstants.TAG, "");
            themeObj.put(AppConstants.PARTICLE_TYPE, ptJsonObj);

            themeObj.put(AppConstants.FRAME_TYPE, "");
            themeObj.put(AppConstants.FILTER_TYPE, "");
            themeObj.put(AppConstants.OVERLAY_TYPE, "");
            themeObj.put(AppConstants.TRANSITION_TYPE, "");
            themeObj.put(AppConstants.SPEED, String.valueOf(2));
            themeObj.put(AppConstants.BEAT, String.valueOf(.5));
            themeObj.put(navigator.getActivity().framePathKey, navigator.getActivity().buildPathJson(AppConstants.FRAME_TYPE));
            themeObj.put(navigator.getActivity().effectPathKey, navigator.getActivity().buildPathJson(AppConstants.EFFECT_TYPE));
            themeObj.put(navigator.getActivity().overlayPathKey, navigator.getActivity().buildPathJson(AppConstants.OVERLAY_TYPE));
            themeObj.put(navigator.getActivity().transitionPathKey, navigator.getActivity().buildPathJson(AppConstants.TRANSITION_TYPE));
            themeObj.put(navigator.getActivity().particlePathKey, navigator.getActivity().buildPathJson(AppConstants.PARTICLE_TYPE));
            themeObj.put(navigator.getActivity().equalizerPathKey, navigator.getActivity().buildPathJson(AppConstants.EQUALIZER_TYPE));
            themeObj.put(navigator.getActivity().removeWaterMarkKey, prefs.getString("REMOVE_WATER_MARK", "false"));
            themeObj.put(navigator.getActivity().isVideoSupportKey, prefs.getString("IS_VIDEO_SUPPORT", "false"));
            themeObj.put(navigator.getActivity().videoTextKey, prefs.getString("VIDEO_TEXT", ""));

            prefs.putString("THEME_NAME", "tikBitz");
            prefs.putInt("AUDIO_PROGRESS", this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            if (PrefsManager.getInstance(navigator.getActivity()).getInt("AUDIO_PROGRESS", 5) == 0) {
                PrefsManager.getInstance(navigator.getActivity()).putInt("AUDIO_PROGRESS", 5);
            }
            Intent intent = new Intent(navigator.getActivity(), ThemePreviewActivity.class);
            intent.putExtra(AppConstants.ASSET_PATH, themeObj.toString());
            intent.putExtra(AppConstants.SCREEN_NAME, "Home");
            intent.putExtra(AppConstants.IS_LOCAL, true);

            navigator.getActivity().setResult(Activity.RESULT_OK, intent);
            navigator.getActivity().finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the buttons again and clears permissionRequested, so both the storage request and
     * openSettings can fire again; it then refreshes ads and creates the app folders.
     */
    public void onResume() {
        view.setButtonsEnabled(true);
        permissionRequested = false;
        refreshAdsStatus();
        createAppDirsIfPermitted();
    }

    /**
     * Replays the tap saved before the permission request against the current themes list; the
     * bounds check matters because that list may have changed in the meantime.
     */
    public void resumeSelectedTheme() {
        if (!themes.isEmpty() && pendingPosition < themes.size()) {
            navigator.getActivity().updateDownloadState(themes, pendingPosition);
            handleThemeClick(pendingPosition);
        }
    }

    /**
     * Creates an adapter over the same row list and subscribes to its four streams, as
     * loadCategories does, so taps on the rebuilt rows are handled.
     */
    public void rebuildAdapter() {
        adapter = new ThemeCategoryAdapter(navigator.getActivity(), categoryList);
        view.rvHomeCategory.setAdapter(adapter);
        subscriptions.add(subscribeThemeSelections());
        subscriptions.add(subscribeBannerClicks());
        subscriptions.add(subscribeCategorySelections());
        subscriptions.add(subscribeIconLoads());
    }

    private void downloadTheme(int position) {
        openThemeDownload(position);
    }

    /**
     * Menu taps go to handleMenuClick, and errors go to ignoreError, which does nothing.
     */
    private Disposable subscribeMenuClicks() {
        return view.getClickSubject().subscribe((Integer id) -> handleMenuClick(id), (Throwable throwable) -> ignoreError(throwable));
    }

    private void setAdapterToRecycler() {
        view.rvHomeCategory.setAdapter(adapter);
    }

    private Disposable subscribeBannerClicks() {
        // Banner, theme, icon and category streams from the current adapter feed
        // downloadBannerImage, onThemeSelected, loadCategoryIcon and openAllThemes, each
        // subscribed without an error handler.
        return adapter.getImageObservable().subscribe((BannerResult bannerResult) -> downloadBannerImage(bannerResult));
    }

    private Disposable subscribeThemeSelections() {
        return adapter.getThemeSelectObservable().subscribe((ThemeCategoryAdapter.ThemeSelection themeSelection) -> onThemeSelected(themeSelection));
    }

    private Disposable subscribeIconLoads() {
        return adapter.getIconUrlObservable().subscribe((String iconUrl) -> loadCategoryIcon(iconUrl));
    }

    private Disposable subscribeCategorySelections() {
        return adapter.getCategoryClickObservable().subscribe((Integer categoryPosition) -> openAllThemes(categoryPosition));
    }

    private static void ignoreError(Throwable throwable) throws Exception {
    }

    private void registerAdListener() {
        // Passing this lets the activity report the server ad result through adLoad.
        navigator.getActivity().loadServerAds(this);
    }

    private void reloadCategories() {
        loadCategories();
    }

    private void bindRefresh() {
        view.srlTheme.setOnRefreshListener(() -> onRefresh());
    }

    private void registerAds() {
        registerAdListener();
    }

    /**
     * The success flag is not used; the demo check runs after any ad result unless the screen
     * came from the splash.
     */
    @Override
    public void adLoad(boolean success) {
        if (!fromSplash) navigator.goToDemoIfChanged();
    }
}
