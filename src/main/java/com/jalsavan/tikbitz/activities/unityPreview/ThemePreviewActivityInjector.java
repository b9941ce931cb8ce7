/*
 * Static setters for ThemePreviewActivity's fields: the presenter goes into themeView__inject and
 * the ThemeView into presenter__inject, the field onCreate reads for the root view.
 */
package com.jalsavan.tikbitz.activities.unityPreview;

import com.jalsavan.tikbitz.activities.unityPreview.core.ThemePreviewPresenter;
import com.jalsavan.tikbitz.activities.unityPreview.core.ThemeView;

public final class ThemePreviewActivityInjector {
  public static void setPresenter(ThemePreviewActivity instance, ThemePreviewPresenter presenter) {
    instance.themeView__inject = presenter;
  }

  public static void setThemeView(ThemePreviewActivity instance, ThemeView themeView) {
    instance.presenter__inject = themeView;
  }
}
