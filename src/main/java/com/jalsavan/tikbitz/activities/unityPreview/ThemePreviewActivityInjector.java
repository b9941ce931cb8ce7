/*
 * Static setters for ThemePreviewActivity's fields: the presenter goes into presenter and
 * the ThemeView into themeView, the field onCreate reads for the root view.
 */
package com.jalsavan.tikbitz.activities.unityPreview;

import com.jalsavan.tikbitz.activities.unityPreview.core.ThemePreviewPresenter;
import com.jalsavan.tikbitz.activities.unityPreview.core.ThemeView;

public final class ThemePreviewActivityInjector {
  public static void setPresenter(ThemePreviewActivity instance, ThemePreviewPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setThemeView(ThemePreviewActivity instance, ThemeView themeView) {
    instance.themeView = themeView;
  }
}
