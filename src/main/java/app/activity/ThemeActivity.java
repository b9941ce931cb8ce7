/*
 * Manages theme assets stored in the app's files directory: it downloads theme images, asset
 * packs, videos and audio, then inspects those folders to decide whether each Theme is complete
 * and to build the JSON that describes it. Downloads run on AsyncTask workers or FileDownloadTask
 * instances. They report back through empty hook methods such as onDownloadComplete,
 * onAllDownloadsDone, onDownloadProgress, onFfmpegFinished and onProgressText, which subclasses
 * override. The checks hasAudioFile and hasSoundFile return the path they find through the shared
 * matchedPath field, so callers must read it right after the check. It also loads and caches
 * native ads, schedules DownloadAssetService jobs, and listens for connectivity and asset
 * broadcasts between onCreate and onDestroy.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.themes.Banner;
import com.jalsavan.tikbitz.model.themes.ImageTransitions;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.retrofit.download.Download;
import com.jalsavan.tikbitz.service.DownloadAssetService;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import app.dialog.AnalyticsLogger;
import app.dialog.AppConstants;
import app.dialog.FileDownloadTask;
import app.dialog.FileStorage;
import app.dialog.AppUtils;
import app.prefs.DataStore;
import app.prefs.EditItem;
import app.prefs.PrefsManager;

import app.log.DebugLog;

import callback.BasePresenter;
import app.base.DownloadCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeActivity extends BaseActivity {



    /**
     * Written asynchronously by downloadIconFile once its download finishes on the main thread;
     * until then it keeps its previous value, which is empty at start.
     */
    public String iconPath = "";
    JobScheduler jobScheduler;

    /**
     * These key fields are the JSON property names written by buildThemeJson and buildPathJson.
     * webpKey also serves as the file-suffix test and as the text replaced when a file is
     * converted to JPEG.
     */
    public String particlePathKey = "particlePath";
    public String equalizerPathKey = "equalizerPath";
    public String framePathKey = "framePath";
    public String overlayPathKey = "overlayPath";
    public String transitionPathKey = "transitionPath";
    public String effectPathKey = "effectPath";
    public String removeWaterMarkKey = "removeWaterMark";
    public String isVideoSupportKey = "isVideoSupport";
    public String videoThemeKey = "videoTheme";
    public String pathKey = "path";
    public String isReloadKey = "isReload";
    public String webpKey = "webp";
    public String videoTextKey = "videoText";
    public String maskingKey = "masking";



    /**
     * Out-value of hasAudioFile and hasSoundFile: the path of the first file found for the id.
     * Callers read it right after a true result, before any later check overwrites it; a failed
     * check leaves the old value in place.
     */
    public String matchedPath;
    /**
     * completedCount counts successful asset downloads started by downloadPendingAssets, and
     * onAllDownloadsDone fires once it reaches totalCount, the number of pending items counted at
     * the start.
     */
    private int completedCount;
    private int totalCount;

    /**
     * Its background thread only creates one DownloadTask per URL, and each constructor starts its
     * own DownloadWorker, so this task returns without waiting for any file. folder is passed
     * unchanged to every DownloadTask as its target folder.
     */
    @SuppressLint("StaticFieldLeak")
    public class BatchDownloadTask extends AsyncTask<String[], Void, Void> {

        String folder = "";

        public BatchDownloadTask(String folder) {
            this.folder = folder;
        }

        @Override
        protected Void doInBackground(String[]... params) {
            // params[0] is the single URL array passed to execute; any further arrays are ignored.
            String[] themeLst = params[0];
            for (String theme : themeLst) {
                new DownloadTask(theme, folder);
            }
            return null;
        }
    }

    /**
     * Saves the icon at params[0] under filesDir/catIcon, named after the URL's file name, where
     * getCatIconPath later looks it up. downloadIconFile starts its own pooled task, so this
     * background thread only launches it.
     */
    @SuppressLint("StaticFieldLeak")
    public class IconLoadTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {

            downloadIconFile(ThemeActivity.this, params[0], getFilesDir() + File.separator + "catIcon", AppUtils.getFileNameFromUrl(params[0]));
            return null;
        }
    }

    /**
     * The work starts in the constructor: creating an instance immediately executes a
     * DownloadWorker, and no handle to that work is kept.
     */
    public class DownloadTask {

        private String folderName = null;
        private String url = "", fileName;

        public DownloadTask(String url, String folderName) {
            this.folderName = folderName;
            this.url = url;
            // The file name taken from the URL is used unchanged as the saved name, and later
            // serves as the prefix that isThemeDownloaded and buildThemeJson match against.
            fileName = AppUtils.getFileNameFromUrl(url);
            DebugLog.log("DownloadTask",fileName);
            // execute() without an executor uses AsyncTask's default serial executor, so the
            // workers of one batch download one after another rather than in parallel.
            new ThemeActivity.DownloadTask.DownloadWorker().execute();
        }

        @SuppressLint("StaticFieldLeak")
        private class DownloadWorker extends AsyncTask<Void, Void, Void> {
            /**
             * Set on the background thread and read in onPostExecute, which uses it to choose
             * between deleting the partial file and calling onDownloadComplete.
             */
            private boolean failed = false;

            File downloadFile, fileDirectory = null;

            @Override
            protected Void doInBackground(Void... params) {

                HttpURLConnection connection = null;
                try {
                    URL url = new URL(ThemeActivity.DownloadTask.this.url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    // log unexpected responses
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        DebugLog.log("DownloadTask","Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
                    }
                    // Allow overwriting an existing file when retrying.
                    File fileDir = new File(getFilesDir() + File.separator + AppConstants.FILES_FOLDER);
                    // mkdir creates only the last level; its parent, getFilesDir(), always exists
                    // for the app.
                    if (!fileDir.exists()) fileDir.mkdir();



                    // folderName is either the full path of the MEDIA_FILES_DIR folder, compared
                    // case-insensitively, which selects that folder directly, or a relative name
                    // placed under FILES_FOLDER. For example, a theme id "42" becomes
                    // filesDir/FILES_FOLDER/42, the folder that isThemeDownloaded inspects.
                    if (ThemeActivity.DownloadTask.this.folderName.equalsIgnoreCase(getFilesDir() + File.separator + AppConstants.MEDIA_FILES_DIR)) {
                        fileDirectory = new File(getFilesDir() + File.separator + AppConstants.MEDIA_FILES_DIR);
                    } else {
                        fileDirectory = new File(fileDir.getPath(), ThemeActivity.DownloadTask.this.folderName);
                    }
                    // mkdirs is used so that nested relative folder names are created in full.
                    if (!fileDirectory.exists()) fileDirectory.mkdirs();

                    downloadFile = new File(fileDirectory, fileName);
                    // A leftover file from an earlier attempt is replaced rather than appended to.
                    if (downloadFile.exists())
                        downloadFile.delete();
                    downloadFile.createNewFile();

                    // For response codes of 400 and above, HttpURLConnection.getInputStream
                    // throws, so such downloads reach the outer catch and are marked failed. Other
                    // non-200 codes are only logged above, and their body is saved.
                    InputStream in = connection.getInputStream();
                    FileOutputStream out = new FileOutputStream(downloadFile);
                    byte data[] = new byte[1024];
                    int count;
                    try {
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((count = in.read(data)) != -1) {
                            out.write(data, 0, count);
                        }
                    } catch (Exception e) {
                        // A read error mid-stream marks the download failed but still falls
                        // through to closing both streams.
                        this.failed = true;
                    }
                    out.close();
                    in.close();

                    // A file whose name ends in "webp" is replaced by a JPEG copy; for example,
                    // "a1.webp" ends up as "a1.jpg". Matching code strips ".webp" from URL names,
                    // so the converted file still matches its banner.
                    if (downloadFile.getName().endsWith(webpKey)) {
                        convertWebpToJpg(downloadFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any other error, such as a bad URL, a failed connect or failed file
                    // creation, also marks the download failed.
                    this.failed = true;
                } finally {
                    if (connection != null) connection.disconnect();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // onPostExecute runs on the main thread, so onDownloadComplete overrides may touch
                // views. On failure the partly written file is removed, so later prefix checks do
                // not find it.
                if (this.failed) {
                    //Download fail
                    if (downloadFile != null && downloadFile.exists())
                        downloadFile.delete();
                } else {
                    onDownloadComplete();

                }
            }

        }
    }


    /**
     * Decodes the bitmap first, then deletes the source, then writes a quality-100 JPEG beside it
     * with every "webp" in the name replaced by "jpg". The decode must come before the delete
     * because the bitmap is read from that same file; a file that cannot be decoded throws, so
     * its download is marked failed.
     */
    private void convertWebpToJpg(File webpFile) throws IOException {

        Bitmap bmp = BitmapFactory.decodeFile(webpFile.getPath());
        if (bmp == null) throw new IOException("Cannot decode " + webpFile);
        File webpBmpPath = null;
        if (webpFile.exists())
            webpFile.delete();
        try {
            webpBmpPath = new File(webpFile.getParentFile(), webpFile.getName().replace(webpKey, "jpg"));
            FileOutputStream webpFos = new FileOutputStream(webpBmpPath);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, webpFos);
            webpFos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a completed file download.
     *
     */
    public void onDownloadComplete() {

    }


    /**
     * Starts a download for every DataStore asset not yet downloaded, using the asset name both as
     * the asset type and as the folder prefix. totalCount is set to the item count so the completion
     * callbacks know when all items are done. The extra File argument is the asset currently found
     * for that key by getThemeFilePath, which is removed once the new one arrives.
     * getItemsByFlag(false) is queried again on every use, so the loop relies on it returning the
     * same items in the same order.
     */
    public void downloadPendingAssets(DownloadCallback callback) {
        DataStore dao = CategoryThemeDatabase.getInstance(this).getThemeDao();
        completedCount = 0;
        totalCount = dao.getItemsByFlag(false).size();
        for (int i = 0; i < totalCount; i++) {
            downloadThemeItem(callback, dao.getItemsByFlag(false), dao.getItem(dao.getItemsByFlag(false).get(i).getAssetName()), dao.getItemsByFlag(false).get(i).getAssetName(),
                    new File(getThemeFilePath(dao.getItemsByFlag(false).get(i).getAssetName())), dao);
        }
    }

    /**
     * Only assets whose isDownloaded() is false are downloaded; downloaded ones are skipped and add
     * nothing to completedCount. The file goes to ASSET_DIR/<name><NAME_SEPARATOR><version>, named
     * from the asset's URL, which is also the download source. getThemeFilePath later finds this
     * folder by its name prefix.
     */
    @SuppressLint("StaticFieldLeak")
    private void downloadThemeItem(DownloadCallback callback, List<EditItem> list, EditItem asset, String assetName, File oldAssetFile, DataStore dao) {
        if (!asset.isDownloaded()) {
            FileDownloadTask task = new FileDownloadTask(ThemeActivity.this,
                    new File(getFilesDir() + File.separator + AppConstants.ASSET_DIR,
                            assetName.concat(AppConstants.NAME_SEPARATOR).concat(String.valueOf(asset.getAssetVersion()))),
                    AppUtils.getFileNameFromUrl(asset.getAssetUrl())) {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // A non-empty result means success. The static flag for the type and the
                    // DataStore flag for the key are both set to true, and from then on
                    // buildPathJson reports isReload true for this type.
                    if (!TextUtils.isEmpty(result)) {
                        markTypeDownloaded(assetName);
                        dao.updateAssetDownloaded(true, assetName);
                        completedCount++;
                        DebugLog.log("count", completedCount + ":" + totalCount);
                        if (oldAssetFile != null && oldAssetFile.exists()) {
                            deleteRecursively(oldAssetFile.getPath());
                        }
                        // With three pending items, for example, the third success makes
                        // completedCount 3 >= totalCount 3 and fires onAllDownloadsDone; each call
                        // of downloadPendingAssets starts the counter again at 0.
                        if (completedCount >= totalCount) {
                            onAllDownloadsDone();
                        }
                    } else {
                        // A failed item also calls onAllDownloadsDone at once, so that hook may
                        // fire before the other items finish, and may fire more than once.
                        onAllDownloadsDone();
                    }
                }

                @Override
                protected void onProgressUpdate(String... progress) {
                    super.onProgressUpdate(progress);
                    // The progress text has the form "<key> : <percent>%", for example "<key> :
                    // 40%" at 40 percent.
                    String body = assetName.concat(" : ") + progress[0] + "%";
                    onDownloadProgress(body);
                }
            };
            task.setDownloadCallback(callback);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, asset.getAssetUrl());
        }
    }

    public void onAllDownloadsDone() {
    }

    public void onDownloadProgress(String body) {
    }


    /**
     * Runs the FFmpeg arguments asynchronously. Success and failure both end in onFfmpegFinished,
     * so that hook only signals that processing stopped, not that the output file exists.
     */
    private void runFfmpegCommand(String[] command) {
        new FFmpegAsyncUtils().setCallback(new FFmpegExecuteCallback() {
            @Override
            public void onFFmpegSucceed(String message) {
                onFfmpegFinished();
            }

            @Override
            public void onFFmpegFailed(String message) {
                onFfmpegFinished();
            }

            @Override
            public void onFFmpegStart() {

            }

            @Override
            public void onFFmpegCancel() {

            }

            @Override
            public void onFFmpegProgress(Integer progress) {

            }
        }).execute(command);
    }

    public void onFfmpegFinished() {
    }


    public void onProgressText(String text) {
    }

    /**
     * Maps an asset type key, compared case-insensitively, to its static downloaded flag in
     * AppConstants; any other key yields true.
     */
    private boolean getTypeFlag(String key) {
        if (key.equalsIgnoreCase(AppConstants.PARTICLE_TYPE))
            return AppConstants.PARTICLE_DOWNLOADED;
        else if (key.equalsIgnoreCase(AppConstants.EQUALIZER_TYPE))
            return AppConstants.EQUALIZER_DOWNLOADED;
        else if (key.equalsIgnoreCase(AppConstants.OVERLAY_TYPE))
            return AppConstants.OVERLAY_DOWNLOADED;
        else if (key.equalsIgnoreCase(AppConstants.FRAME_TYPE))
            return AppConstants.FRAME_DOWNLOADED;
        else if (key.equalsIgnoreCase(AppConstants.EFFECT_TYPE))
            return AppConstants.EFFECT_DOWNLOADED;
        else if (key.equalsIgnoreCase(AppConstants.TRANSITION_TYPE))
            return AppConstants.TRANSITION_DOWNLOADED;
        return true;
    }

    /**
     * Sets the matching static flag, which stays set for the life of the process across activity
     * instances; an unknown key changes nothing.
     */
    private void markTypeDownloaded(String key) {
        if (key.equalsIgnoreCase(AppConstants.PARTICLE_TYPE))
            AppConstants.PARTICLE_DOWNLOADED = true;
        else if (key.equalsIgnoreCase(AppConstants.EQUALIZER_TYPE))
            AppConstants.EQUALIZER_DOWNLOADED = true;
        else if (key.equalsIgnoreCase(AppConstants.OVERLAY_TYPE))
            AppConstants.OVERLAY_DOWNLOADED = true;
        else if (key.equalsIgnoreCase(AppConstants.FRAME_TYPE))
            AppConstants.FRAME_DOWNLOADED = true;
        else if (key.equalsIgnoreCase(AppConstants.EFFECT_TYPE))
            AppConstants.EFFECT_DOWNLOADED = true;
        else if (key.equalsIgnoreCase(AppConstants.TRANSITION_TYPE))
            AppConstants.TRANSITION_DOWNLOADED = true;
    }

    /**
     * Runs on THREAD_POOL_EXECUTOR, so it proceeds in parallel instead of queuing behind serial
     * tasks. The resulting path, or whatever FileDownloadTask returns on failure, is stored in
     * iconPath on the main thread.
     */
    public void downloadIconFile(Context context, String url, String folder, String fileName) {

        new FileDownloadTask(context, new File(folder), fileName) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                iconPath = result;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * Looks for an exact file-name match in filesDir/catIcon, where IconLoadTask saves icons under
     * their URL file name. Returns an empty string when the folder is missing or no file matches.
     */
    public String getCatIconPath(Context context, String title) {
        File file = new File(context.getFilesDir() + File.separator + "catIcon");
        if (file.exists() && file.listFiles() != null) {
            for (File icon : file.listFiles()) {
                if (icon.getName().equals(title)) {
                    return icon.getPath();
                }
            }
        }
        return "";
    }

    /**
     * For the particle type, for example, this yields an object with path set to the first file in
     * its asset folder (or empty) and isReload set to the value of PARTICLE_DOWNLOADED.
     */
    public JSONObject buildPathJson(String key) {
        JSONObject pathObj = new JSONObject();
        try {
            pathObj.put(pathKey, getThemeFilePath(key));
            pathObj.put(isReloadKey, getTypeFlag(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return pathObj;
    }

    /**
     * Scans ASSET_DIR for the first subfolder whose name starts with key and returns the first
     * file inside it. listFiles gives no defined order, so when several folders or files match,
     * which one is chosen is not fixed. Returns empty when nothing matches.
     */
    public String getThemeFilePath(String key) {
        File dir = new File(getFilesDir(), AppConstants.ASSET_DIR);
        if (dir.exists()) {
            File[] fileLst = dir.listFiles();
            if (fileLst != null && fileLst.length > 0) {
                for (File file : fileLst) {
                    if (file.getName().startsWith(key)) {
                        File[] folderFiles = file.listFiles();
                        if (folderFiles != null && folderFiles.length > 0) {
                            return folderFiles[0].getPath();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * nextInt(max - min + 1) returns 0..max, so with 12 cached ads max is 11 and the index falls
     * in 0..11. The only caller uses it when the cache holds at least 10 ads; an empty cache would
     * make nextInt(0) throw IllegalArgumentException.
     */
    public int randomAdIndex() {
        int min = 0;
        int max = AppConstants.NATIVE_AD_CACHE.size() - 1;
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Looks in FILES_FOLDER/<id>, or in DATA_DIR/<id> when isSound is true. For each banner it
     * counts the non-empty files whose name starts with the banner's URL file name minus ".webp".
     * It returns true only when that count equals the number of banners. For example, 3 banners
     * with 3 matching non-zero files give true, while a zero-length file for one of them gives 2
     * and false. A missing or empty folder, or a theme with no banners, gives false.
     */
    public boolean isThemeDownloaded(Theme theme, boolean isSound) {
        File dir = new File(getFilesDir() + File.separator + AppConstants.FILES_FOLDER + File.separator + theme.getId());
        if (isSound)
            dir = new File(getFilesDir() + File.separator + AppConstants.DATA_DIR + File.separator + theme.getId());
        File[] imageLst = null;
        // Any exception from these file checks is swallowed, leaving imageLst null and the result
        // false.
        try {
            if (dir.exists() && dir.listFiles() != null && dir.listFiles().length > 0)
                imageLst = dir.listFiles();
        } catch (Exception ignored) {
        }
        if (imageLst == null)
            return false;

        List<Banner> imageList = AppUtils.getThemeBanners(theme);
        if (imageList != null && !imageList.isEmpty()) {
            int successCount = 0;
            for (Banner imageUrl : imageList) {
                for (File file : imageLst) {
                    // Stripping ".webp" lets the JPEG written by convertWebpToJpg still match its
                    // banner's prefix.
                    if (file.length() != 0 && file.getName().startsWith(AppUtils.getFileNameFromUrl(imageUrl.getUrl()).replace(".".concat(webpKey), ""))) {
                        successCount++;
                    }
                }
            }
            return successCount == imageList.size();
        }
        return false;
    }

    /**
     * Creates AUDIO_DIR if missing, then returns true for the first file whose name starts with id
     * and stores that file's path in matchedPath. With no match it returns false and leaves
     * matchedPath unchanged.
     */
    public boolean hasAudioFile(String id) {
        File dir = new File(getFilesDir(), AppConstants.AUDIO_DIR);
        if (!dir.exists()) dir.mkdirs();
        if (dir.exists() && dir.listFiles() != null) {
            File[] audioList = dir.listFiles();
            if (audioList != null && audioList.length > 0) {
                for (File file : audioList) {
                    if (file.getName().startsWith(id)) {
                        matchedPath = file.getPath();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Performs the same prefix lookup in DATA_DIR, the folder used by downloads made with isSound
     * true, and also writes matchedPath.
     */
    public boolean hasSoundFile(String id) {
        File dir = new File(getFilesDir(), AppConstants.DATA_DIR);
        if (!dir.exists()) dir.mkdirs();
        if (dir.exists() && dir.listFiles() != null) {
            File[] audioList = dir.listFiles();
            if (audioList != null && audioList.length > 0) {
                for (File file : audioList) {
                    if (file.getName().startsWith(id)) {
                        matchedPath = file.getPath();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Describes the theme at position as a JSONObject holding its media paths, effect keys,
     * per-type asset paths and preference values. For non-video themes it returns null when the
     * download folder is missing or empty, or when audioPath is empty, so the download state must
     * have been computed first. Video themes always proceed. Any exception while building,
     * including an empty tag list reaching get(0), is logged and also yields null.
     */
    public JSONObject buildThemeJson(ArrayList<Theme> finalThemes, int position, boolean isSound) {
        File folder = new File(getFilesDir() + File.separator + AppConstants.FILES_FOLDER + File.separator + finalThemes.get(position).getId());
        if (isSound)
            folder = new File(getFilesDir() + File.separator + AppConstants.DATA_DIR + File.separator + finalThemes.get(position).getId());

        File[] imageLst = null;
        if (folder.exists() && folder.listFiles() != null && folder.listFiles().length > 0)
            imageLst = folder.listFiles();

        if ((imageLst == null || imageLst.length <= 0 || TextUtils.isEmpty(finalThemes.get(position).getAudioPath())) && !finalThemes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
            return null;
        }
        JSONObject themeObj = new JSONObject();
        try {
            JSONArray imageArr = new JSONArray();
            // Each banner adds one entry per file whose name starts with its URL file name minus
            // ".webp", so the image list follows the theme's banner order rather than the folder
            // listing. Video themes get an empty image list.
            if (imageLst != null && !finalThemes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                for (Banner banner : AppUtils.getThemeBanners(finalThemes.get(position))) {
                    for (File img : imageLst) {
                        if (img.getName().startsWith(AppUtils.getFileNameFromUrl(banner.getUrl()).replace(".".concat(webpKey), ""))) {
                            JSONObject imageData = buildImageJson(img.getPath(), banner.getText(), banner.getX(), banner.getY(), banner.getFont(), String.valueOf(banner.gettSize()), banner.gettColor());
                            imageArr.put(imageData);
                        }
                    }
                }
            }

            themeObj.put(AppConstants.ID_KEY, finalThemes.get(position).getId());
            // videoTheme is stored as the string "true" or "false", not as a JSON boolean.
            themeObj.put(videoThemeKey, String.valueOf(finalThemes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)));
            // Video themes take their audio from videoAudioPath, which updateVideoDownloadState
            // sets to the extracted mp3 or to the separately downloaded track.
            if (finalThemes.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                themeObj.put(AppConstants.AUDIO_PATH, finalThemes.get(position).getVideoAudioPath());
            } else {
                themeObj.put(AppConstants.AUDIO_PATH, finalThemes.get(position).getAudioPath());
            }
            themeObj.put(AppConstants.VIDEO_PATH_KEY, finalThemes.get(position).getVideoPath());
            themeObj.put(AppConstants.IMAGE_LIST, imageArr);


            JSONArray maskingLst = new JSONArray();
            // Adds one entry per masking item, writing noneKey for a missing key, so positions
            // stay aligned with the theme's masking list.
            if (!finalThemes.get(position).getMaskingLst().isEmpty()) {
                for (ImageTransitions imageTransitions : finalThemes.get(position).getMaskingLst()) {
                    if (imageTransitions.getKey() != null)
                        maskingLst.put(imageTransitions.getKey());
                    else
                        maskingLst.put(noneKey);
                }

            }

            themeObj.put(maskingKey, maskingLst);

            // Equalizer and particle are objects holding a lower-cased key and the lower-cased
            // first tag, defaulting to noneKey and generalTag. Frame, filter, overlay and
            // transition below are plain key strings.
            JSONObject equalizerObj = new JSONObject();
            if (finalThemes.get(position).getEqualizers() != null && finalThemes.get(position).getEqualizers().getKey() != null) {
                equalizerObj.put(AppConstants.KEY, finalThemes.get(position).getEqualizers().getKey().toLowerCase());
            } else {
                equalizerObj.put(AppConstants.KEY, noneKey);
            }
            if (finalThemes.get(position).getEqualizers() != null && finalThemes.get(position).getEqualizers().getTag() != null) {
                equalizerObj.put(AppConstants.TAG, finalThemes.get(position).getEqualizers().getTag().get(0).toLowerCase());
            } else {
                equalizerObj.put(AppConstants.TAG, generalTag);
            }
            themeObj.put(AppConstants.EQUALIZER_TYPE, equalizerObj);

            JSONObject particleObj = new JSONObject();
            if (finalThemes.get(position).getParticles() != null && finalThemes.get(position).getParticles().getKey() != null) {
                particleObj.put(AppConstants.KEY, finalThemes.get(position).getParticles().getKey().toLowerCase());
            } else {
                particleObj.put(AppConstants.KEY, noneKey);
            }
            if (finalThemes.get(position).getParticles() != null && finalThemes.get(position).getParticles().getTag() != null) {
                particleObj.put(AppConstants.TAG, finalThemes.get(position).getParticles().getTag().get(0).toLowerCase());
            } else {
                particleObj.put(AppConstants.TAG, generalTag);
            }
            themeObj.put(AppConstants.PARTICLE_TYPE, particleObj);

            if (finalThemes.get(position).getFrames() != null && finalThemes.get(position).getFrames().getKey() != null) {
                themeObj.put(AppConstants.FRAME_TYPE, finalThemes.get(position).getFrames().getKey());
            } else {
                themeObj.put(AppConstants.FRAME_TYPE, noneKey);
            }

            if (finalThemes.get(position).getMediaEffect() != null && finalThemes.get(position).getMediaEffect().getKey() != null) {
                themeObj.put(AppConstants.FILTER_TYPE, finalThemes.get(position).getMediaEffect().getKey());
            } else {
                themeObj.put(AppConstants.FILTER_TYPE, noneKey);
            }

            if (finalThemes.get(position).getOverlays() != null && finalThemes.get(position).getOverlays().getKey() != null) {
                themeObj.put(AppConstants.OVERLAY_TYPE, finalThemes.get(position).getOverlays().getKey());
            } else {
                themeObj.put(AppConstants.OVERLAY_TYPE, noneKey);
            }

            if (finalThemes.get(position).getImageTransitions() != null && finalThemes.get(position).getImageTransitions().getKey() != null) {
                themeObj.put(AppConstants.TRANSITION_TYPE, finalThemes.get(position).getImageTransitions().getKey());
            } else {
                themeObj.put(AppConstants.TRANSITION_TYPE, noneKey);
            }

            // Speed and beat are written as strings, not as numbers.
            themeObj.put(AppConstants.SPEED, String.valueOf(finalThemes.get(position).getSpeed()));
            themeObj.put(AppConstants.BEAT, String.valueOf(finalThemes.get(position).getBeat()));

            // These path objects do not depend on the theme: every theme gets the same current
            // asset file for each type.
            themeObj.put(particlePathKey, buildPathJson(AppConstants.PARTICLE_TYPE));
            themeObj.put(equalizerPathKey, buildPathJson(AppConstants.EQUALIZER_TYPE));
            themeObj.put(framePathKey, buildPathJson(AppConstants.FRAME_TYPE));
            themeObj.put(overlayPathKey, buildPathJson(AppConstants.OVERLAY_TYPE));
            themeObj.put(transitionPathKey, buildPathJson(AppConstants.TRANSITION_TYPE));
            themeObj.put(effectPathKey, buildPathJson(AppConstants.EFFECT_TYPE));
            // Preference values are copied as stored strings, defaulting to "false", "false" and
            // empty text.
            themeObj.put(removeWaterMarkKey, PrefsManager.getInstance(ThemeActivity.this).getString("REMOVE_WATER_MARK", "false"));
            themeObj.put(isVideoSupportKey, PrefsManager.getInstance(ThemeActivity.this).getString("IS_VIDEO_SUPPORT", "false"));
            themeObj.put(videoTextKey, PrefsManager.getInstance(ThemeActivity.this).getString("VIDEO_TEXT", ""));

            return themeObj;
        } catch (Exception e) {
            DebugLog.log("error", ":" + e.getMessage());
        }

        return null;
    }




    /**
     * For each non-null theme, sets bannerPath from the cover image when one is given. Otherwise
     * it uses the video thumbnail, or the first banner, searched for in the theme's own folder. It
     * then recomputes the downloaded state. requireNonNull makes a theme missing its thumbnail or
     * banner list throw NullPointerException instead of being skipped.
     */
    public void prepareBannerPaths(ArrayList<Theme> themeLst) {
        if (!themeLst.isEmpty()) {
            for (int i = 0; i < themeLst.size(); i++) {
                if (themeLst.get(i) != null) {
                    if (themeLst.get(i).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                        if (TextUtils.isEmpty(themeLst.get(i).getCoverPageImage()))
                            themeLst.get(i).setBannerPath(AppUtils.findFileInFolder(ThemeActivity.this, AppUtils.getFileNameFromUrl(Objects.requireNonNull(themeLst.get(i).getVideos().getVideoThumbNail())), themeLst.get(i).getId()));
                        else
                            themeLst.get(i).setBannerPath(AppUtils.findFileByName(this, AppUtils.getFileNameFromUrl(themeLst.get(i).getCoverPageImage())));

                        updateVideoDownloadState(themeLst, i);
                    } else {
                        if (TextUtils.isEmpty(themeLst.get(i).getCoverPageImage()))
                            themeLst.get(i).setBannerPath(AppUtils.findFileInFolder(ThemeActivity.this, AppUtils.getFileNameFromUrl(Objects.requireNonNull(AppUtils.getThemeBanners(themeLst.get(i))).get(0).getUrl()), themeLst.get(i).getId()));
                        else
                            themeLst.get(i).setBannerPath(AppUtils.findFileByName(this, AppUtils.getFileNameFromUrl(themeLst.get(i).getCoverPageImage())));
                        // hasAudioFile must run first: on success it sets matchedPath, which
                        // setAudioPath then copies. isThemeDownloaded, called in between, does not
                        // touch matchedPath.
                        if (hasAudioFile(themeLst.get(i).getAudioId()) && isThemeDownloaded(themeLst.get(i), false)) {
                            themeLst.get(i).setDownloaded(true);
                            themeLst.get(i).setAudioPath(matchedPath);
                        } else {
                            themeLst.get(i).setDownloaded(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores the list it receives and only forwards to the onThemesUpdated hook.
     */
    public void onThemesLoaded(ArrayList<Theme> themes) {
        onThemesUpdated();
    }

    public void onThemesUpdated() {
    }

    @Override
    protected BasePresenter getConsentCallback() {
        return null;
    }

    @Override
    protected Integer getLayoutResId() {
        return null;
    }

    /**
     * Examines THEME_VIDEO_DIR/<id>, creating it when missing. Any file ending in "mp3" becomes
     * videoAudioPath, and a file starting with the video URL's file name becomes videoPath.
     * Without an audioId, the theme needs both the video and the audio extracted by
     * downloadThemeVideo. With an audioId, it needs the video plus a matching file in AUDIO_DIR,
     * whose path replaces videoAudioPath. For example, "clip.mp4" plus "audio42.mp3" with no
     * audioId marks it downloaded.
     */
    private void updateVideoDownloadState(ArrayList<Theme> themeLst, int position) {

        File dir = new File(getFilesDir(), AppConstants.THEME_VIDEO_DIR);
        if (!dir.exists()) dir.mkdirs();

        File folder = new File(dir, themeLst.get(position).getId());
        if (!folder.exists()) folder.mkdirs();

        File[] itemFiles = folder.listFiles();
        if (itemFiles != null && itemFiles.length > 0) {
            boolean isVideoDownload = false;
            boolean isAudioDownload = false;
            for (File file : itemFiles) {
                // The mp3 test comes first, so the extracted audio is never taken for the video
                // even if the two names share a prefix.
                if (file.getName().endsWith("mp3")) {
                    themeLst.get(position).setVideoAudioPath(file.getPath());
                    isAudioDownload = true;
                } else if (file.getName().startsWith(AppUtils.getFileNameFromUrl(themeLst.get(position).getVideos().getVideoUrl()))) {
                    themeLst.get(position).setVideoPath(file.getPath());
                    isVideoDownload = true;
                }
            }
            if (TextUtils.isEmpty(themeLst.get(position).getAudioId())) {
                if (isVideoDownload && isAudioDownload) {
                    themeLst.get(position).setDownloaded(true);
                } else {
                    themeLst.get(position).setDownloaded(false);
                }
            } else {
                if (isVideoDownload && hasAudioFile(themeLst.get(position).getAudioId())) {
                    themeLst.get(position).setDownloaded(true);
                    themeLst.get(position).setVideoAudioPath(matchedPath);
                } else {
                    themeLst.get(position).setDownloaded(false);
                }
            }

        } else {
            themeLst.get(position).setDownloaded(false);
        }

    }

    /**
     * Recomputes only themes not yet marked downloaded and ignores positions past the end of the
     * list. A true state is never cleared here, even if the files are later removed.
     */
    public void updateDownloadState(ArrayList<Theme> themeLst, int position) {
        if (position < themeLst.size() && !themeLst.get(position).isDownloaded()) {
            if (themeLst.get(position).getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
                updateVideoDownloadState(themeLst, position);
            } else {
                if (hasAudioFile(themeLst.get(position).getAudioId()) && isThemeDownloaded(themeLst.get(position), false)) {
                    themeLst.get(position).setDownloaded(true);
                    themeLst.get(position).setAudioPath(matchedPath);
                } else {
                    themeLst.get(position).setDownloaded(false);
                }
            }
        }

    }

    /**
     * Applies the same rules as the other state methods, but against DATA_DIR and hasSoundFile,
     * matching downloads made with isSound true. A video theme without an audioId needs only the
     * video here; an mp3 found is recorded but not required. mkdirs on the theme folder also
     * creates DATA_DIR when it is missing.
     */
    public void updateThemeDownloadState(Theme theme) {
        if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {

            File dir = new File(getFilesDir(), AppConstants.DATA_DIR);
            File folder = new File(dir, theme.getId());
            if (!folder.exists()) folder.mkdirs();

            File[] itemFiles = folder.listFiles();
            if (itemFiles != null && itemFiles.length > 0) {
                boolean isVideoDownload = false;
                for (File file : itemFiles) {
                    if (file.getName().endsWith("mp3")) {
                        theme.setVideoAudioPath(file.getPath());
                    } else if (file.getName().startsWith(AppUtils.getFileNameFromUrl(theme.getVideos().getVideoUrl()))) {
                        theme.setVideoPath(file.getPath());
                        isVideoDownload = true;
                    }

                }
                if (TextUtils.isEmpty(theme.getAudioId())) {
                    if (isVideoDownload) {
                        theme.setDownloaded(true);
                    } else {
                        theme.setDownloaded(false);
                    }
                } else {
                    if (isVideoDownload && hasSoundFile(theme.getAudioId())) {
                        theme.setDownloaded(true);
                        theme.setVideoAudioPath(matchedPath);
                    } else {
                        theme.setDownloaded(false);
                    }
                }

            } else {
                theme.setDownloaded(false);
            }

        } else {
            // hasSoundFile must return true before matchedPath is copied into audioPath.
            if (hasSoundFile(theme.getAudioId()) && isThemeDownloaded(theme, true)) {
                theme.setAudioPath(matchedPath);
                theme.setDownloaded(true);
            } else {
                theme.setDownloaded(false);
            }
        }

    }

    /**
     * Runs when AdLoader delivers a fresh ad. The ad is cached, bound and shown only when ad
     * consent is set and IS_SHOW_ADMOB is true (its default); otherwise it is dropped.
     */
    private void showNativeAd(Activity activity, String source, NativeAdView nativeAdView, FrameLayout adFrame, NativeAd nativeAd) {
        if (PrefsManager.getInstance(activity).getBoolean("ADS_CONSENT_SET_KEY", false) && PrefsManager.getInstance(activity).getBoolean("IS_SHOW_ADMOB", true)) {
            AnalyticsLogger.logAdMobNative(activity, source, "loaded");
            AppConstants.NATIVE_AD_CACHE.add(nativeAd);
            bindNativeAdView(nativeAd, nativeAdView);
            adFrame.setVisibility(View.VISIBLE);
            adFrame.removeAllViews();
            // A View can have only one parent, and addView throws IllegalStateException if
            // nativeAdView is still attached elsewhere, so it is detached first.
            if (nativeAdView.getParent() != null)
                ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
            adFrame.addView(nativeAdView);
        }
    }

    /**
     * Requires IS_FROM_PLAY_STORE and ad consent. With 10 or more cached ads, one is picked at
     * random and rebound without any request. Below that, a new ad is loaded and, through
     * showNativeAd, appended to the cache, so the cache grows to 10 before reuse starts.
     * Exceptions in either branch are swallowed.
     */
    public void loadNativeAd(FrameLayout adFrame, Activity activity, String source, NativeAdView nativeAdView) {
        if (PrefsManager.getInstance(activity).getBoolean("IS_FROM_PLAY_STORE", false) && PrefsManager.getInstance(activity).getBoolean("ADS_CONSENT_SET_KEY", false)) {
            if (!AppConstants.NATIVE_AD_CACHE.isEmpty() && AppConstants.NATIVE_AD_CACHE.size() >= 10) {
                try {
                    bindNativeAdView(AppConstants.NATIVE_AD_CACHE.get(randomAdIndex()), nativeAdView);
                    adFrame.setVisibility(View.VISIBLE);
                    adFrame.removeAllViews();
                    if (nativeAdView.getParent() != null)
                        ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                    adFrame.addView(nativeAdView);
                } catch (Exception e1) {

                }
            } else {
                try {

                    AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
                    builder.forNativeAd(nativeAd -> showNativeAd(activity, source, nativeAdView, adFrame, nativeAd));

                    // Video ads start muted, and custom mute-this-ad is requested.
                    VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                    builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).setRequestCustomMuteThisAd(true).build());

                    AdLoader adLoader = builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            AnalyticsLogger.logAdMobNative(activity, source, "failed");
                        }

                        @Override
                        public void onAdLoaded() {
                            AnalyticsLogger.logAdMobNative(activity, source, "loaded");

                        }
                    }).build();
                    Bundle extras = new Bundle();
                    // The AdMob extra "npa" set to "1" asks for non-personalized ads; the bundle
                    // is attached only when SHOW_NON_PERSONALIZE_ADS_KEY is true.
                    extras.putString("npa", "1");
                    boolean isNonPersonalizeAllow = PrefsManager.getInstance(activity).getBoolean("SHOW_NON_PERSONALIZE_ADS_KEY", false);

                    AdRequest request;
                    if (isNonPersonalizeAllow) {
                        request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                    } else {
                        request = new AdRequest.Builder().build();
                    }
                    adLoader.loadAd(request);


                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Registers each asset view by id before filling it, and calls setNativeAd last so the ad is
     * registered with the filled view. A missing body or call to action becomes INVISIBLE and
     * keeps its space; a missing icon, price, store, rating or advertiser becomes GONE. The casts
     * require matching widget types in the layout, such as an AppCompatTextView for the call to
     * action.
     */
    private void bindNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((AppCompatTextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Serializes the whole Theme with Gson into the job extras under THEME_JSON for
     * DownloadAssetService, requiring any network and no charging. Every job uses id 0, and
     * JobScheduler replaces a job already scheduled with the same id. If schedule throws, a
     * try-later message is shown on the UI thread.
     */
    public void scheduleDownloadJob(Theme theme) {
        ComponentName componentName = new ComponentName(this.getPackageName(), DownloadAssetService.class.getName());
        int JOB_ID = 0;
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, componentName)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setRequiresCharging(false);

        Gson gson = new GsonBuilder().create();

        String json = gson.toJson(theme);

        PersistableBundle extras = new PersistableBundle();
        extras.putString(AppConstants.THEME_JSON, json);

        builder.setExtras(extras);
        // getSystemService(Class) exists from API 23 (M); older versions look the service up by
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            jobScheduler = getSystemService(JobScheduler.class);
        } else {
            jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        }
        try {
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            runOnUiThread(this::showTryLaterMessage);
        }
    }

    private void showTryLaterMessage() {
        showMessage(getString(R.string.try_latter), true);
    }

    /**
     * The file is deleted and recreated before the write, so afterwards it holds only this line
     * followed by the platform line separator.
     */
    public void appendLineToFile(String line, String filePath) {
        File file = new File(filePath);
        if (file.exists())
            file.delete();
        if (!file.exists()) {
            try {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
            buf.append(line);
            buf.newLine();
            buf.close();
        } catch (IOException e) {
            DebugLog.log("ABC", "file save fail");
            e.printStackTrace();
        }
    }

    /**
     * Copies the raw resource rawId into the file at path (HomePresenter copies its bundled sounds
     * this way); a failure is only logged.
     */
    public void copyRawResource(int rawId, String path) {
        try (InputStream in = getResources().openRawResource(rawId); FileOutputStream out = new FileOutputStream(path)) {
            byte[] data = new byte[1024];
            int count;
            while ((count = in.read(data)) != -1) out.write(data, 0, count);
        } catch (IOException e) {
            DebugLog.log("copyRawResource", e.getMessage());
        }
    }

    /**
     * The bundled default sound, copied by copyRawResource into the local audio folder.
     */
    public String getDefaultAudioPath() {
        return FileStorage.getLocalAudioDir(this) + "defaultsound.mp3";
    }

    int initialDelay = 2;
    int maxDelay = 5;


    /**
     * Forwards every CONNECTIVITY_ACTION broadcast to onConnectivityChanged, including the sticky
     * one delivered right after registration.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChanged();
        }
    };

    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, filter);
    }

    public void onConnectivityChanged() {
    }

    /**
     * Extras are checked in a fixed order (command, reload, path, intent), and only the first one
     * present is acted on. For example, an intent carrying both a reload flag and a path only
     * triggers onReloadRequested. A command other than COMMAND_REFRESH, or a false flag, does
     * nothing.
     */
    BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra(AppConstants.EXTRA_COMMAND)) {
                String command = intent.getStringExtra(AppConstants.EXTRA_COMMAND);
                if (Objects.equals(command, AppConstants.COMMAND_REFRESH)) {
                    onRefreshRequested();
                }
            }
            else if (intent.hasExtra(AppConstants.EXTRA_RELOAD)) {
                boolean isReload = intent.getBooleanExtra(AppConstants.EXTRA_RELOAD, false);
                if (isReload) {
                    onReloadRequested();
                }
            } else if (intent.hasExtra(AppConstants.EXTRA_PATH)) {
                String assetPath = intent.getStringExtra(AppConstants.EXTRA_PATH);
                onPathReceived(assetPath);
            } else if (intent.hasExtra(AppConstants.EXTRA_INTENT)) {
                boolean isReceivedIntent = intent.getBooleanExtra(AppConstants.EXTRA_INTENT, false);
                if (isReceivedIntent) {
                    onExtraIntent(intent);
                }
            }
        }
    };

    public void onExtraIntent(Intent intent) {
    }

    public void onPathReceived(String assetPath) {
    }

    public void onRefreshRequested() {
    }

    public void onReloadRequested() {
    }

    private void registerCommandReceiver() {
        // Receives only broadcasts with the DOWNLOADED_ASSET action, sent by DownloadAssetService;
        // from API 33 it is registered as not exported.
        IntentFilter filter = new IntentFilter(AppConstants.DOWNLOADED_ASSET);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(commandReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(commandReceiver, filter);
        }
    }

    /**
     * Both receivers are registered here and unregistered in onDestroy; keep the two in step,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerConnectivityReceiver();
        registerCommandReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(commandReceiver);
    }


    /**
     * Does nothing for a null Download, an error Download, or when there is no network. The file
     * goes to DATA_DIR when soundPath ends with that folder name, otherwise to AUDIO_DIR, and is
     * named <url file name>.mp3; these are the folders hasSoundFile and hasAudioFile search.
     * Completion calls onFfmpegFinished whatever the result.
     */
    @SuppressLint("StaticFieldLeak")
    private void downloadAudioFile(Download download, String soundPath) {
        if (download != null) {
            if (!download.getIsError()) {
                if (AppUtils.isNetworkAvailable(ThemeActivity.this)) {
                    String path = "";
                    if (soundPath.endsWith(AppConstants.DATA_DIR))
                        path = AppConstants.DATA_DIR;
                    else
                        path = AppConstants.AUDIO_DIR;
                    FileDownloadTask task = new FileDownloadTask(ThemeActivity.this,
                            new File(getFilesDir(), path),
                            AppUtils.getFileNameFromUrl(download.getData().getUrl()).concat(".mp3")) {

                        @Override
                        protected void onPostExecute(String result) {
                            super.onPostExecute(result);
                            onFfmpegFinished();
                        }
                    };
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, download.getData().getUrl());
                }
            }
        }
    }

    /**
     * Saves the video into <DATA_DIR or THEME_VIDEO_DIR>/<id> under the URL's file name. When the
     * theme has no audioId, FFmpeg extracts the audio. Otherwise an existing track is reused, or a
     * new one is fetched through downloadThemeAudio.
     */
    @SuppressLint("StaticFieldLeak")
    public void downloadThemeVideo(Theme theme, boolean isSound) {
        String soundPath = isSound
                ? getFilesDir() + File.separator + AppConstants.DATA_DIR
                : getFilesDir() + File.separator + AppConstants.THEME_VIDEO_DIR;

        FileDownloadTask task = new FileDownloadTask(ThemeActivity.this,
                new File(soundPath, theme.getId()),
                AppUtils.getFileNameFromUrl(theme.getVideos().getVideoUrl())) {

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (TextUtils.isEmpty(theme.getAudioId())) {
                    // extract the audio track of the downloaded video
                    String[] cmd = new String[]{"-i", result, "-f", "mp3", "-vn", soundPath + File.separator + theme.getId() + File.separator + "audio" + theme.getId() + ".mp3"};
                    runFfmpegCommand(cmd);
                } else {
                    if (isSound ? hasSoundFile(theme.getAudioId()) : hasAudioFile(theme.getAudioId())) {
                        onFfmpegFinished();
                    } else {
                        downloadThemeAudio(theme, soundPath);
                    }
                }

            }

            @Override
            protected void onProgressUpdate(String... progress) {
                super.onProgressUpdate(progress);
                // Progress is passed on as "<value> %".
                onProgressText(progress[0].concat(" %"));
            }
        };
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, theme.getVideos().getVideoUrl());
    }

    /**
     * Only when online, requests the audio's Download record by audioId with the common headers.
     * The override onNext passes the record to downloadAudioFile with the same soundPath; a failed
     * request calls onFfmpegFinished, as a failed audio download does.
     */
    private void downloadThemeAudio(Theme theme, String soundPath) {
        if (AppUtils.isNetworkAvailable(ThemeActivity.this)) {
            RetrofitProvider.createThemeService(ApiInterface.class).getAssetAudioUrl(AppUtils.getCommonHeaders(ThemeActivity.this), theme.getAudioId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Download>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Download download) {
                            downloadAudioFile(download, soundPath);

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            onFfmpegFinished();
                        }
                    });
        }

    }
}
