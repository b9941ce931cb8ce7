/*
 * Stores and reads three tables through Room: categories in CategoryThemeModel, downloaded theme
 * ids in ThemeDownloadedModel, and asset rows in AssetConfigModel, which are mapped onto EditItem
 * objects. The constructor builds one insertion adapter per table and one shared statement per
 * fixed UPDATE or DELETE, all tied to the same RoomDatabase. Every write method reuses one of
 * these inside a transaction that commits only when the statement finishes without throwing. Reads
 * bind a key to a pooled query, walk a Cursor and copy columns into new objects, returning null, 0
 * or an empty list when nothing matches. Every statement, query and cursor is released or closed
 * in a finally block, so an exception never leaves one held.
 */
package app.prefs;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class ThemeDaoImpl implements DataStore {
    /**
     * Every adapter and shared statement below is bound to this database, and every write method
     * opens and ends its transaction on it.
     */
    private final RoomDatabase __db;

    /**
     * Inserts whole CategoryThemeModel rows; insertCategory is its only user in this class.
     */
    private final EntityInsertionAdapter<CategoryThemeModel> __insertionAdapterOfCategoryThemeModel;

    /**
     * Inserts ThemeDownloadedModel rows; used only by insertDownloadedTheme.
     */
    private final EntityInsertionAdapter<ThemeDownloadedModel> __insertionAdapterOfThemeDownloadedModel;

    /**
     * Inserts EditItem objects as AssetConfigModel rows; used only by insertAsset.
     */
    private final EntityInsertionAdapter<EditItem> __insertionAdapterOfEditItem;

    /**
     * Each shared statement field holds one fixed SQL text and is used by a single method: this
     * one by updateThemeListAndTotalPage.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateThemeListAndTotalPage;

    /**
     * Used by deleteExpiredCategories.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredCategories;

    /**
     * Used by updateCategoryInfo.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateCategoryInfo;

    private final SharedSQLiteStatement __preparedStmtOfUpdateOrderCatStatement;

    /**
     * Used by updateSplash.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSplashStatement;

    /**
     * Used by updatePageNo.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdatePageNoStatement;

    /**
     * Used by updateAssetInfo.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAssetInfoStatement;

    /**
     * Used by updateAssetDownloaded.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateAssetDownloadedStatement;

    /**
     * The constructor only builds adapters and statements and runs no SQL, so creating the DAO
     * reads or changes no rows.
     */
    public ThemeDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCategoryThemeModel = new EntityInsertionAdapter<CategoryThemeModel>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes bind indexes 1 to 10 in bind below. nullif(?, 0)
                // sends an id of 0 as NULL, so a model whose id was never set gets a key chosen by
                // SQLite when id is the integer primary key, while any other id is written as
                // given. OR ABORT makes a key conflict throw and undo this statement.
                return "INSERT OR ABORT INTO `CategoryThemeModel`(`id`,`catId`,`catName`,`icon`,`themeList`,`categoryDate`,`orderCat`,`isSplash`,`pageNo`,`totalPage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CategoryThemeModel value) {
                // The raw id is bound here; the SQL above is what swaps 0 for NULL.
                stmt.bindLong(1, value.getId());
                // Null text goes through bindNull rather than bindString. CategoryThemeModel
                // starts its text fields as empty strings, so NULL reaches the table only after a
                // setter has stored null.
                if (value.getCatId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getCatId());
                }
                if (value.getCatName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getCatName());
                }
                if (value.getIcon() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getIcon());
                }
                if (value.getThemeList() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getThemeList());
                }
                if (value.getCategoryDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCategoryDate());
                }
                stmt.bindLong(7, value.getOrderCat());
                final int _tmp;
                // Booleans are stored as integers, 1 for true and 0 for false; the read methods
                // turn any non-zero value back into true.
                _tmp = value.isSplash() ? 1 : 0;
                stmt.bindLong(8, _tmp);
                stmt.bindLong(9, value.getPageNo());
                stmt.bindLong(10, value.getTotalPage());
            }
        };
        this.__insertionAdapterOfThemeDownloadedModel = new EntityInsertionAdapter<ThemeDownloadedModel>(__db) {
            @Override
            public String createQuery() {
                // As with categories, an id of 0 becomes NULL through nullif, and a null themeId
                // is stored as NULL.
                return "INSERT OR ABORT INTO `ThemeDownloadedModel`(`id`,`themeId`) VALUES (nullif(?, 0),?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ThemeDownloadedModel value) {
                stmt.bindLong(1, value.getId());
                if (value.getThemeId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getThemeId());
                }
            }
        };
        this.__insertionAdapterOfEditItem = new EntityInsertionAdapter<EditItem>(__db) {
            @Override
            public String createQuery() {
                // EditItem fields map one to one onto the AssetConfigModel columns of the same
                // names. The read methods below undo exactly this mapping.
                return "INSERT OR ABORT INTO `AssetConfigModel`(`id`,`assetName`,`assetUrl`,`assetVersion`,`isDownloaded`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EditItem value) {
                // An id of 0 becomes NULL through nullif, so SQLite can choose the key.
                stmt.bindLong(1, value.getId());
                if (value.getAssetName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAssetName());
                }
                if (value.getAssetUrl() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAssetUrl());
                }
                stmt.bindLong(4, value.getAssetVersion());
                final int _tmp;
                _tmp = value.isDownloaded() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        this.__preparedStmtOfUpdateThemeListAndTotalPage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only themeList and totalPage are rewritten; pageNo and every other column of the
                // matching category keep their values.
                final String _query = "UPDATE CategoryThemeModel SET themeList=?,totalPage=? WHERE catId=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteExpiredCategories = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Keeps only rows whose categoryDate equals the bound value. A NULL comparison is
                // never true, so rows with a NULL categoryDate survive, and binding NULL deletes
                // nothing.
                final String _query = "DELETE FROM CategoryThemeModel WHERE categoryDate!=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateCategoryInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders run catName, icon, categoryDate, orderCat, isSplash and then
                // catId, and updateCategoryInfo binds in exactly this order, so changing one means
                // changing the other. themeList, pageNo and totalPage are not touched.
                final String _query = "UPDATE CategoryThemeModel SET catName=?,icon=?,categoryDate=?,orderCat=?,isSplash=? WHERE catId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateOrderCatStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE CategoryThemeModel SET orderCat=? WHERE catId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateSplashStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE CategoryThemeModel SET isSplash=? WHERE catId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdatePageNoStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE CategoryThemeModel SET pageNo=? WHERE catId=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAssetInfoStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The argument order is assetVersion, assetUrl, isDownloaded and then assetName;
                // updateAssetInfo binds in this order.
                final String _query = "UPDATE AssetConfigModel SET assetVersion=?,assetUrl=?,isDownloaded=? WHERE assetName=?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateAssetDownloadedStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Changes only the isDownloaded flag of one assetName and leaves the version and
                // URL alone.
                final String _query = "UPDATE AssetConfigModel SET isDownloaded=? WHERE assetName=?";
                return _query;
            }
        };
    }

    /**
     * Updates the AssetConfigModel row whose assetName equals mapAssetName, writing its version,
     * URL and downloaded flag. It never inserts, so a name with no row changes nothing, and the
     * affected-row count from executeUpdateDelete is not returned.
     */
    @Override
    public void updateAssetInfo(int assetVersion, String assetUrl, String mapAssetName,
            boolean isDownloaded) {
        // The statement is acquired before the transaction begins and released in finally after it
        // ends, so it is handed back for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAssetInfoStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, assetVersion);
            _argIndex = 2;
            if (assetUrl == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, assetUrl);
            }
            _argIndex = 3;
            final int _tmp;
            _tmp = isDownloaded ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 4;
            if (mapAssetName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, mapAssetName);
            }
            // The transaction is marked successful only if this returns without throwing;
            // otherwise endTransaction rolls the update back.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAssetInfoStatement.release(_stmt);
        }
    }

    /**
     * Returns the catId column of the category whose catId equals catId, which is catId itself
     * when such a row exists and null otherwise, so the result works as an existence check. A null
     * catId binds NULL, which matches no row, so the result is null.
     */
    @Override
    public String getCatId(String catId) {
        final String _sql = "SELECT catId FROM CategoryThemeModel WHERE catId=?";
        // The second argument is the number of ? placeholders. The pooled query is released in
        // finally so that it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (catId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, catId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            // Only the first row is read; if several rows shared a catId, which one comes back is
            // not fixed.
            if(_cursor.moveToFirst()) {
                final String _tmp;
                _tmp = _cursor.getString(0);
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the full category row for this catId, or returns null when none matches or category is
     * null.
     */
    @Override
    public CategoryThemeModel getEntry(String category) {
        final String _sql = "SELECT * FROM CategoryThemeModel WHERE catId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indexes are looked up by name before any row is read, so a missing column
            // throws even when the result is empty.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("catId");
            final int _cursorIndexOfCatName = _cursor.getColumnIndexOrThrow("catName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfThemeList = _cursor.getColumnIndexOrThrow("themeList");
            final int _cursorIndexOfCategoryDate = _cursor.getColumnIndexOrThrow("categoryDate");
            final int _cursorIndexOfOrderCat = _cursor.getColumnIndexOrThrow("orderCat");
            final int _cursorIndexOfIsSplash = _cursor.getColumnIndexOrThrow("isSplash");
            final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("pageNo");
            final int _cursorIndexOfTotalPage = _cursor.getColumnIndexOrThrow("totalPage");
            final CategoryThemeModel _result;
            if(_cursor.moveToFirst()) {
                // getString yields null for a NULL column, so in that case the model's
                // empty-string defaults are replaced by null.
                _result = new CategoryThemeModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpCatId;
                _tmpCatId = _cursor.getString(_cursorIndexOfCatId);
                _result.setCatId(_tmpCatId);
                final String _tmpCatName;
                _tmpCatName = _cursor.getString(_cursorIndexOfCatName);
                _result.setCatName(_tmpCatName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _result.setIcon(_tmpIcon);
                final String _tmpThemeList;
                _tmpThemeList = _cursor.getString(_cursorIndexOfThemeList);
                _result.setThemeList(_tmpThemeList);
                final String _tmpCategoryDate;
                _tmpCategoryDate = _cursor.getString(_cursorIndexOfCategoryDate);
                _result.setCategoryDate(_tmpCategoryDate);
                final int _tmpOrderCat;
                _tmpOrderCat = _cursor.getInt(_cursorIndexOfOrderCat);
                _result.setOrderCat(_tmpOrderCat);
                final boolean _tmpIsSplash;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSplash);
                // Any non-zero stored value reads as true, for example 2 as well as 1.
                _tmpIsSplash = _tmp != 0;
                _result.setSplash(_tmpIsSplash);
                final int _tmpPageNo;
                _tmpPageNo = _cursor.getInt(_cursorIndexOfPageNo);
                _result.setPageNo(_tmpPageNo);
                final int _tmpTotalPage;
                _tmpTotalPage = _cursor.getInt(_cursorIndexOfTotalPage);
                _result.setTotalPage(_tmpTotalPage);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every AssetConfigModel row as an EditItem, in whatever order SQLite yields because
     * there is no ORDER BY. An empty table gives an empty list, never null.
     */
    @Override
    public List<EditItem> getAllItems() {
        final String _sql = "SELECT * FROM AssetConfigModel";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAssetUrl = _cursor.getColumnIndexOrThrow("assetUrl");
            final int _cursorIndexOfAssetVersion = _cursor.getColumnIndexOrThrow("assetVersion");
            final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
            // The list is sized to the row count up front, so filling it does not grow the backing
            // array.
            final List<EditItem> _result = new ArrayList<EditItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EditItem _item;
                _item = new EditItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpAssetName;
                _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
                _item.setAssetName(_tmpAssetName);
                final String _tmpAssetUrl;
                _tmpAssetUrl = _cursor.getString(_cursorIndexOfAssetUrl);
                _item.setAssetUrl(_tmpAssetUrl);
                final int _tmpAssetVersion;
                _tmpAssetVersion = _cursor.getInt(_cursorIndexOfAssetVersion);
                _item.setAssetVersion(_tmpAssetVersion);
                final boolean _tmpIsDownloaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _tmpIsDownloaded = _tmp != 0;
                _item.setDownloaded(_tmpIsDownloaded);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts themeModel as a new category row inside a transaction. With OR ABORT, a key conflict
     * such as an id that already exists throws, the transaction rolls back and the table is left
     * unchanged.
     */
    @Override
    public void insertCategory(CategoryThemeModel themeModel) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfCategoryThemeModel.insert(themeModel);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns all categories sorted by orderCat ascending, with the same column mapping as
     * getEntry. Rows with equal orderCat come back in no guaranteed order, and an empty table
     * gives an empty list.
     */
    @Override
    public List<CategoryThemeModel> getAllEntries() {
        final String _sql = "SELECT * FROM CategoryThemeModel ORDER BY orderCat";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfCatId = _cursor.getColumnIndexOrThrow("catId");
            final int _cursorIndexOfCatName = _cursor.getColumnIndexOrThrow("catName");
            final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
            final int _cursorIndexOfThemeList = _cursor.getColumnIndexOrThrow("themeList");
            final int _cursorIndexOfCategoryDate = _cursor.getColumnIndexOrThrow("categoryDate");
            final int _cursorIndexOfOrderCat = _cursor.getColumnIndexOrThrow("orderCat");
            final int _cursorIndexOfIsSplash = _cursor.getColumnIndexOrThrow("isSplash");
            final int _cursorIndexOfPageNo = _cursor.getColumnIndexOrThrow("pageNo");
            final int _cursorIndexOfTotalPage = _cursor.getColumnIndexOrThrow("totalPage");
            final List<CategoryThemeModel> _result = new ArrayList<CategoryThemeModel>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row exactly once
            // and does not run at all for an empty result.
            while(_cursor.moveToNext()) {
                final CategoryThemeModel _item;
                _item = new CategoryThemeModel();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpCatId;
                _tmpCatId = _cursor.getString(_cursorIndexOfCatId);
                _item.setCatId(_tmpCatId);
                final String _tmpCatName;
                _tmpCatName = _cursor.getString(_cursorIndexOfCatName);
                _item.setCatName(_tmpCatName);
                final String _tmpIcon;
                _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
                _item.setIcon(_tmpIcon);
                final String _tmpThemeList;
                _tmpThemeList = _cursor.getString(_cursorIndexOfThemeList);
                _item.setThemeList(_tmpThemeList);
                final String _tmpCategoryDate;
                _tmpCategoryDate = _cursor.getString(_cursorIndexOfCategoryDate);
                _item.setCategoryDate(_tmpCategoryDate);
                final int _tmpOrderCat;
                _tmpOrderCat = _cursor.getInt(_cursorIndexOfOrderCat);
                _item.setOrderCat(_tmpOrderCat);
                final boolean _tmpIsSplash;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsSplash);
                _tmpIsSplash = _tmp != 0;
                _item.setSplash(_tmpIsSplash);
                final int _tmpPageNo;
                _tmpPageNo = _cursor.getInt(_cursorIndexOfPageNo);
                _item.setPageNo(_tmpPageNo);
                final int _tmpTotalPage;
                _tmpTotalPage = _cursor.getInt(_cursorIndexOfTotalPage);
                _item.setTotalPage(_tmpTotalPage);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one asset by assetName and maps it onto EditItem as getAllItems does. Returns null
     * when no row matches or assetName is null.
     */
    @Override
    public EditItem getItem(String assetName) {
        final String _sql = "SELECT * FROM AssetConfigModel WHERE assetName=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (assetName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, assetName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAssetUrl = _cursor.getColumnIndexOrThrow("assetUrl");
            final int _cursorIndexOfAssetVersion = _cursor.getColumnIndexOrThrow("assetVersion");
            final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
            final EditItem _result;
            if(_cursor.moveToFirst()) {
                _result = new EditItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpAssetName;
                _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
                _result.setAssetName(_tmpAssetName);
                final String _tmpAssetUrl;
                _tmpAssetUrl = _cursor.getString(_cursorIndexOfAssetUrl);
                _result.setAssetUrl(_tmpAssetUrl);
                final int _tmpAssetVersion;
                _tmpAssetVersion = _cursor.getInt(_cursorIndexOfAssetVersion);
                _result.setAssetVersion(_tmpAssetVersion);
                final boolean _tmpIsDownloaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _tmpIsDownloaded = _tmp != 0;
                _result.setDownloaded(_tmpIsDownloaded);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the downloaded-theme row for this themeId, or null when there is none.
     */
    @Override
    public ThemeDownloadedModel getDownloadedTheme(String themeId) {
        final String _sql = "SELECT * FROM ThemeDownloadedModel WHERE themeId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (themeId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, themeId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfThemeId = _cursor.getColumnIndexOrThrow("themeId");
            final ThemeDownloadedModel _result;
            if(_cursor.moveToFirst()) {
                // ThemeDownloadedModel takes themeId through its constructor, so that column is
                // read first and id is set afterwards.
                final String _tmpThemeId;
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
                _result = new ThemeDownloadedModel(_tmpThemeId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Updates themeList and totalPage of the existing category whose catId matches. It adds no
     * row, so calling it before the category has been inserted has no effect, and pageNo is left
     * for updatePageNo to set.
     */
    @Override
    public void updateThemeListAndTotalPage(String themeList, int totalPage, String catId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateThemeListAndTotalPage.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (themeList == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, themeList);
            }
            _argIndex = 2;
            _stmt.bindLong(_argIndex, totalPage);
            _argIndex = 3;
            if (catId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, catId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateThemeListAndTotalPage.release(_stmt);
        }
    }

    /**
     * Returns orderCat of the first category whose catName equals category, or 0 when none does.
     * The match is on catName, not catId, so several rows can qualify, and a stored orderCat of 0
     * gives the same result as no match.
     */
    @Override
    public int getOrderCatByName(String category) {
        final String _sql = "SELECT orderCat FROM CategoryThemeModel WHERE catName=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            // Only column 0, the single selected orderCat, is read from the first row.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Inserts item as a new AssetConfigModel row through the EditItem adapter. An id of 0 lets
     * SQLite pick the id, while an id already in use makes the insert abort and roll back.
     */
    @Override
    public void insertAsset(EditItem item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfEditItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Writes pageNo into the category whose catId equals category and changes no other column. A
     * missing or null category matches nothing, so no row is updated.
     */
    @Override
    public void updatePageNo(int pageNo, String category) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePageNoStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, pageNo);
            _argIndex = 2;
            if (category == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, category);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePageNoStatement.release(_stmt);
        }
    }

    /**
     * Sets isDownloaded to 1 or 0 for the asset whose assetName equals assetName; the version and
     * URL stay as they were.
     */
    @Override
    public void updateAssetDownloaded(boolean isDownloaded, String assetName) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAssetDownloadedStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            final int _tmp;
            _tmp = isDownloaded ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            if (assetName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, assetName);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateAssetDownloadedStatement.release(_stmt);
        }
    }

    /**
     * Inserts one ThemeDownloadedModel row. getId stays 0 until setId is called, so a model built
     * with only the constructor gets its id from SQLite.
     */
    @Override
    public void insertDownloadedTheme(ThemeDownloadedModel item) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfThemeDownloadedModel.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every category whose categoryDate differs from the given one and keeps only the rows
     * tagged with that value. For example, rows dated x, y and x with categoryDate x leave the two x
     * rows. The statement runs in one transaction, so either all matching rows are deleted or none
     * are.
     */
    @Override
    public void deleteExpiredCategories(String categoryDate) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredCategories.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (categoryDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, categoryDate);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpiredCategories.release(_stmt);
        }
    }

    /**
     * Returns the assets whose isDownloaded equals the flag, encoded as 1 or 0. The comparison is
     * exact, so a stored 2 matches neither true nor false.
     */
    @Override
    public List<EditItem> getItemsByFlag(boolean isDownloaded) {
        final String _sql = "SELECT * FROM AssetConfigModel WHERE isDownloaded=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp;
        _tmp = isDownloaded ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAssetUrl = _cursor.getColumnIndexOrThrow("assetUrl");
            final int _cursorIndexOfAssetVersion = _cursor.getColumnIndexOrThrow("assetVersion");
            final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
            final List<EditItem> _result = new ArrayList<EditItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EditItem _item;
                _item = new EditItem();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpAssetName;
                _tmpAssetName = _cursor.getString(_cursorIndexOfAssetName);
                _item.setAssetName(_tmpAssetName);
                final String _tmpAssetUrl;
                _tmpAssetUrl = _cursor.getString(_cursorIndexOfAssetUrl);
                _item.setAssetUrl(_tmpAssetUrl);
                final int _tmpAssetVersion;
                _tmpAssetVersion = _cursor.getInt(_cursorIndexOfAssetVersion);
                _item.setAssetVersion(_tmpAssetVersion);
                final boolean _tmpIsDownloaded;
                // A separate _tmp_1 is needed because _tmp already holds the bound flag in this
                // scope.
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDownloaded);
                _tmpIsDownloaded = _tmp_1 != 0;
                _item.setDownloaded(_tmpIsDownloaded);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Sets isSplash to 1 or 0 for the category with this catId and changes nothing else. Other
     * rows are not cleared, so several categories can hold isSplash 1 at the same time.
     */
    @Override
    public void updateSplash(boolean isSplash, String category) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSplashStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            final int _tmp;
            _tmp = isSplash ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            if (category == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, category);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSplashStatement.release(_stmt);
        }
    }

    /**
     * Returns orderCat of the category whose catId equals category, or 0 when there is none, so a
     * missing row and a stored orderCat of 0 look the same. Unlike getOrderCatByName, it matches on
     * catId.
     */
    @Override
    public int getOrderCat(String category) {
        final String _sql = "SELECT orderCat FROM CategoryThemeModel WHERE catId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Updates the descriptive columns of the existing category whose catId equals categoryId;
     * thumbnailPath is written into icon. No row is added, and themeList, pageNo and totalPage are
     * kept.
     */
    @Override
    public void updateCategoryInfo(String categoryName, String thumbnailPath, String categoryDate,
            String categoryId, int orderCat, boolean isSplash) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCategoryInfo.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (categoryName == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, categoryName);
            }
            _argIndex = 2;
            if (thumbnailPath == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, thumbnailPath);
            }
            _argIndex = 3;
            if (categoryDate == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, categoryDate);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, orderCat);
            _argIndex = 5;
            final int _tmp;
            _tmp = isSplash ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 6;
            // categoryId is bound last, in position 6, because it sits in the WHERE clause after
            // the five SET values, even though it comes fourth in the parameter list.
            if (categoryId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, categoryId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateCategoryInfo.release(_stmt);
        }
    }

    /**
     * Returns themeList for the category with this catId, or null when no row matches. A row whose
     * themeList is NULL also returns null, so the two cases cannot be told apart.
     */
    @Override
    public String getThemeList(String category) {
        final String _sql = "SELECT themeList FROM CategoryThemeModel WHERE catId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                final String _tmp;
                _tmp = _cursor.getString(0);
                _result = _tmp;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
