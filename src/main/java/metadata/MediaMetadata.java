/*
 * Reads an image file's EXIF dates: the capture time (DateTimeOriginal) and, as a fallback, the
 * file's DateTime. Each is null when absent and -1 when unreadable.
 */
package metadata;

import android.media.ExifInterface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MediaMetadata {
    private ExifInterface exif;

    public MediaMetadata(String path) {
        try {
            exif = new ExifInterface(path);
        } catch (Exception ignored) {
        }
    }

    public Long getCaptureTime() {
        return readTime(ExifInterface.TAG_DATETIME_ORIGINAL);
    }

    public Long getFallbackTime() {
        return readTime(ExifInterface.TAG_DATETIME);
    }

    private Long readTime(String tag) {
        String value = exif == null ? null : exif.getAttribute(tag);
        if (value == null) return null;
        try {
            return new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(value).getTime();
        } catch (ParseException e) {
            return -1L;
        }
    }
}
