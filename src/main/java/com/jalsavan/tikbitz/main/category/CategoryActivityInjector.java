/*
 * Static setters that store a presenter and a view into CategoryActivity's package-private fields,
 * which is why this class shares that package.
 */
package com.jalsavan.tikbitz.main.category;

import com.jalsavan.tikbitz.main.category.core.CategoryPresenter;
import com.jalsavan.tikbitz.main.category.core.CategoryView;

public final class CategoryActivityInjector {

  public static void injectPresenter(CategoryActivity target, CategoryPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectView(CategoryActivity target, CategoryView view) {
    target.categoryView = view;
  }
}
