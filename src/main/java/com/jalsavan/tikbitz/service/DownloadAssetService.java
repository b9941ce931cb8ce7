/*
 * Downloads a theme's audio file as a scheduled job and reports progress and outcome through
 * broadcasts. onStartJob decodes the theme from the job's JSON extra and asks the theme API for
 * the audio URL. handleDownloadResponse then passes that URL to downloadAudio, which saves the
 * file under the app's files directory. Outcomes end in notifySuccess or notifyFailure, each
 * broadcasting a DOWNLOADED_ASSET intent and calling jobFinished, so the job stays open until one
 * of them runs.
 */
package com.jalsavan.tikbitz.service;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.retrofit.ApiInterface;
import com.jalsavan.tikbitz.retrofit.RetrofitProvider;
import com.jalsavan.tikbitz.retrofit.download.Download;

import app.dialog.AppConstants;
import app.dialog.FileDownloadTask;
import app.dialog.AppUtils;
import app.prefs.PrefsManager;

import java.io.File;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DownloadAssetService extends JobService {

    PrefsManager prefManager;
    Theme theme;
    ApiInterface apiService;
    String themeName;

    String filePath;

    /**
     * Kept so that notifyFailure and notifySuccess can end this job through jobFinished.
     */
    JobParameters params;

    @Override
    public void onCreate() {
        super.onCreate();
        prefManager = PrefsManager.getInstance(this);
        apiService = RetrofitProvider.createThemeService(ApiInterface.class);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Stored before the asynchronous fetch starts, because its callbacks end the job with
        // these params.
        this.params = params;
        String jsonData = params.getExtras().getString(AppConstants.THEME_JSON);
        theme = new Gson().fromJson(jsonData, Theme.class);
        themeName = theme.getThemeName();
        fetchAudioUrl();
        // Returning true tells the system the work continues after this call, so the job is held
        // until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks the system to reschedule the job if it is stopped before finishing.
        return true;
    }

    private void fetchAudioUrl() {
        // The request runs on an IO thread and its callbacks on the main thread, so the broadcasts
        // and the download task are started from the main thread.
        apiService.getAssetAudioUrl(AppUtils.getCommonHeaders(this), theme.getAudioId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Download>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Download response) {
                        handleDownloadResponse(response);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network and parsing errors both end the job as a failure.
                        notifyFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadAudio(String audioUrl) {
        // The file goes into the AUDIO_DIR folder inside getFilesDir and is named from
        // AppUtils.getFileNameFromUrl of the URL, with ".mp3" appended.
        new FileDownloadTask(this, new File(getFilesDir(), AppConstants.AUDIO_DIR), AppUtils.getFileNameFromUrl(audioUrl).concat(".mp3")) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                Intent intent = new Intent(AppConstants.DOWNLOADED_ASSET);
                // Announces the start with a refresh command before any bytes arrive.
                intent.putExtra(AppConstants.EXTRA_COMMAND,AppConstants.COMMAND_REFRESH);
                sendBroadcast(intent);
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                Intent intent = new Intent(AppConstants.DOWNLOADED_ASSET);
                // Only the first progress value is sent, with " %" appended, so "42" becomes "42
                // %".
                intent.putExtra(AppConstants.EXTRA_PATH, progress[0]+" %");
                sendBroadcast(intent);

            }

            @Override
            protected void onPostExecute(String filePath) {
                super.onPostExecute(filePath);
                // Saved to the field first, because notifySuccess reads it as the "message" extra.
                DownloadAssetService.this.filePath=filePath;

                // A null or empty path means the download failed.
                if (TextUtils.isEmpty(filePath)) {
                    notifyFailure();
                } else {
                    notifySuccess(theme.getDownloads());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, audioUrl);
    }

    private void handleDownloadResponse(Download response) {
        // A null response, or one flagged isError, fails without downloading.
        if (response != null && !response.getIsError()) {
            downloadAudio(response.getData().getUrl());
        } else {
            notifyFailure();
        }
    }

    private void notifyFailure() {

        Intent intent = new Intent(AppConstants.DOWNLOADED_ASSET);
        intent.putExtra(AppConstants.EXTRA_RELOAD,true);
        sendBroadcast(intent);
        // Passing false means the failed job is not rescheduled; listeners learn of the failure
        // from the EXTRA_RELOAD flag instead.
        jobFinished(params, false);
    }

    private void notifySuccess(int totalDownloads) {

        Intent intent = new Intent(AppConstants.DOWNLOADED_ASSET);
        // The success broadcast carries the saved path under "message", the theme name, and the
        // download count taken from the theme JSON.
        intent.putExtra(AppConstants.EXTRA_INTENT,true);
        intent.putExtra("message",filePath);
        intent.putExtra(AppConstants.EXTRA_THEME_NAME, themeName);
        intent.putExtra("downloadsCount", totalDownloads);
        sendBroadcast(intent);
        jobFinished(params, false);
    }
}
