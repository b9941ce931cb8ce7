/*
 * Told by FileDownloadTask when a download starts (the target file and the task, so the screen
 * can cancel it and delete the partial file) and when the file is saved.
 */
package app.base;

import java.io.File;

import app.dialog.FileDownloadTask;

public interface DownloadCallback {
    void onDownloadStarted(File file, FileDownloadTask task);

    void onFileSaved(File file);
}
