/*
 * Downloads the URL given to execute into folder/fileName, creating the folder. Progress is
 * published as the percent done (a number string), and the result is the saved file's path, or ""
 * when the download failed (the partial file is then deleted). An optional DownloadCallback is
 * told when the download starts and when the file is saved. AppConstants.isDownloading is true
 * while any download runs.
 */
package app.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.base.DownloadCallback;
import app.log.DebugLog;

public class FileDownloadTask extends AsyncTask<String, String, String> {

    /** Downloads under way; AppConstants.isDownloading is true while there are any. */
    private static int running;
    private final File file;
    private DownloadCallback downloadCallback;

    public FileDownloadTask(Context context, File folder, String fileName) {
        this.file = new File(folder, fileName);
    }

    public void setDownloadCallback(DownloadCallback downloadCallback) {
        this.downloadCallback = downloadCallback;
    }

    @Override
    protected void onPreExecute() {
        AppConstants.isDownloading = ++running > 0;
        if (downloadCallback != null) downloadCallback.onDownloadStarted(file, this);
    }

    @Override
    protected void onCancelled(String result) {
        AppConstants.isDownloading = --running > 0;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DebugLog.log("FileDownloadTask", "HTTP " + connection.getResponseCode() + " for " + params[0]);
                return "";
            }
            long total = connection.getContentLength(), done = 0;
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    if (isCancelled()) return "";
                    output.write(buffer, 0, count);
                    done += count;
                    if (total > 0) publishProgress(String.valueOf(done * 100 / total));
                }
            }
            return file.getPath();
        } catch (Exception e) {
            DebugLog.log("FileDownloadTask", params[0] + ": " + e);
            file.delete();
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        AppConstants.isDownloading = --running > 0;
        if (!TextUtils.isEmpty(result) && downloadCallback != null) downloadCallback.onFileSaved(file);
    }
}
