/*
 * Assigns the presenter and view straight into TextActivity's fields, which therefore must stay
 * package-visible for these writes to compile.
 */
package com.jalsavan.tikbitz.text;

import com.jalsavan.tikbitz.text.core.TextAddPresenter;
import com.jalsavan.tikbitz.text.core.TextAddView;

public final class TextActivityInjector {
  public static void injectPresenter(TextActivity activity, TextAddPresenter presenter) {
    activity.presenter = presenter;
  }

  public static void injectTextAddView(TextActivity activity, TextAddView textAddView) {
    activity.textAddView = textAddView;
  }
}
