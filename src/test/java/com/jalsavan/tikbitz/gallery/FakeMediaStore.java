package com.jalsavan.tikbitz.gallery;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Test stand-in for the device's MediaStore: a "media" provider over an in-memory SQLite table
 * holding the Files columns the app queries; every URI (files, audio, ...) reads that one table.
 * addImage writes a real PNG and indexes it; add indexes any row.
 */
public class FakeMediaStore extends ContentProvider {
    private static SQLiteDatabase db;

    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, date_added INTEGER, date_modified INTEGER,"
                + " datetaken INTEGER, _display_name TEXT, title TEXT, media_type INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    /** Adds one row (column -> value) to the store. */
    public static void add(Map<String, ?> row) {
        db.execSQL("INSERT INTO files (" + String.join(", ", row.keySet()) + ") VALUES ("
                + String.join(", ", Collections.nCopies(row.size(), "?")) + ")", row.values().toArray());
    }

    /** Writes a width x height PNG of one colour to dir/name. */
    public static File writeImage(File dir, String name, int width, int height, int color) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Writes an image (see writeImage) and adds it to the store, in an album named after dir. */
    public static File addImage(File dir, String name, int color, long addedSeconds) throws Exception {
        File file = writeImage(dir, name, 40, 30, color);
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("date_added", addedSeconds);
        v.put("date_modified", addedSeconds);
        v.put("_display_name", name);
        v.put("title", name);
        v.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        v.put("bucket_id", dir.getPath().hashCode());
        v.put("bucket_display_name", dir.getName());
        db.insert("files", null, v);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Ties keep the order the rows were added in.
        return db.query("files", projection, selection, args, null, null, order == null ? "_id" : order + ", _id");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
