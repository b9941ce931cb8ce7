/*
 * Static setters that assign DemoActivity's package-private presenter and demoView fields, which
 * is why they live in its package.
 */
package com.jalsavan.tikbitz.activities.demo;

import com.jalsavan.tikbitz.activities.demo.core.DemoPresenter;
import com.jalsavan.tikbitz.activities.demo.core.DemoView;

public final class DemoActivityInjector {
  public static void setPresenter(DemoActivity instance, DemoPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setView(DemoActivity instance, DemoView view) {
    instance.demoView = view;
  }
}
