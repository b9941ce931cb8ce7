/*
 * Reads the device's albums (MediaStore buckets) holding images and/or videos: one folder entry
 * per bucket, named after it, whose file is the bucket's newest item (its thumbnail; the file's
 * parent is the folder MediaLoadTask loads).
 */
package media;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalsavan.tikbitz.model.AllImageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaQuery {
    static final Uri FILES_URI = MediaStore.Files.getContentUri("external");
    private final Context context;

    public MediaQuery(Activity activity) {
        this.context = activity.getApplicationContext();
    }

    // media_type IN (...) for the asked-for kinds; adds the values to args.
    static String typeSelection(boolean images, boolean videos, List<String> args) {
        if (images) args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        if (videos) args.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        return MediaStore.Files.FileColumns.MEDIA_TYPE + (args.size() == 2 ? " IN (?, ?)" : " = ?");
    }

    public ArrayList<AllImageModel> getAlbums(boolean images, boolean videos, MediaQuery query) {
        LinkedHashMap<Integer, AllImageModel> albums = new LinkedHashMap<>();
        ArrayList<String> args = new ArrayList<>();
        String selection = typeSelection(images, videos, args);
        String[] projection = {MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE};
        try (Cursor c = query.context.getContentResolver().query(FILES_URI, projection, selection,
                args.toArray(new String[0]), MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                if (albums.containsKey(c.getInt(0)) || c.getString(1) == null) continue;
                boolean isVideo = c.getInt(3) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                albums.put(c.getInt(0), new AllImageModel(c.getString(1), c.getInt(0), c.getString(1),
                        isVideo, !isVideo, new File(c.getString(2))));
            }
        }
        return new ArrayList<>(albums.values());
    }
}
