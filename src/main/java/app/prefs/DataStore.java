/*
 * Declares storage operations over three kinds of records. EditItem records are looked up by
 * asset name, CategoryThemeModel entries by catId, and ThemeDownloadedModel rows by themeId.
 */
package app.prefs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface DataStore {
    void updateSplash(boolean isSplash, @Nullable String catId);

    void updateAssetDownloaded(boolean isDownloaded, @NonNull String assetName);

    List<EditItem> getAllItems();

    /**
     * The asset name is marked non-null and serves as the lookup key.
     */
    EditItem getItem(@NonNull String assetName);

    void updateAssetInfo(int assetVersion, String assetUrl, String assetName, boolean isDownloaded);

    void updateThemeListAndTotalPage(String themeList, int totalPage, String catId);

    void updateCategoryInfo(String categoryName, String icon, String categoryDate, String catId, int orderCat, boolean isSplash);

    int getOrderCat(String catId);

    CategoryThemeModel getEntry(String catId);

    void insertCategory(CategoryThemeModel model);

    String getCatId(String catId);

    String getThemeList(String catId);

    List<CategoryThemeModel> getAllEntries();

    void updatePageNo(int pageNo, String catId);

    void insertAsset(EditItem item);

    void deleteExpiredCategories(@NonNull String categoryDate);

    /**
     * Filters items by the same downloaded flag that EditItem carries.
     */
    List<EditItem> getItemsByFlag(boolean flag);

    void insertDownloadedTheme(ThemeDownloadedModel model);

    int getOrderCatByName(String catName);

    ThemeDownloadedModel getDownloadedTheme(String themeId);
}
