/*
 * Static setters that fill CropActivity's package-private view and presenter fields, so this class
 * must live in the same package.
 */
package com.jalsavan.tikbitz.main.crop;

import com.jalsavan.tikbitz.main.crop.core.CropPresenter;
import com.jalsavan.tikbitz.main.crop.core.CropView;

public final class CropActivityInjector {
  public static void injectPresenter(CropActivity target, CropPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectView(CropActivity target, CropView view) {
    target.cropView = view;
  }

}
