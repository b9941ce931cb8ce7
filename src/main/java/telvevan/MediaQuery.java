/*
 * Presenter of the loading screen. It reads the theme JSON named in NOT_DATA, makes sure the asset
 * configuration and the pending asset packs are in, then downloads the theme's banners (through
 * LoadingTask) and its audio, or its video, and once the theme is complete returns its play JSON
 * under ASSET_PATH to the preview that started this screen. A theme that is already complete is
 * returned at once; back, or a theme that cannot be read, closes the screen without a result.
 */
package telvevan;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;
import com.jalsavan.tikbitz.model.themes.Banner;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.activity.BaseActivity;
import app.dialog.AppConstants;
import app.dialog.AppUtils;
import app.dialog.DialogFactory;
import app.dialog.FileDownloadTask;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MediaQuery {
    private final ActivityHolder holder;
    private final CompositeDisposable disposable = new CompositeDisposable();
    private Theme theme;
    /** Set once the theme's own files are requested, so repeated asset callbacks start them once. */
    private boolean themeRequested;

    public MediaQuery(ActivityHolder holder) {
        this.holder = holder;
    }

    public void start() {
        TelveVanActivity activity = holder.getActivity();
        theme = new Gson().fromJson(activity.getIntent().getStringExtra(AppConstants.NOT_DATA), Theme.class);
        if (theme == null) {
            activity.finish();
        } else if (!returnIfComplete()) {
            if (!AppUtils.isNetworkAvailable(activity)) {
                DialogFactory.showInternetConnectionDialog(activity);
            } else if (BaseActivity.assetsLoaded) {
                onAssetsLoaded();
            } else {
                activity.fetchAssetConfiguration();
            }
        }
    }

    /** Pending asset packs are downloaded first; their end (onAllDownloadsDone) starts the theme. */
    public void onAssetsLoaded() {
        if (CategoryThemeDatabase.getInstance(holder.getActivity()).getThemeDao().getItemsByFlag(false).isEmpty()) {
            loadTheme();
        } else {
            holder.getActivity().downloadPendingAssets(null);
        }
    }

    public void onAllDownloadsDone() {
        loadTheme();
    }

    private void loadTheme() {
        if (themeRequested) return;
        themeRequested = true;
        TelveVanActivity activity = holder.getActivity();
        if (theme.getMediaType().equalsIgnoreCase(AppConstants.MEDIA_TYPE_VIDEO)) {
            // Ends in onFfmpegFinished once the video and its audio are in.
            activity.downloadThemeVideo(theme, false);
            return;
        }
        List<String> urls = new ArrayList<>();
        for (Banner banner : AppUtils.getThemeBanners(theme)) urls.add(banner.getUrl());
        new LoadingTask(this, activity, theme.getId()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls.toArray(new String[0]));
        if (!activity.hasAudioFile(theme.getAudioId())) {
            disposable.add(RetrofitProvider.createThemeService(ApiInterface.class)
                    .getAssetAudioUrl(AppUtils.getCommonHeaders(activity), theme.getAudioId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(download -> downloadAudio(download.getData().getUrl()), Throwable::printStackTrace));
        }
    }

    private void downloadAudio(String url) {
        TelveVanActivity activity = holder.getActivity();
        new FileDownloadTask(activity, new File(activity.getFilesDir(), AppConstants.AUDIO_DIR), AppUtils.getFileNameFromUrl(url).concat(".mp3")) {
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                returnIfComplete();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    /**
     * When the theme's files are all in, sends its play JSON back to the preview and closes the
     * screen.
     */
    private boolean returnIfComplete() {
        TelveVanActivity activity = holder.getActivity();
        ArrayList<Theme> themes = new ArrayList<>();
        themes.add(theme);
        activity.updateDownloadState(themes, 0);
        if (!theme.isDownloaded() || activity.isFinishing()) return false;
        activity.setResult(Activity.RESULT_OK, new Intent()
                .putExtra(AppConstants.ASSET_PATH, activity.buildThemeJson(themes, 0, false).toString())
                .putExtra(AppConstants.SCREEN_NAME, "Home"));
        activity.finish();
        return true;
    }

    public void onDownloadComplete() {
        returnIfComplete();
    }

    public void onFfmpegFinished() {
        returnIfComplete();
    }

    public void onLoadingFinished() {
        returnIfComplete();
    }

    public void onProgressText(String text) {
        ((TextView) holder.getActivity().findViewById(R.id.tvProgress)).setText(text);
    }

    /** Downloads go on while the screen is hidden. */
    public void pause() {
    }

    public void stop() {
        disposable.dispose();
    }

    public void onBackPressed() {
        holder.getActivity().finish();
    }
}
