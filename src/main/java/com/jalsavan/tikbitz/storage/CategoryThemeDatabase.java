/*
 * Lazily builds one Room database stored in CategoryThemeDb.db and hands it out through
 * getInstance, which reuses the first instance for every later call.
 */
package com.jalsavan.tikbitz.storage;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.prefs.DataStore;

public abstract class CategoryThemeDatabase extends RoomDatabase {
    private static CategoryThemeDatabase instance;

    public abstract DataStore getThemeDao();

    public static CategoryThemeDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context, CategoryThemeDatabase.class, "CategoryThemeDb.db").fallbackToDestructiveMigration().allowMainThreadQueries().build();
        }
        return instance;
    }
}
