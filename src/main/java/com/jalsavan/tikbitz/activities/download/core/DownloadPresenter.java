/*
 * Drives a theme download screen: it reads the theme passed in the launching intent, may wait for
 * a reward-ad result broadcast, and then makes sure the theme's files exist under the app's files
 * directory before the user confirms. Control runs from initialize through readIntentData,
 * startDownloadIfPossible and checkQueueOrStart to startThemeDownload or downloadAssets, and ends
 * in loadTheme. loadTheme reveals the downloaded card once the theme reports downloaded; otherwise
 * it checks once more two seconds later and then ends the screen with an error. The next button
 * hands the theme's JSON back to the caller as RESULT_OK. The lists files, filePaths and tasks are
 * filled through the DownloadCallback methods and read by cancelDownloads.
 */
package com.jalsavan.tikbitz.activities.download.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.download.DownloadActivity;
import com.jalsavan.tikbitz.main.home.HomeActivity;
import com.jalsavan.tikbitz.model.downloadcomplete.Download;
import com.jalsavan.tikbitz.model.themes.Banner;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;
import com.jalsavan.tikbitz.unity.AndroidBridge;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.FileDownloadTask;
import app.dialog.AppUtils;

import app.activity.BaseActivity;

import app.prefs.DataStore;
import app.prefs.PrefsManager;
import app.prefs.ThemeDownloadedModel;

import holder.ActivityHolder;

import app.base.DownloadCallback;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class DownloadPresenter implements DownloadCallback {

    /**
     * The activity is fetched from the holder at every use rather than kept in a field.
     */
    private final ActivityHolder<DownloadActivity> activity;
    private final DownloadView view;

    /**
     * Set in initDependencies, so it is null until initialize has run; getItemsByFlag(false) gives
     * the pending queue checked by checkQueueOrStart.
     */
    private DataStore downloadQueue;
    /**
     * Read only in onNextClicked, to save the current music stream volume.
     */
    private AudioManager audioManager;
    private PrefsManager prefs;

    /**
     * Parceled from the intent in readIntentData; most methods dereference it without a null
     * check, so they need the data extra to have been present.
     */
    private Theme theme;
    private String categoryName;

    /**
     * Each banner task's onPostExecute increments this, and loadTheme runs once it equals the
     * number of banners.
     */
    private int completedCount;
    /**
     * False until handleFailure first runs: the first failure sets it and retries loadTheme two
     * seconds later, and any later failure finishes the caller and shows an error toast.
     */
    private boolean loading;
    /**
     * Set while queued themes are downloaded first in checkQueueOrStart; resumeAfterWait clears
     * it.
     */
    private boolean waiting;

    /**
     * files and tasks are parallel: onDownloadStarted appends to both, so index i of files belongs
     * to task i. filePaths holds the paths reported finished through onFileSaved.
     */
    private List<File> files = new ArrayList<>();
    private List<String> filePaths = new ArrayList<>();
    private List<FileDownloadTask> tasks = new ArrayList<>();

    /**
     * Handles the reward-ad result broadcast. It ignores the broadcast unless this screen was
     * started for a result by an activity of the same package, is not finishing, and the intent
     * carries the EARN_LABEL extra. A granted reward clears the loading state and continues the
     * download; a refused one cancels back to the caller.
     */
    private BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (activity.getActivity().getCallingActivity() == null) {
                return;
            }
            if (!activity.getActivity().getCallingActivity().getPackageName().equals(activity.getActivity().getPackageName())) {
                return;
            }

            if (activity.getActivity().isFinishing() || !intent.hasExtra(AppConstants.EARN_LABEL)) {
                return;
            }

            boolean granted = intent.getBooleanExtra(AppConstants.EARN_LABEL, false);

            if (granted) {
                view.setLoading(false);
                startDownloadIfPossible();
            } else {
                finishCallingActivity();
            }
        }
    };

    /**
     * Only stores its arguments; initialize must be called before anything else, because the
     * dependencies and the theme are set there.
     */
    public DownloadPresenter(ActivityHolder<DownloadActivity> activity, DownloadView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Needs initialize to have run first, since that is where callReceiver is registered; Android
     * throws IllegalArgumentException when unregistering a receiver that is not registered.
     */
    public void unregisterCallReceiver() {
        activity.getActivity().unregisterReceiver(callReceiver);
    }

    public void hideProgress() {
        view.resetPercent();
    }

    @Override
    public void onFileSaved(File file) {
        filePaths.add(file.getPath());
    }

    /**
     * These status helpers touch tvDownload only when it is non-null; the public callers post them
     * with runOnUiThread because a view may only be changed on the UI thread.
     */
    private void showThemeLoading() {
        if (view.tvDownload != null) {
            view.tvDownload.setText(activity.getActivity().getString(R.string.loading_theme));
        }
    }

    private void showAssetLoading() {
        if (view.tvDownload != null) {
            view.tvDownload.setText(activity.getActivity().getString(R.string.loading_asset));
        }
    }

    private void showThemeLoadingMessage() {
        if (view.tvDownload != null) {
            view.tvDownload.setText(activity.getActivity().getString(R.string.loading_theme));
        }
    }

    private void showThemeLoadingStatus() {
        if (view.tvDownload != null) {
            view.tvDownload.setText(activity.getActivity().getString(R.string.loading_theme));
        }
    }

    public void initialize() {
        registerCallReceiver();
        readIntentData();
        bindNextButton();
    }

    /**
     * An incomplete theme has its folder at filesDir/THEME_FOLDER/id deleted first, so partial
     * files from an earlier run are dropped before downloadAssets; a complete one goes straight to
     * loadTheme.
     */
    public void downloadIfNeeded() {

        if (!activity.getActivity().isFinishing()) {
            if (!activity.getActivity().isThemeDownloaded(theme, false)) {

                activity.getActivity().deleteRecursively(
                        activity.getActivity().getFilesDir() +
                                File.separator +
                                AppConstants.FILES_FOLDER +
                                File.separator +
                                theme.getId()
                );

                downloadAssets();
            } else {
                loadTheme();
            }
        }
    }

    /**
     * Can be called off the UI thread: the percent text goes through view.postPercent, and the
     * status line is changed inside runOnUiThread.
     */
    public void showLoadingMessage(String message) {

        view.postPercent(message);

        activity.getActivity().runOnUiThread(this::showThemeLoadingMessage);
    }

    public void retryQueue() {
        checkQueueOrStart();
    }

    public void showLoadingStatus(String message) {

        view.postPercent(message);

        activity.getActivity().runOnUiThread(this::showThemeLoadingStatus
        );
    }

    /**
     * Always posts the please_wait string, whatever message is passed, and switches the status
     * line to the asset-loading text.
     */
    public void showPleaseWait(String message) {

        view.postPercent(activity.getActivity().getString(R.string.please_wait));

        activity.getActivity().runOnUiThread(this::showAssetLoading);
    }

    private void showThemeLoadingStage() {
        if (view.tvDownload != null) {
            view.tvDownload.setText(activity.getActivity().getString(R.string.loading_theme));
        }
    }

    /**
     * Continues after the queue wait entered in checkQueueOrStart.
     */
    public void resumeAfterWait() {
        waiting = false;
        startThemeDownload();
    }

    /**
     * BaseActivity.assetsLoaded is static and shared by all activities; while it is false, only
     * the asset configuration fetch is started, and this method does not continue the download
     * itself.
     */
    private void startDownloadIfPossible() {

        if (!BaseActivity.assetsLoaded) {
            activity.getActivity().fetchAssetConfiguration();
            return;
        }

        checkQueueOrStart();
    }

    /**
     * Any pending rows, those with flag false, make this presenter the callback for
     * downloadPendingAssets and show the wait text; an empty queue starts this theme at once.
     */
    private void checkQueueOrStart() {

        List<?> pending = downloadQueue.getItemsByFlag(false);

        if (pending.size() != 0) {

            waiting = true;

            view.postPercent(activity.getActivity().getString(R.string.wait));

            activity.getActivity().runOnUiThread(
                    this::showThemeLoadingStage
            );

            activity.getActivity().downloadPendingAssets(this);
        } else {
            startThemeDownload();
        }
    }

    /**
     * The lists are cleared first so that indices from an earlier run never pair old files with
     * new tasks. The media type is compared case-insensitively. Video themes download their video,
     * themes whose audio file is already present fetch their banners, and all others get a
     * scheduled download job.
     */
    private void startThemeDownload() {

        filePaths.clear();
        files.clear();
        tasks.clear();

        if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
            startMediaDownload();
        } else if (activity.getActivity().hasAudioFile(theme.getAudioId())) {
            downloadAssets();
        } else {
            activity.getActivity().scheduleDownloadJob(theme);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void startMediaDownload() {
        activity.getActivity().downloadThemeVideo(theme, false);
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadAssets() {

        // This re-checks the downloaded state, so a theme already complete goes to loadTheme
        // without deleting anything.
        if (!activity.getActivity().isThemeDownloaded(theme, false)) {

            activity.getActivity().deleteRecursively(
                    activity.getActivity().getFilesDir() +
                            File.separator +
                            AppConstants.FILES_FOLDER +
                            File.separator +
                            theme.getId()
            );

            File root = new File(
                    activity.getActivity().getFilesDir() +
                            File.separator +
                            AppConstants.FILES_FOLDER
            );

            // The mkdirs results are ignored; a failure shows up later in the download tasks, not
            // here.
            if (!root.exists()) {
                //noinspection ResultOfMethodCallIgnored
                root.mkdirs();
            }

            File folder = new File(
                    activity.getActivity().getFilesDir() +
                            File.separator +
                            AppConstants.FILES_FOLDER +
                            File.separator +
                            theme.getId()
            );

            if (!folder.exists()) {
                //noinspection ResultOfMethodCallIgnored
                folder.mkdirs();
            }

            view.postPercent(activity.getActivity().getString(R.string.wait));

            activity.getActivity().runOnUiThread(this::showThemeLoading
            );

            List<Banner> banners = AppUtils.getThemeBanners(theme);
            completedCount = 0;

            if (banners != null && !banners.isEmpty()) {

                // Each banner gets its own FileDownloadTask on THREAD_POOL_EXECUTOR, so the
                // banners download in parallel into filesDir/THEME_FOLDER/id, with file names
                // taken from the URLs.
                for (Banner banner : banners) {

                    FileDownloadTask task = new FileDownloadTask(
                            activity.getActivity(),
                            new File(
                                    activity.getActivity().getFilesDir() +
                                            File.separator +
                                            AppConstants.FILES_FOLDER,
                                    theme.getId()
                            ),
                            AppUtils.getFileNameFromUrl(banner.getUrl())
                    ) {
                        @Override
                        protected void onPostExecute(String path) {
                            // onPostExecute runs on the UI thread, so the increments do not race;
                            // with three banners, the third completion calls loadTheme, unless a
                            // failed banner has already started the retry that calls it.
                            super.onPostExecute(path);

                            completedCount++;

                            if (TextUtils.isEmpty(path)) {
                                handleFailure();
                            }

                            if (completedCount == banners.size() && !loading) {
                                loadTheme();
                            }
                        }
                    };

                    task.executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            banner.getUrl()
                    );
                }
            }

        } else {
            loadTheme();
        }
    }

    /**
     * updateDownloadState refreshes the downloaded flag of the theme at index 0 of a one-element
     * list. A theme still not complete goes to handleFailure: it is checked once more two seconds
     * later, and then the screen ends with an error.
     */
    public void loadTheme() {

        if (!activity.getActivity().isFinishing()) {

            ArrayList<Theme> list = new ArrayList<>();
            list.add(theme);

            activity.getActivity().updateDownloadState(list, 0);

            if (list.get(0).isDownloaded()) {
                onThemeReady(list);
            } else {
                handleFailure();
            }
        }
    }

    /**
     * Both a non-null theme JSON and a caller from the same package are needed before the progress
     * views are hidden and the downloaded card is shown; a mismatch or any exception goes to
     * handleFailure.
     */
    private void onThemeReady(ArrayList<Theme> list) {

        if (!activity.getActivity().isFinishing()) {

            JSONObject themeJson = activity.getActivity().buildThemeJson(list, 0, false);

            if (themeJson != null) {
                try {
                    if (activity.getActivity().getCallingActivity() != null
                            && activity.getActivity().getCallingActivity().getPackageName().equals(activity.getActivity().getPackageName())) {
                        view.pbLoader.setVisibility(View.GONE);
                        view.tvPercent.setVisibility(View.GONE);
                        view.tvDownload.setVisibility(View.GONE);
                        view.cvDownloaded.setVisibility(View.VISIBLE);
                        notifyDownloadComplete();
                    } else {
                        handleFailure();
                    }
                } catch (Exception e) {
                    handleFailure();
                }

            } else {
                handleFailure();
            }
        }
    }

    private void scheduleRetry() {
        if (!activity.getActivity().isFinishing()) {

            try {
                // With interval and duration both 2000 ms, onFinish fires once after two seconds;
                // any exception while starting the timer is swallowed, which ends the polling.
                new CountDownTimer(2000, 2000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        loadTheme();
                    }

                }.start();
            } catch (Exception ignored) {
            }
        }
    }

    private void handleFailure() {

        if (!loading) {
            loading = true;
            scheduleRetry();
        } else {
            finishCallingActivity();
            activity.getActivity().runOnUiThread(this::showError);
        }
    }

    /**
     * Returns RESULT_CANCELED with the original intent only to a same-package caller; otherwise it
     * only finishes.
     */
    private void finishCallingActivity() {

        if (activity.getActivity().getCallingActivity() != null &&
                activity.getActivity().getCallingActivity().getPackageName().equals(
                        activity.getActivity().getPackageName()
                )) {
            Intent back = activity.getActivity().getIntent();
            activity.getActivity().setResult(Activity.RESULT_CANCELED, back);
            activity.getActivity().finish();
        } else {
            activity.getActivity().finish();
        }
    }

    /**
     * Tells the server the theme id with the common headers; every callback is empty, so the
     * outcome never affects the download flow.
     */
    private void notifyDownloadComplete() {

        ApiInterface apiService = RetrofitProvider.createThemeService(ApiInterface.class);

        apiService.callDownloadComplete(AppUtils.getCommonHeaders(activity.getActivity()), theme.getId())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Download>() {

                          @Override
                          public void onNext(Download data) {
                          }

                          @Override
                          public void onComplete() {
                          }

                          @Override
                          public void onSubscribe(Disposable d) {
                          }

                          @Override
                          public void onError(Throwable e) {
                          }

                      }
                );
    }

    /**
     * Acts only while the shared isDownloading flag is set and both lists are non-empty. It
     * cancels each task not yet cancelled with interruption and deletes its file unless that path
     * was recorded as finished. For example, with three tasks and file 1 recorded, files 0 and 2
     * are removed.
     */
    public void cancelDownloads() {

        if (AppConstants.isDownloading && !tasks.isEmpty() && !files.isEmpty()) {

            for (int i = 0; i < tasks.size(); i++) {
                if (!tasks.get(i).isCancelled()) {

                    tasks.get(i).cancel(true);

                    if (!filePaths.contains(
                            files.get(i).getPath()) && files.get(i).exists()) {

                        //noinspection ResultOfMethodCallIgnored
                        files.get(i).delete();

                        // requireNonNull throws if the file has no parent; deleting the directory
                        // only succeeds when it is already empty.
                        File parent = files.get(i).getParentFile();

                        File dir = Objects.requireNonNull(parent);

                        //noinspection ResultOfMethodCallIgnored
                        dir.delete();
                    }
                }
            }
        }
    }

    /**
     * initDependencies runs first because prefs is read below. Without the data extra the screen
     * backs out and theme stays null. An empty VIDEO_PATH extra loads the theme image, and any
     * other value loads that video preview.
     */
    private void readIntentData() {

        initDependencies();

        if (!activity.getActivity().getIntent().hasExtra(activity.getActivity().getString(R.string.data))) {
            activity.getActivity().onBackPressed();
            return;
        }

        categoryName = activity.getActivity().getIntent().getStringExtra(activity.getActivity().getString(R.string.categoryName));
        theme = activity.getActivity().getIntent().getParcelableExtra(activity.getActivity().getString(R.string.data));

        String preview = activity.getActivity().getIntent().getStringExtra(AppConstants.VIDEO_PATH);

        if (TextUtils.isEmpty(preview)) {
            AppUtils.loadThemeImage(activity.getActivity(), theme, view.ivImgPreview);
        } else {
            view.loadPreview(preview);
        }

        boolean removeAds = prefs.getBoolean("REMOVE_ADS_KEY", false);

        // Only a reward theme, with REMOVE_ADS_KEY false, shows the ad and returns here; the
        // download then continues from callReceiver.
        if (!removeAds) {
            if (theme.getRewardAd()) {
                view.setLoading(true);
                AndroidBridge.displayAd(activity.getActivity());
                return;
            }
        }

        startDownloadIfPossible();
    }

    private void initDependencies() {
        downloadQueue = CategoryThemeDatabase.getInstance(activity.getActivity()).getThemeDao();
        audioManager = (AudioManager) activity.getActivity().getSystemService(Context.AUDIO_SERVICE);
        prefs = PrefsManager.getInstance(activity.getActivity());
    }

    private void bindNextButton() {
        view.cvNext.setOnClickListener(this::onNextClicked);
    }

    /**
     * Repeats loadTheme's refresh and JSON build. For a same-package caller it saves the theme
     * name and music volume, logs the click, and returns a HomeActivity intent carrying the JSON
     * as ASSET_PATH, plus SHOW_AD for reward themes, as result data that is not started here.
     */
    private void onNextClicked(View v) {

        if (!activity.getActivity().isFinishing()) {

            ArrayList<Theme> list = new ArrayList<>();
            list.add(theme);

            activity.getActivity().updateDownloadState(list, 0);
            JSONObject themeJson = activity.getActivity().buildThemeJson(list, 0, false);

            if (themeJson != null) {
                try {
                    if (activity.getActivity().getCallingActivity() != null
                            && activity.getActivity().getCallingActivity().getPackageName().equals(activity.getActivity().getPackageName())) {

                        downloadQueue.insertDownloadedTheme(new ThemeDownloadedModel(theme.getId()));

                        prefs.putString("THEME_NAME", list.get(0).getThemeName());
                        prefs.putInt("AUDIO_PROGRESS", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

                        AnalyticsLogger.logThemeClicked(activity.getActivity(),
                                list.get(0).getId(),
                                list.get(0).getThemeName(),
                                categoryName);

                        Intent intent = new Intent(activity.getActivity(), HomeActivity.class);
                        intent.putExtra(AppConstants.ASSET_PATH, themeJson.toString());
                        intent.putExtra(AppConstants.SCREEN_NAME, "Home");

                        if (theme.getRewardAd()) {
                            intent.putExtra(AppConstants.SHOW_AD, true);
                        }

                        activity.getActivity().setResult(Activity.RESULT_OK, intent);
                        activity.getActivity().finish();
                    } else {
                        handleFailure();
                    }
                } catch (Exception e) {
                    handleFailure();
                }
            } else {
                handleFailure();
            }
        }
    }

    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AppConstants.REWARD_AD_ACTION);
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.getActivity().registerReceiver(callReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.getActivity().registerReceiver(callReceiver, filter);
        }
    }

    /**
     * Passes the theme id to the DAO's insertDownloadedTheme, then runs the usual readiness check.
     */
    public void markSkipped() {
        downloadQueue.insertDownloadedTheme(new ThemeDownloadedModel(theme.getId()));
        loadTheme();
    }

    @Override
    public void onDownloadStarted(File file, FileDownloadTask fileDownloadTask) {
        files.add(file);
        tasks.add(fileDownloadTask);
    }

    /**
     * Must run on the UI thread, which is why handleFailure posts it with runOnUiThread.
     */
    private void showError() {
        activity.getActivity().showCenteredToast(activity.getActivity().getString(R.string.error_occur), true);
    }
}
