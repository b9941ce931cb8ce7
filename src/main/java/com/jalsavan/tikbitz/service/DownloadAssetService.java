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

import util.AppConstants;
import app.dialog.AppConstants2;
import app.dialog.FileDownloadTask;
import app.dialog.MediaHelper;
import app.prefs.PrefsManager;

import java.io.File;

import w5.j_2;

import z5.b_2;

public class DownloadAssetService extends JobService {

    PrefsManager prefManager;
    Theme theme;
    ApiInterface apiService;
    String themeName;

    String filePath;

    @Override
    public void onCreate() {
        super.onCreate();
        prefManager = PrefsManager.getInstance(this);
        apiService = RetrofitProvider.createThemeService(ApiInterface.class);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        String jsonData = params.getExtras().getString(AppConstants2.EXTRA_THEME);
        theme = new Gson().fromJson(jsonData, Theme.class);
        fetchAudioUrl();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }

    private void fetchAudioUrl() {
        apiService.getAssetAudioUrl(MediaHelper.getCommonHeaders(this), theme.getAudioId())
                .p(n6.a_2.b())
                .h(y5.a_2.a())
                .a(new j_2<Download>() {
                    @Override
                    public void c(b_2 d) {
                    }

                    @Override
                    public void f(Download response) {
                        handleDownloadResponse(response);
                    }

                    @Override
                    public void e(Throwable t) {
                        notifyFailure();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @SuppressLint("StaticFieldLeak")
    private void downloadAudio(String audioUrl) {
        new FileDownloadTask(this, new File(getFilesDir(), AppConstants2.AUDIO_FOLDER), MediaHelper.getFileNameFromUrl(audioUrl).concat(".mp3")) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                Intent intent = new Intent(AppConstants.ACTION_DOWNLOAD_UPDATE);
                intent.putExtra(AppConstants2.EXTRA_DOWNLOAD_STATE,AppConstants2.DOWNLOAD_STARTED);
                sendBroadcast(intent);
            }

            @Override
            protected void onProgressUpdate(String... progress) {
                Intent intent = new Intent(AppConstants.ACTION_DOWNLOAD_UPDATE);
                intent.putExtra(AppConstants2.EXTRA_PROGRESS, progress[0]+" %");
                sendBroadcast(intent);

            }

            @Override
            protected void onPostExecute(String filePath) {
                super.onPostExecute(filePath);
                DownloadAssetService.this.filePath=filePath;

                if (TextUtils.isEmpty(filePath)) {
                    notifyFailure();
                } else {
                    notifySuccess(theme.getDownloads());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, audioUrl);
    }

    private void handleDownloadResponse(Download response) {
        if (response != null && !response.getIsError()) {
            downloadAudio(response.getData().getUrl());
        } else {
            notifyFailure();
        }
    }

    private void notifyFailure() {

        Intent intent = new Intent(AppConstants.ACTION_DOWNLOAD_UPDATE);
        intent.putExtra(AppConstants2.EXTRA_DOWNLOAD_FAILED,true);
        sendBroadcast(intent);
    }

    private void notifySuccess(int totalDownloads) {

        Intent intent = new Intent(AppConstants.ACTION_DOWNLOAD_UPDATE);
        intent.putExtra(AppConstants2.EXTRA_DOWNLOAD_COMPLETE,true);
        intent.putExtra("message",filePath);
        intent.putExtra(AppConstants2.EXTRA_THEME_NAME, themeName);
        intent.putExtra("downloadsCount", totalDownloads);
        sendBroadcast(intent);
        stopSelf();
    }
}
