/*
 * Declares storage operations over three kinds of records. EditItem records are looked up by asset name,
 * CategoryThemeModel entries by catId, and ThemeDownloadedModel folders by name. Methods that take
 * a string named pref read values or count records by that key.
 */
package app.prefs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public interface DataStore {
    void setFlag(boolean isEnabled, @Nullable String title);

    void saveFlag(boolean isEnabled, @NonNull String name);

    List<EditItem> getAllItems();

    /**
     * The asset name is marked non-null and serves as the lookup key.
     */
    EditItem getItem(@NonNull String assetName);

    void addItem(int index, String path, String title, boolean isEnabled);

    void insertEntry(String catId, int limit, String pref);

    void insertRecord(String catId, String categoryName, String id, String noLimit, int ads, boolean pref);

    int getCountFor(String catId);

    CategoryThemeModel getEntry(String catId);

    void updateEntry(CategoryThemeModel model);

    String getSetting(String pref);

    String getText(String pref);

    List<CategoryThemeModel> getAllEntries();

    void renameItem(int index, String s);

    void updateItem(EditItem item);

    void deleteItem(@NonNull String path);

    /**
     * Filters items by the same downloaded flag that EditItem carries.
     */
    List<EditItem> getItemsByFlag(boolean flag);

    void updateFolder(ThemeDownloadedModel model);

    int countItems(String pref);

    ThemeDownloadedModel getFolder(String name);
}
