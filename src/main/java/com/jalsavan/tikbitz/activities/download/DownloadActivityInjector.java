/*
 * Static setters that assign DownloadActivity's package-private presenter and view fields from
 * within the same package.
 */
package com.jalsavan.tikbitz.activities.download;

import com.jalsavan.tikbitz.activities.download.core.DownloadPresenter;
import com.jalsavan.tikbitz.activities.download.core.DownloadView;

public final class DownloadActivityInjector {
  public static void setPresenter(DownloadActivity instance, DownloadPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(DownloadActivity instance, DownloadView view) {
    instance.view = view;
  }
}
