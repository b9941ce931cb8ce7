/*
 * Implements the Room database for three tables. The open helper built in createOpenHelper runs a delegate that
 * creates, drops, validates and announces the schema. createInvalidationTracker supplies change tracking over the same
 * tables, and getThemeDao hands out one lazily built ThemeDaoImpl. The CREATE statements in createAllTables, the
 * expected TableInfo objects in validateMigration and the table names in createInvalidationTracker must stay in step, because any mismatch
 * found by validateMigration throws while the database is being opened.
 */
package com.jalsavan.tikbitz.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import app.prefs.DataStore;
import app.prefs.ThemeDaoImpl;

@SuppressWarnings("unchecked")
public final class CategoryThemeDatabase_Impl extends CategoryThemeDatabase {
  /**
   * Read without locking on the fast path in getThemeDao; volatile makes a DAO assigned inside the
   * synchronized block visible to other threads.
   */
  private volatile DataStore cachedThemeDao;

  // Builds the open helper that creates, opens and validates the schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 2. The first hash passed after it must equal the
    // identity hash written into room_master_table below, and RoomOpenHelper compares them when it
    // opens an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Creates all tables.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryThemeModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `catId` TEXT, `catName` TEXT, `icon` TEXT, `themeList` TEXT, `categoryDate` TEXT, `orderCat` INTEGER NOT NULL, `isSplash` INTEGER NOT NULL, `pageNo` INTEGER NOT NULL, `totalPage` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThemeDownloadedModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `themeId` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AssetConfigModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `assetName` TEXT, `assetUrl` TEXT, `assetVersion` INTEGER NOT NULL, `isDownloaded` INTEGER NOT NULL)");
        // Room's bookkeeping table; the stored hash lets a later open detect that the on-disk
        // schema differs from this code's schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"937dd4f80cee8086228bd52dcec97f45\")");
      }

      // Drops all tables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // All three tables are dropped, so every stored category, downloaded theme and asset row
        // is lost when this runs.
        _db.execSQL("DROP TABLE IF EXISTS `CategoryThemeModel`");
        _db.execSQL("DROP TABLE IF EXISTS `ThemeDownloadedModel`");
        _db.execSQL("DROP TABLE IF EXISTS `AssetConfigModel`");
      }

      // Database created: notifies the registered callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The null check covers an absent callback list; otherwise each entry is told about the
        // new database in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Database opened: keeps it, starts invalidation tracking and notifies the callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and passed to internalInitInvalidationTracker before any callback runs, so callbacks see
        // a database this instance already holds.
        CategoryThemeDatabase_Impl.this.mDatabase = _db;
        CategoryThemeDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Checks that the tables on disk match the expected schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column gives name, declared type, not-null flag and primary-key position. So id is
        // the only key column (position 1), and the INTEGER fields other than id are NOT NULL,
        // matching the CREATE statement in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsCategoryThemeModel = new HashMap<String, TableInfo.Column>(10);
        _columnsCategoryThemeModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCategoryThemeModel.put("catId", new TableInfo.Column("catId", "TEXT", false, 0));
        _columnsCategoryThemeModel.put("catName", new TableInfo.Column("catName", "TEXT", false, 0));
        _columnsCategoryThemeModel.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsCategoryThemeModel.put("themeList", new TableInfo.Column("themeList", "TEXT", false, 0));
        _columnsCategoryThemeModel.put("categoryDate", new TableInfo.Column("categoryDate", "TEXT", false, 0));
        _columnsCategoryThemeModel.put("orderCat", new TableInfo.Column("orderCat", "INTEGER", true, 0));
        _columnsCategoryThemeModel.put("isSplash", new TableInfo.Column("isSplash", "INTEGER", true, 0));
        _columnsCategoryThemeModel.put("pageNo", new TableInfo.Column("pageNo", "INTEGER", true, 0));
        _columnsCategoryThemeModel.put("totalPage", new TableInfo.Column("totalPage", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryThemeModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryThemeModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryThemeModel = new TableInfo("CategoryThemeModel", _columnsCategoryThemeModel, _foreignKeysCategoryThemeModel, _indicesCategoryThemeModel);
        // TableInfo.read inspects the real table in the open file. equals compares columns,
        // foreign keys and indices, so an added column, a changed type or a dropped NOT NULL all
        // fail the check.
        final TableInfo _existingCategoryThemeModel = TableInfo.read(_db, "CategoryThemeModel");
        if (! _infoCategoryThemeModel.equals(_existingCategoryThemeModel)) {
          // Throwing here stops the database from opening; the message prints both the expected
          // and the found layout to show the difference.
          throw new IllegalStateException("Migration didn't properly handle CategoryThemeModel(com.jalsavan.tikbitz.storage.CategoryThemeModel).\n"
                  + " Expected:\n" + _infoCategoryThemeModel + "\n"
                  + " Found:\n" + _existingCategoryThemeModel);
        }
        // Same check for ThemeDownloadedModel: an auto-increment id and a nullable themeId text
        // column.
        final HashMap<String, TableInfo.Column> _columnsThemeDownloadedModel = new HashMap<String, TableInfo.Column>(2);
        _columnsThemeDownloadedModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsThemeDownloadedModel.put("themeId", new TableInfo.Column("themeId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThemeDownloadedModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThemeDownloadedModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThemeDownloadedModel = new TableInfo("ThemeDownloadedModel", _columnsThemeDownloadedModel, _foreignKeysThemeDownloadedModel, _indicesThemeDownloadedModel);
        final TableInfo _existingThemeDownloadedModel = TableInfo.read(_db, "ThemeDownloadedModel");
        if (! _infoThemeDownloadedModel.equals(_existingThemeDownloadedModel)) {
          throw new IllegalStateException("Migration didn't properly handle ThemeDownloadedModel(com.jalsavan.tikbitz.storage.ThemeDownloadedModel).\n"
                  + " Expected:\n" + _infoThemeDownloadedModel + "\n"
                  + " Found:\n" + _existingThemeDownloadedModel);
        }
        // Same check for AssetConfigModel; assetVersion and isDownloaded are required INTEGER
        // columns, while assetName and assetUrl may be null.
        final HashMap<String, TableInfo.Column> _columnsAssetConfigModel = new HashMap<String, TableInfo.Column>(5);
        _columnsAssetConfigModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsAssetConfigModel.put("assetName", new TableInfo.Column("assetName", "TEXT", false, 0));
        _columnsAssetConfigModel.put("assetUrl", new TableInfo.Column("assetUrl", "TEXT", false, 0));
        _columnsAssetConfigModel.put("assetVersion", new TableInfo.Column("assetVersion", "INTEGER", true, 0));
        _columnsAssetConfigModel.put("isDownloaded", new TableInfo.Column("isDownloaded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAssetConfigModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAssetConfigModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAssetConfigModel = new TableInfo("AssetConfigModel", _columnsAssetConfigModel, _foreignKeysAssetConfigModel, _indicesAssetConfigModel);
        final TableInfo _existingAssetConfigModel = TableInfo.read(_db, "AssetConfigModel");
        if (! _infoAssetConfigModel.equals(_existingAssetConfigModel)) {
          throw new IllegalStateException("Migration didn't properly handle AssetConfigModel(com.jalsavan.tikbitz.storage.AssetConfigModel).\n"
                  + " Expected:\n" + _infoAssetConfigModel + "\n"
                  + " Found:\n" + _existingAssetConfigModel);
        }
      }
    }, "937dd4f80cee8086228bd52dcec97f45", "737669984c4b76edb9b9ea7b68495821");
    // The open callback is wrapped into a helper configuration named by configuration.name, so the
    // delegate logic above runs whenever the helper creates or opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tracks changes to the database tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The listed names must match the created tables; a table left out here would never report
    // changes through this tracker.
    return new InvalidationTracker(this, "CategoryThemeModel","ThemeDownloadedModel","AssetConfigModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CategoryThemeModel`");
      _db.execSQL("DELETE FROM `ThemeDownloadedModel`");
      _db.execSQL("DELETE FROM `AssetConfigModel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DataStore getThemeDao() {
    // Double-checked creation: the unlocked check returns the cached DAO, and the second check
    // inside the lock stops two racing threads from each building a ThemeDaoImpl.
    if (cachedThemeDao != null) {
      return cachedThemeDao;
    } else {
      synchronized(this) {
        if(cachedThemeDao == null) {
          cachedThemeDao = new ThemeDaoImpl(this);
        }
        return cachedThemeDao;
      }
    }
  }
}
