/*
 * Extends the activity's batch download task for one path so that, after the inherited
 * post-execute handling runs, the MediaQuery is told that loading finished.
 */
package telvevan;

import com.jalsavan.tikbitz.activities.telveVan.TelveVanActivity;

import app.activity.ThemeActivity;

class LoadingTask extends ThemeActivity.BatchDownloadTask {
  final MediaQuery mediaQuery;

  @Override
  protected void onPostExecute(Void result) {
    super.onPostExecute(result);
    this.mediaQuery.onLoadingFinished();
  }

  LoadingTask(MediaQuery mediaQuery, TelveVanActivity activity, String path) {
    // The download task is an inner class of the activity.
    activity.super(path);
    this.mediaQuery = mediaQuery;
  }
}
