/*
 * Runs the category picker: onCreate reads the first-time flag, subscribes to view clicks and
 * builds categories from CategoryThemeDatabase. It then marks the categories whose ids were saved under
 * SAVED_LANG and installs a grid and CategoryAdapter. Theme taps toggle selection, Next stores the
 * selected ids and finishes with RESULT_OK, and back and skip follow the activity's back handling.
 * Subscriptions go into disposables and are released in onDestroy.
 */
package com.jalsavan.tikbitz.main.category.core;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.dialog.AdManager;
import app.dialog.AnalyticsLogger;
import app.dialog.AppUtils;

import app.prefs.CategoryThemeModel;
import app.prefs.PrefsManager;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.themes.ThemeList;
import com.jalsavan.tikbitz.storage.CategoryThemeDatabase;

import host.CategoryHost;

import ui.adapters.CategoryAdapter;

import events.CategoryClickEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CategoryPresenter {

  private CategoryHost host;
  private CategoryView view;
  private CompositeDisposable disposables;

  private CategoryAdapter adapter;
  private ArrayList<ThemeList> categories = new ArrayList<>();
  private ArrayList<ThemeList> selectedCategories = new ArrayList<>();

  private boolean isFirstTime;

  public CategoryPresenter(
      CategoryHost host,
      CategoryView view,
      CompositeDisposable disposables) {
    this.host = host;
    this.view = view;
    this.disposables = disposables;
  }

  /**
   * Each id is followed by a comma, so ids 3 and 7 give "3,7,". loadThemes splits that back, and
   * String.split drops the trailing empty piece. With nothing selected, an empty string is saved.
   */
  private void saveAndFinish() {
    String savedCategory = "";
    for (int i = 0; i < selectedCategories.size(); i++) {
      savedCategory = savedCategory.concat(selectedCategories.get(i).getId())
          .concat(",");
    }
    PrefsManager.getInstance(host.getActivity()).putString("SAVED_LANG", savedCategory);
    Intent intent = host.getActivity().getIntent();
    host.getActivity().setResult(Activity.RESULT_OK, intent);
    host.getActivity().finish();
    AdManager.showInterstitialAd(host.getActivity(),
        getClass().getName());
  }

  //region ON CREATE - ON RESUME
  public void onCreate() {
    AnalyticsLogger.logCategoryFromHome(host.getActivity(),
        getClass().getName());
    // checkFirstTime must run before loadThemes, because the default-selection branch in
    // loadThemes reads isFirstTime.
    onResume();
    checkFirstTime();
    disposables.add(bindViewClicks());
    loadThemes();
  }

  public void handleBackPressed() {
    host.getActivity().backPressedDefault();
    // The default back action runs first, and only a first visit also shows an interstitial.
    if (isFirstTime) {
      AdManager.showInterstitialAd(host.getActivity(), this.getClass().getName());
    }
  }

  public void onResume() {
    AdManager.loadInterstitialAd(host.getActivity(), this.getClass().getName());
  }

  private void checkFirstTime() {
    // Only the presence of the extra keyed by the isFirstTime string counts; its value is never
    // read.
    if (host.getActivity().getIntent().hasExtra(host.getActivity().getString(R.string.isFirstTime))) {
      isFirstTime = true;
    }
    view.updateToolbar(isFirstTime);
  }

  private void loadThemes() {
    String savedCategory =
        PrefsManager.getInstance(host.getActivity()).getString("SAVED_LANG", "");
    List<CategoryThemeModel> allCategories =
        CategoryThemeDatabase.getInstance(host.getActivity())
            .getThemeDao()
            .getAllEntries();
    for (CategoryThemeModel item : allCategories) {
      ThemeList category = new ThemeList();
      category.setId(item.getCatId());
      category.setName(item.getCatName());
      category.setIconPath(host.getActivity().getCatIconPath(host.getActivity(), AppUtils.getFileNameFromUrl(item.getIcon())));
      category.setImage(item.getIcon());
      categories.add(category);
    }

    if (!TextUtils.isEmpty(savedCategory)) {
      // Every saved id is checked against every theme, so an id with no matching theme is simply
      // skipped.
      List<String> ids = Arrays.asList(savedCategory.split(","));
      String id;
      for (int i = 0; i < ids.size(); i++) {
        id = ids.get(i);
        for (int j = 0; j < categories.size(); j++) {
          if (id.equals(categories.get(j)
              .getId())) {
            categories.get(j)
                .setSelected(true);
            selectedCategories.add(categories.get(j));
          }
        }
      }
    } else if (isFirstTime) {
      if (!categories.isEmpty()) {
        categories.get(0)
            .setSelected(true);
        selectedCategories.add(categories.get(0));
      } else {
        view.tvCat.setText(host.getActivity().getString(R.string.no_cat));
        view.tvNext.setText(host.getActivity().getString(R.string.ok));
      }
    }

    // An empty list shows the no-category message and turns Next into OK, first visit or not.
    if (categories.isEmpty()) {
      view.tvCat.setText(host.getActivity().getString(R.string.no_cat));
      view.tvNext.setText(host.getActivity().getString(R.string.ok));
    }
    // These run only after categories is complete; setupAdapter also subscribes to the adapter's
    // streams, which need the adapter to exist.
    setupLayoutManager();
    setupAdapter();
  }
  //endregion

  //region DISPOSABLES - RUN TASKS
  private void loadCategoryIcon(String iconPath) throws Exception {
    host.getActivity().new IconLoadTask().execute(iconPath);
  }

  private Disposable bindThemeClicks() {
    return adapter.getClickStream()
        .subscribe(this::onThemeClicked);
  }

  private Disposable bindIconLoads() {
    return adapter.getIconStream()
        .subscribe(this::loadCategoryIcon);
  }

  private Disposable bindViewClicks() {
    return view.getClicks()
        .subscribe(this::onActionClicked);
  }
  //endregion

  //region CLICK HANDLERS
  private void onThemeClicked(CategoryClickEvent categoryClickEvent) throws Exception {
    // pos indexes categories, the list passed to the adapter, and selectedCategories is kept in step with
    // each item's selected flag.
    int pos = categoryClickEvent.getPosition();
    if (categories.get(pos)
        .isSelected()) {
      categories.get(pos)
          .setSelected(false);
      selectedCategories.remove(categories.get(pos));
    } else {
      categories.get(pos)
          .setSelected(true);
      selectedCategories.add(categories.get(pos));
    }
  }

  private void onActionClicked(final Integer actionId) throws Exception {
    switch (actionId) {
      case R.id.ivBack:
      case R.id.tvSkip:
        // Back and Skip go through the activity's onBackPressed, so they reach handleBackPressed
        // and its first-visit ad.
        host.getActivity().onBackPressed();
        break;
      case R.id.tvNext:
        saveAndFinish();
        break;
    }
  }
  //endregion

  //region ON DESTROY
  public void onDestroy() {
    // Every subscription made in onCreate and setupAdapter was added to disposables, so this is
    // the single teardown, reached from the activity's onDestroy.
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }
  //endregion

  //region SETUP ADAPTER - LAYOUT MANAGER
  private void setupAdapter() {
    adapter = new CategoryAdapter(host.getActivity());
    view.setCategoryAdapter(adapter);
    adapter.setCategories(categories);
    disposables.add(bindThemeClicks());
    disposables.add(bindIconLoads());
  }

  private void setupLayoutManager() {
    // Each row has six spans, and span sizes repeat every five items. Positions 0 to 2 take 2
    // spans each and fill a row; positions 3 and 4 take 3 each and fill the next. For example,
    // position 7 gives 7%5 = 2, so span 2.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(host.getActivity(), 6, GridLayoutManager.VERTICAL, false);
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        switch (position%5) {
          case 0:
          case 1:
          case 2:
            return 2;
          case 3:
          case 4:
            return 3;
          default: throw new IllegalStateException("internal error");
        }
      }
    });
    view.rvCategory.setLayoutManager(gridLayoutManager);
  }
  //endregion
}
