/*
 * Drives an invite-and-earn screen that shows one reward theme, keeps it locked until the user
 * shares the app, and then downloads or applies it. start() shows the cached theme from the invite
 * file, then asks the server for the current theme and writes its JSON to that file.
 * loadSavedTheme() rebuilds the shared theme field from that file, and every other method reads
 * that field. Clicks from the view go to handleButtonClick: an invite tap sets isUnlocked, onPause
 * stores it as IS_UNLOCK, and a later banner tap runs downloadTheme. Started and saved downloads
 * are reported back through DownloadCallback, so cancelDownloads can stop tasks and remove files
 * that never finished saving.
 */
package com.jalsavan.tikbitz.activities.inviteEarn.core;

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
import com.jalsavan.tikbitz.model.referearn.Category;
import com.jalsavan.tikbitz.model.themes.Banner;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.retrofit.download.Download;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.FileDownloadTask;

import app.activity.BaseActivity;

import app.prefs.PrefsManager;
import app.prefs.ThemeDownloadedModel;

import app.reward.model.RewardModel;
import app.base.DownloadCallback;
import app.log.DebugLog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements DownloadCallback so the host's bulk theme download can report each started task and
 * each saved file back here.
 */
public class RewardPresenter implements DownloadCallback {

    private RewardModel host;
    private RewardView view;
    /**
     * start() passes the click subscription to its add() method, and disposeSubscription() calls its
     * dispose() method.
     */
    private CompositeDisposable disposable;
    /**
     * Set only by an invite tap while a theme is loaded, and cleared by onResume and
     * openReferAndEarn; onPause copies a true value into the IS_UNLOCK preference.
     */
    private boolean isUnlocked = false;
    private PrefsManager preferences;
    private ApiInterface apiService;
    /**
     * Rebuilt from the invite file by loadSavedTheme and null until that file exists; only
     * populateUI and the invite click check it for null before use.
     */
    private Theme theme;
    /**
     * Paired with fileDownloadTaskList: entry i of each comes from the same onDownloadStarted
     * call, and cancelDownloads relies on that pairing.
     */
    private List<File> myThemeFiles = new ArrayList<>();
    /**
     * Paths reported by onFileSaved; cancelDownloads keeps these files.
     */
    private List<String> savedFiles = new ArrayList<>();
    private List<FileDownloadTask> fileDownloadTaskList = new ArrayList<>();

    public RewardPresenter(RewardModel host, RewardView view, CompositeDisposable disposable) {
        this.host = host;
        this.view = view;
        this.disposable = disposable;
    }

    /**
     * Posts to the UI thread so callers on any thread can use it.
     */
    private void hideProgressDialog() {
        host.getActivity().runOnUiThread(() -> {
            view.hideDownload();
        });
    }

    /**
     * Runs on the calling thread; downloadThemeMedia wraps it in runOnUiThread, while initiateDownload
     * calls it directly from the click path.
     */
    private void showProgressDialog() {
        view.showDownloadProgress();
    }

    /**
     * Does nothing when no disposable was given or when it is already disposed.
     */
    public void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadAudioFile(String url) {
        // Offline this does nothing. Online, the file is saved in the THEMES_DIR folder of the app
        // files, named after the URL's file name with .mp3 appended.
        if (AppUtils.isNetworkAvailable(host.getActivity())) {
            FileDownloadTask downloadFile = new FileDownloadTask(host.getActivity(), new File(host.getActivity().getFilesDir(),
                    AppConstants.DATA_DIR), AppUtils.getFileNameFromUrl(url)
                    .concat(".mp3")) {
                @Override
                protected String doInBackground(String... params) {
                    // Runs downloadAssets on the worker thread before the audio download itself,
                    // so banner and cover downloads are requested first.
                    downloadAssets();
                    return super.doInBackground(params);
                }

                @Override
                protected void onPostExecute(String audioPath) {
                    super.onPostExecute(audioPath);
                    // An empty result means nothing was saved, so the audio path is left as it was
                    // and the progress view stays shown.
                    if (!TextUtils.isEmpty(audioPath)) {
                        theme.setAudioPath(audioPath);
                        hideProgressDialog();
                    }
                }
            };
            // THREAD_POOL_EXECUTOR lets this task run alongside the image tasks started by
            // downloadAssets instead of waiting in the serial AsyncTask queue.
            downloadFile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    /**
     * Null or error responses hide the progress view and show the error toast; otherwise the URL in
     * the response data goes to downloadAudioFile.
     */
    private void onAudioUrlReceived(Download responseResult) {
        if (responseResult != null && !responseResult.getIsError()) {
            String audioUrl = responseResult.getData().getUrl();
            downloadAudioFile(audioUrl);
        } else {
            showDownloadError();
        }
    }

    private void showDownloadError() {
        hideProgressDialog();
        host.getActivity().showCenteredToast(host.getActivity().getString(R.string.error_occur), true);
    }

    /**
     * Empty hook that start() calls once preferences and apiService are set.
     */
    public void setup() {
    }

    /**
     * Order matters: preferences and apiService must be assigned before the click handler and
     * getReferAndEarn, which both use them.
     */
    public void start() {
        preferences = PrefsManager.getInstance(host.getActivity());
        apiService = RetrofitProvider.createThemeService(ApiInterface.class);
        setup();
        disposable.add(subscribeToClicks());
        getReferAndEarn();
    }

    /**
     * Only the first theme of the first theme list is used. When its id differs from INVITE_DATE,
     * the old theme files are removed first. Its JSON is then written to the invite file and
     * reloaded, so loadSavedTheme sees the new id and clears IS_UNLOCK.
     */
    private void openReferAndEarn(Category category) {
        if (category != null) {
            Gson gson = new GsonBuilder().create();
            if (category.getData().getThemeList() != null && !category.getData().getThemeList().isEmpty()
                    && !category.getData().getThemeList().get(0).getThemes().isEmpty()) {
                if (!preferences.getString("INVITE_DATE", "").equals(category.getData().getThemeList().get(0).getThemes().get(0).getId()))
                    AppUtils.deleteThemeFiles(host.getActivity());
                String themeJson = gson.toJson(category.getData().getThemeList().get(0).getThemes().get(0));
                host.getActivity().appendLineToFile(themeJson, AppUtils.getInviteThemeFilePath(host.getActivity()));
                loadSavedTheme();
                isUnlocked = false;
                showThemeState();
            } else checkFileExist();
        }
    }

    /**
     * Video themes go to downloadThemeVideo. Other themes ask the server for the audio URL, and
     * the reply flows through onAudioUrlReceived and downloadAudioFile to hideProgressDialog. A failed
     * request hides the progress view and shows the error toast.
     */
    private void downloadThemeMedia() {

        // Posted to the UI thread because downloadThemeMedia is also reached from resetDownloads and
        // resumeQueue.
        host.getActivity().runOnUiThread(() -> showProgressDialog());
        if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
            host.getActivity().downloadThemeVideo(theme, true);
        } else {
            apiService
                    .getAssetAudioUrl(AppUtils.getCommonHeaders(host.getActivity()), theme.getAudioId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Download>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Download responseResult) {
                            onAudioUrlReceived(responseResult);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showDownloadError();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /*handle buttons' click event*/
    private void handleButtonClick(Integer viewId) throws Exception {
        // Receives view ids from the click stream; ids other than back, banner and invite have no
        // effect.
        switch (viewId) {
            case R.id.ivBack:
                host.getActivity().onBackPressed();
                break;

            case R.id.ivBanner:
                // The banner starts a download only once IS_UNLOCK is stored, and that happens in
                // onPause after an invite tap.
                if (preferences.getBoolean("IS_UNLOCK", false)) {
                    downloadTheme();
                }
                break;

            case R.id.tvInviteNow:
                if (theme != null) {
                    // Marks the unlock in memory only; onPause persists it.
                    isUnlocked = true;
                    AnalyticsLogger.logReferAndEarn(host.getActivity(), theme.getId(), theme.getThemeName());
                    AppUtils.shareText(host.getActivity(), host.getActivity().getString(R.string.share_app_message));
                }
                break;
        }
    }

    /**
     * Clears the in-memory flag and redraws from the stored IS_UNLOCK. An invite tap still counts
     * after returning, because onPause ran first and stored it.
     */
    public void onResume() {
        isUnlocked = false;
        showThemeState();
    }

    /**
     * Without the invite file, only the no-data view is shown. With it, locked or unlocked comes
     * from IS_UNLOCK, the layout is centred when REMOVE_ADS_KEY is set, and the theme views are
     * filled.
     */
    private void showThemeState() {
        File fileRefer2Earn = new File(AppUtils.getInviteThemeFilePath(host.getActivity()));
        if (fileRefer2Earn.exists()) {
            if (preferences.getBoolean("IS_UNLOCK", false)) {
                view.showUnlockedState();
            } else {
                view.showLockedState();
            }

            if (PrefsManager.getInstance(host.getActivity()).getBoolean("REMOVE_ADS_KEY", false)) {
                view.centerThemeLayout();
            }
            populateUI();
        } else {
            view.setNoConVisibility(View.VISIBLE);
            view.showNoDataText();
        }
    }

    /**
     * Without storage permission, this requests it with request code 39 and stops. Otherwise it
     * recomputes the banner path and refreshes the download state. A downloaded theme is returned
     * to the caller as JSON; any other theme starts downloading.
     */
    private void downloadTheme() {
        if (AppUtils.hasStoragePermission(host.getActivity())) {
            // Banner source priority: the cover image looked up by name; otherwise the video
            // thumbnail or the first banner URL, each with webpKey removed, looked up under the
            // theme id folder.
            if (TextUtils.isEmpty(theme.getCoverPageImage())) {
                if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                    theme.setBannerPath(AppUtils.findFileCreatingDir(host.getActivity(), AppUtils.getFileNameFromUrl(theme.getVideos().getVideoThumbNail().replace(host.getActivity().webpKey, "")), theme.getId()));
                } else {
                    theme.setBannerPath(AppUtils.findFileCreatingDir(host.getActivity(), AppUtils.getFileNameFromUrl(AppUtils.getThemeBanners(theme).get(0).getUrl().replace(host.getActivity().webpKey, "")), theme.getId()));
                }
            } else
                theme.setBannerPath(AppUtils.findFileByName(host.getActivity(), AppUtils.getFileNameFromUrl(theme.getCoverPageImage())));

            host.getActivity().updateThemeDownloadState(theme);
            if (theme.isDownloaded()) {
                ArrayList<Theme> themeArrayList = new ArrayList<>();
                themeArrayList.add(theme);
                JSONObject themeJson = host.getActivity().buildThemeJson(themeArrayList, 0, true);
                try {
                    // The theme id is recorded as downloaded before the result is set. Any
                    // exception in this block skips setResult and finish, leaving the screen open.
                    CategoryThemeDatabase.getInstance(host.getActivity()).getThemeDao().insertDownloadedTheme(new ThemeDownloadedModel(theme.getId()));
                    AudioManager audioManager = (AudioManager) host.getActivity().getSystemService(Context.AUDIO_SERVICE);
                    preferences.putString("THEME_NAME", theme.getThemeName());
                    // Saves the current music stream volume under AUDIO_PROGRESS, beside the theme
                    // name.
                    preferences.putInt("AUDIO_PROGRESS", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                    // Reuses the launching intent as the result, adding the theme JSON and a flag
                    // marking it as coming from this screen.
                    Intent intent = host.getActivity().getIntent();
                    intent.putExtra(AppConstants.RESPONSE_STRING, themeJson.toString());
                    intent.putExtra(AppConstants.IS_INVITE_EARN, true);
                    host.getActivity().setResult(Activity.RESULT_OK, intent);
                    host.getActivity().finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                initiateDownload();
            }
        } else {
            ActivityCompat.requestPermissions(host.getActivity(), AppUtils.getStoragePermissions(host.getActivity()), 39);
        }
    }

    /**
     * When audio and theme files both exist, only the progress view is hidden. Offline, a
     * connection dialog is shown. Otherwise assets start downloading; if BaseActivity has not
     * loaded assets yet, fetchAssetConfiguration is called, and if it has, pending downloads are checked.
     */
    private void initiateDownload() {
        // Check if theme audio is already downloaded
        if (host.getActivity().hasSoundFile(theme.getAudioId()) && host.getActivity().isThemeDownloaded(theme, true))
            hideProgressDialog();
        else if (AppUtils.isNetworkAvailable(host.getActivity())) {
            showProgressDialog();
            downloadAssets();
            if (!BaseActivity.assetsLoaded) {
                host.getActivity().fetchAssetConfiguration();
            } else
                fetchPendingDownloads();
        } else {
            DialogFactory.showInternetConnectionDialog(host.getActivity());
        }
    }

    /**
     * If any theme row is marked not downloaded, the host downloads them all with this presenter
     * as callback. With none pending, this theme's audio or video is fetched directly.
     */
    private void fetchPendingDownloads() {
        if (CategoryThemeDatabase.getInstance(host.getActivity()).getThemeDao().getItemsByFlag(false).size() != 0)
            host.getActivity().downloadPendingAssets(this);
        else downloadThemeMedia();
    }

    /**
     * Starts image downloads without waiting for them, and may run on a worker thread when called
     * from the audio task. The cover goes to COVER_DIR and the theme's id folder is created. Video
     * themes without a cover then get their thumbnail; other themes get every banner.
     */
    private void downloadAssets() {
        if (!TextUtils.isEmpty(theme.getCoverPageImage())) {
            List<String> coverUrls = new ArrayList<>();
            coverUrls.add(theme.getCoverPageImage());
            // BatchDownloadTask is an inner class of the host activity, hence the qualified new.
            // The URLs are wrapped in a String[][] so the varargs parameter receives one array.
            host.getActivity().new BatchDownloadTask(host.getActivity().getFilesDir() + File.separator + AppConstants.MEDIA_FILES_DIR).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[][]{coverUrls.toArray(new String[0])});
        }
        File file = new File(host.getActivity().getFilesDir() + File.separator + AppConstants.DATA_DIR + File.separator + theme.getId());
        // The result of mkdirs is ignored; a failure surfaces only when files are written into the
        // folder.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
            if (TextUtils.isEmpty(theme.getCoverPageImage())) {
                host.getActivity().downloadIconFile(host.getActivity(), theme.getVideos().getVideoThumbNail(), host.getActivity().getFilesDir() + File.separator + AppConstants.DATA_DIR + File.separator + theme.getId(), AppUtils.getFileNameFromUrl(theme.getVideos().getVideoThumbNail()));
            }

        } else {
            // listFiles returns null when the path is not a readable directory, so that case also
            // triggers a fresh banner download.
            if (file.listFiles() == null || !host.getActivity().isThemeDownloaded(theme, true)) {
                host.getActivity().deleteRecursively(file.getPath());
                for (Banner banner : AppUtils.getThemeBanners(theme)) {
                    host.getActivity().downloadIconFile(host.getActivity(), banner.getUrl(), host.getActivity().getFilesDir() + File.separator + AppConstants.DATA_DIR + File.separator + theme.getId(), AppUtils.getFileNameFromUrl(banner.getUrl()));
                }

            }
        }
    }

    /**
     * The cached theme is shown first. Only when online and when the launching intent carries the
     * isIcon extra is the current theme fetched. A failed or error reply falls back to
     * checkFileExist, so the cached theme stays shown.
     */
    private void getReferAndEarn() {
        checkFileExist();
        loadSavedTheme();
        if (!AppUtils.isNetworkAvailable(host.getActivity())) {
            return;
        }
        // The extra is looked up by the text of the isIcon string resource, not by a constant key.
        if (host.getActivity().getIntent().hasExtra(host.getActivity().getString(R.string.isIcon))) {
            apiService
                    .getReferAndEarn(AppUtils.getCommonHeaders(host.getActivity()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Category>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Category responseResult) {
                            if (responseResult == null || responseResult.getIsError()) {
                                checkFileExist();
                            } else
                                openReferAndEarn(responseResult);
                        }

                        @Override
                        public void onError(Throwable e) {
                            checkFileExist();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * The no-data view appears only when there is no theme in memory and no invite file, and its
     * text appears only when online. loadSavedTheme runs either way and does nothing without the
     * file.
     */
    private void checkFileExist() {
        File fileRefer2Earn = new File(AppUtils.getInviteThemeFilePath(host.getActivity()));
        if (theme == null && !fileRefer2Earn.exists()) {
            view.setNoConVisibility(View.VISIBLE);
            if (AppUtils.isNetworkAvailable(host.getActivity()))
                view.showNoDataText();
        }
        loadSavedTheme();
    }

    /**
     * imagePath stays empty whenever the banner path has to be computed here, so the view then
     * loads from the theme itself. Example: an empty banner path gets set from the cover, but
     * imagePath is still empty and loadThemeImage is used. Only a path that was already set goes
     * to loadBanner.
     */
    private void populateUI() {
        if (theme != null) {
            String imagePath = "";
            if (TextUtils.isEmpty(theme.getBannerPath())) {
                if (TextUtils.isEmpty(theme.getCoverPageImage())) {
                    if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                        theme.setBannerPath(AppUtils.findFileCreatingDir(host.getActivity(), AppUtils.getFileNameFromUrl(theme.getVideos().getVideoThumbNail().replace(host.getActivity().webpKey, "")), theme.getId()));
                    } else {
                        theme.setBannerPath(AppUtils.findFileCreatingDir(host.getActivity(), AppUtils.getFileNameFromUrl(AppUtils.getThemeBanners(theme).get(0).getUrl().replace(host.getActivity().webpKey, "")), theme.getId()));
                    }
                } else {
                    theme.setBannerPath(AppUtils.findFileByName(host.getActivity(), AppUtils.getFileNameFromUrl(theme.getCoverPageImage())));
                }
            } else imagePath = theme.getBannerPath();

            if (TextUtils.isEmpty(imagePath)) {
                view.loadThemeImage(theme);
            } else {
                view.loadBanner(imagePath);
            }

            view.setThemeName(theme.getThemeName());
            view.updatePlayIcon(theme);
        }
    }

    private Disposable subscribeToClicks() {
        // Each click value from the view's stream is passed to handleButtonClick through subscribe. The
        // returned handle is what start() gives to the disposable.
        return view.getClicks().subscribe(this::handleButtonClick);
    }

    /**
     * Rebuilds theme from the file's JSON on every call, so in-memory changes such as a saved
     * audio path are replaced.
     */
    private void loadSavedTheme() {
        File fileRefer2Earn = new File(AppUtils.getInviteThemeFilePath(host.getActivity()));
        Gson gson;
        if (fileRefer2Earn.exists()) {
            view.setNoConVisibility(View.GONE);
            gson = new Gson();
            String json = AppUtils.readFileAsString(AppUtils.getInviteThemeFilePath(host.getActivity()));
            theme = gson.fromJson(json,
                    Theme.class);
            if (TextUtils.isEmpty(theme.getCoverPageImage())) {

                if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                    theme.setBannerPath(AppUtils.findFileCreatingDir(host.getActivity(), AppUtils.getFileNameFromUrl(theme.getVideos().getVideoThumbNail().replace(host.getActivity().webpKey, "")), theme.getId()));
                } else {
                    theme.setBannerPath(AppUtils.findFileCreatingDir(host.getActivity(), AppUtils.getFileNameFromUrl(AppUtils.getThemeBanners(theme).get(0).getUrl().replace(host.getActivity().webpKey, "")), theme.getId()));
                }
            } else
                theme.setBannerPath(AppUtils.findFileByName(host.getActivity(), AppUtils.getFileNameFromUrl(theme.getCoverPageImage())));

            // Video themes get their state from updateThemeDownloadState. Other themes count as
            // downloaded only when both audio and theme files exist, and then take the host's
            // matchedPath as their audio path.
            if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                host.getActivity().updateThemeDownloadState(theme);
            } else if (host.getActivity().hasSoundFile(theme.getAudioId()) && host.getActivity().isThemeDownloaded(theme, true)) {
                theme.setDownloaded(true);
                theme.setAudioPath(host.getActivity().matchedPath);
            } else
                theme.setDownloaded(false);
            // A theme id different from INVITE_DATE clears the saved unlock and stores the new id.
            // Example: stored 12 and file 13 sets IS_UNLOCK to false and INVITE_DATE to 13.
            if (!preferences.getString("INVITE_DATE", "").equals(theme.getId())) {
                preferences.putBoolean("IS_UNLOCK", false);
                preferences.putString("INVITE_DATE", theme.getId());
            }
            // An empty banner path means no local image was found, so the asset downloads are
            // started.
            if (TextUtils.isEmpty(theme.getBannerPath()))
                downloadAssets();
        }
    }

    /**
     * Stores a pending unlock before cancelling downloads, so the reward survives the pause while
     * unfinished files are removed.
     */
    public void onPause() {
        if (isUnlocked)
            preferences.putBoolean("IS_UNLOCK", true);

        cancelDownloads();
    }

    /**
     * Acts only while AppConstants.isDownloading is set and some task has been recorded. Each
     * task not yet cancelled is cancelled, and its file is deleted unless onFileSaved reported it.
     * Deleting the parent folder succeeds only if that folder is then empty.
     */
    public void cancelDownloads() {
        DebugLog.log("downloading", "stop");
        if (AppConstants.isDownloading && !fileDownloadTaskList.isEmpty() && !myThemeFiles.isEmpty()) {
            DebugLog.log("downloading", "stopscreen");
            for (int i = 0; i < fileDownloadTaskList.size(); i++) {
                if (!fileDownloadTaskList.get(i).isCancelled()) {
                    fileDownloadTaskList.get(i).cancel(true);
                    if (!savedFiles.contains(myThemeFiles.get(i).getPath()) && myThemeFiles.get(i).exists()) {
                        myThemeFiles.get(i).delete();
                        myThemeFiles.get(i).getParentFile().delete();
                    }
                }
            }
        }
    }

    @Override
    public void onDownloadStarted(File currentFile, FileDownloadTask task) {
        // Both lists grow in the same call, which keeps their indices paired for cancelDownloads.
        myThemeFiles.add(currentFile);
        fileDownloadTaskList.add(task);
    }

    public void onAudioSaved() {
        // Hides the progress view through the UI thread, so it works from any thread.
        hideProgressDialog();
    }

    public void showMessage(String message) {
        // Shows the given text as the download percentage.
        view.setPercentText(message);
    }

    @Override
    public void onFileSaved(File currentFile) {
        // Marks this path as complete so cancelDownloads will not delete it.
        savedFiles.add(currentFile.getPath());
    }

    public void resumeQueue() {
        // Re-runs the pending-download check: the host downloads remaining themes, or this theme's
        // own media is fetched.
        fetchPendingDownloads();
    }

    public void resetDownloads() {
        // Forgets all tracked tasks and files, so a later cancelDownloads deletes none of them,
        // then fetches this theme's audio or video.
        savedFiles.clear();
        myThemeFiles.clear();
        fileDownloadTaskList.clear();
        downloadThemeMedia();
    }
}
