/*
 * Loads the images and/or videos of one folder (or of every folder, for an empty path) from the
 * MediaStore off the main thread, newest first, with a DateHeaderItem before each new date, and
 * hands the list to the callback on the main thread unless cancelLoad ran first.
 */
package media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalsavan.tikbitz.model.AllImageModel;

import java.util.ArrayList;

import app.dialog.DateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Builds a MediaStore selection from MediaQuery.typeSelection plus an optional folder filter,
 * reads the matching rows sorted by date added, and turns each into an AllImageModel, adding a
 * DateHeaderItem whenever the formatted date differs from the previous row's. cancelLoad and the
 * loop's isCancelled check both stop the work: the first drops the callback, the second stops
 * reading rows.
 */
public class MediaLoadTask extends AsyncTask<Void, Void, ArrayList<MediaItem>> {
    private final Context context;
    private final String folder;
    private final boolean images, videos, oldestFirst;
    private Function1<ArrayList<MediaItem>, Unit> callback;

    public MediaLoadTask(Activity activity, String folder, boolean images, boolean videos, Boolean replaceFirst,
                         boolean oldestFirst, Function1<ArrayList<MediaItem>, Unit> callback) {
        // Keeping only the application context means a running task does not hold on to the
        // activity.
        this.context = activity.getApplicationContext();
        this.folder = folder;
        this.images = images;
        this.videos = videos;
        this.oldestFirst = oldestFirst;
        this.callback = callback;
    }

    public void cancelLoad() {
        // With the callback cleared first, onPostExecute delivers nothing even if it still runs.
        callback = null;
        cancel(true);
    }

    @Override
    protected ArrayList<MediaItem> doInBackground(Void... voids) {
        ArrayList<MediaItem> items = new ArrayList<>();
        ArrayList<String> args = new ArrayList<>();
        // typeSelection adds its media type values to args first, so the folder values appended
        // below match the later placeholders in order.
        String selection = MediaQuery.typeSelection(images, videos, args);
        if (!TextUtils.isEmpty(folder)) {
            // Files directly in the folder, not in its subfolders.
            selection += " AND " + MediaStore.MediaColumns.DATA + " LIKE ? AND " + MediaStore.MediaColumns.DATA + " NOT LIKE ?";
            // For folder "/sdcard/DCIM", "/sdcard/DCIM/a.jpg" matches "/sdcard/DCIM/%" but not
            // "/sdcard/DCIM/%/%", while "/sdcard/DCIM/x/b.jpg" matches both and is left out.
            args.add(folder + "/%");
            args.add(folder + "/%/%");
        }
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.TITLE, MediaStore.Files.FileColumns.MEDIA_TYPE};
        String lastDate = null;
        try (Cursor c = context.getContentResolver().query(MediaQuery.FILES_URI, projection, selection,
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + (oldestFirst ? " ASC" : " DESC"))) {
            // query can return null, which ends the loop at once and gives an empty list.
            while (c != null && c.moveToNext() && !isCancelled()) {
                long added = c.getLong(2), taken = c.getLong(4);
                // DATE_TAKEN is in milliseconds and DATE_ADDED in seconds: with no positive taken
                // time, an added value of 1,600,000,000 becomes 1,600,000,000,000 ms.
                String date = DateUtils.formatDateMonth(taken > 0 ? taken : added * 1000);
                if (!date.equals(lastDate)) items.add(new DateHeaderItem(lastDate = date));
                // Column indices follow the projection order, so 7 is MEDIA_TYPE, 0 the id and 2
                // the date added.
                boolean isVideo = c.getInt(7) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                items.add(new AllImageModel(c.getInt(0), c.getString(1), added, c.getLong(3), taken, c.getString(5),
                        c.getString(6), !isVideo, isVideo));
            }
        }
        return items;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaItem> items) {
        if (callback != null) callback.invoke(items);
    }
}
