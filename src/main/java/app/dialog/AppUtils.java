/*
 * Static helpers for an Android video app. They build storage paths, decode and downscale images,
 * share or open content through intents, post notifications and run an FFmpeg trim pipeline. Every
 * storage path comes from getAppMediaRoot, which switches at API level 29 between the app's
 * external media directory and a folder under shared external storage, so the create, copy and
 * delete helpers and the path getters agree. Trimming runs in a fixed order: trimVideo starts an
 * FFmpeg command with a TrimCallback, which may chain an audio extraction through
 * TrimAudioCallback, and both routes end in notifyTrimFinished reporting to the VideoTrimListener.
 * updateScreenSize writes the shared static screen dimensions in AppConstants.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.model.themes.Banner;
import com.jalsavan.tikbitz.model.themes.Theme;
import com.jalsavan.tikbitz.unity.AndroidBridge;
import com.jalsavan.tikbitz.video.cropvideo.window.CropVideoViewPlayer;
import com.jalsavan.tikbitz.video.videoTrimmer.VideoTrimListener;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.activity.BaseActivity;
import app.executor.FrameExtractor;
import app.log.DebugLog;
import app.prefs.PrefsManager;

import util.callback.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

import static app.dialog.AppConstants.ACCESS_TOKEN;
import static app.dialog.AppConstants.APP_PLATFORM;
import static app.dialog.AppConstants.APP_VERSION;
import static app.dialog.AppConstants.APP_VERSION_CODE;
import static app.dialog.AppConstants.DEVICE_VERSION;
import static app.dialog.AppConstants.PLATFORM_ANDROID;
import static app.dialog.AppConstants.VIDEO_PATH;
import static app.dialog.AppConstants.APP_ROOT_DIR;
import static app.dialog.AppConstants.DATA_DIR;
import static app.dialog.AppConstants.DOWNLOAD_DIR;
import static app.dialog.AppConstants.FALLBACK_HEIGHT;
import static app.dialog.AppConstants.FALLBACK_WIDTH;
import static app.dialog.AppConstants.FILES_FOLDER;
import static app.dialog.AppConstants.FRAME_HEIGHT;
import static app.dialog.AppConstants.FRAME_WIDTH;
import static app.dialog.AppConstants.LEGACY_DIR;
import static app.dialog.AppConstants.MEDIA_FILES_DIR;
import static app.dialog.AppConstants.MEDIA_TYPE_VIDEO;
import static app.dialog.AppConstants.OUTPUT_DIR;
import static app.dialog.AppConstants.AUDIO_PATH_KEY;
import static app.dialog.AppConstants.SAVED_VIDEOS_DIR;
import static app.dialog.AppConstants.SCOPED_DIR;
import static app.dialog.AppConstants.SCREEN_HEIGHT;
import static app.dialog.AppConstants.SCREEN_WIDTH;
import static app.dialog.AppConstants.TEMP_DIR;
import static app.dialog.AppConstants.THEME_DIR;
import static app.dialog.AppConstants.VIDEO_DIR;

public class AppUtils {

    /**
     * Looks in files/FILES_FOLDER/subFolder for the first entry whose name starts with fileName
     * and returns its path, or "" when the folder or a match is missing. A ".webp" suffix is
     * dropped first, so a request for "a.webp" also matches a stored "a.png" (or any other name
     * starting with "a"); listing order decides between several matches.
     */
    public static String findFileInFolder(Context context, String fileName, String subFolder) {
        if (fileName.endsWith("webp")) fileName = fileName.replace(".webp", "");
        File file = new File(context.getFilesDir() + File.separator + FILES_FOLDER + File.separator + subFolder);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : file.listFiles())
                    if (f.getName().startsWith(fileName))
                        return f.getPath();
            }
        }
        return "";
    }

    /**
     * True only when the package manager names one of the two listed store installers; a
     * sideloaded install reports a null installer and gives false.
     */
    public static boolean isInstalledFromPlayStore(Context context) {
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer != null && validInstallers.contains(installer);
    }

    /**
     * Same prefix search as findFileInFolder but under files/DATA_DIR/folder. The folder is
     * created first, so a missing directory yields "" rather than a failed listing.
     */
    public static String findFileCreatingDir(Context context, String id, String folder) {
        File file = new File(context.getFilesDir() + File.separator + DATA_DIR, folder);
        if (!file.exists()) file.mkdirs();
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : file.listFiles())
                    if (f.getName().startsWith(id))
                        return f.getPath();
            }
        }
        return "";
    }

    /**
     * Renders a laid-out view into a new ARGB_8888 bitmap of its current size; returns null for a
     * null view or one with zero width or height, for example before layout. When the view has no
     * background, white is painted first so transparent areas come out white rather than
     * transparent.
     */
    public static Bitmap captureViewBitmap(final View view) {
        Bitmap bitmap = null;
        if (view != null && view.getHeight() > 0 && view.getWidth() > 0) {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable background = view.getBackground();
            if (background != null) background.draw(canvas);
            else canvas.drawColor(Color.WHITE);
            view.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Picks the permission set by API level: recordPermissions on API 29 and above,
     * mediaPermissions below.
     */
    public static String[] getLegacyStoragePermissions(BaseActivity baseActivity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) return baseActivity.recordPermissions;
        else return baseActivity.mediaPermissions;
    }

    public static Bitmap decodeResizedBitmap(String imagePath) {
        int width = 0, height = 0;
        float targetValue = 1080.0f;
        Bitmap resizedBitmap = null;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: BitmapFactory fills options.outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            height = options.outHeight;
            width = options.outWidth;
            float ratio = width / (height * 1.0f);

            if (height > targetValue || width > targetValue) {
                if (ratio < 1) {
                    width = (int) ((targetValue / height) * width);
                    height = (int) targetValue;
                } else if (ratio > 1) {
                    height = (int) ((targetValue / width) * height);
                    width = (int) targetValue;
                } else {
                    height = (int) targetValue;
                    width = height;
                }
            }

            if (width == 0) {
                width = options.outWidth;
            }
            if (height == 0) {
                height = options.outHeight;
            }

            // Calculate inSampleSize
            options.inSampleSize = calculateInSampleSize(options, width, height);

            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
            try {
                bitmap = BitmapFactory.decodeFile(imagePath, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            Bitmap scaledBitmap = null;
            try {
                scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            float ratioX = width / (float) options.outWidth;
            float ratioY = height / (float) options.outHeight;
            float middleX = width / 2.0f;
            float middleY = height / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);


            if (scaledBitmap != null) {

                Canvas canvas = new Canvas(scaledBitmap);
                canvas.setMatrix(scaleMatrix);
                canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                try {
                    ExifInterface ei = new ExifInterface(imagePath);
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                    Matrix matrix = new Matrix();
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        matrix.postRotate(90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        matrix.postRotate(180);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        matrix.postRotate(270);
                    }
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bitmapStream);
                byte[] byteArray = bitmapStream.toByteArray();

                resizedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }
        } else {
            // Plain full-size decode of the file, with no scaling, rotation or JPEG round trip.
            resizedBitmap = BitmapFactory.decodeFile(imagePath);
        }
        return resizedBitmap;
    }

    /**
     * Decodes an image so it fits within 1080 x 1920 with its aspect ratio kept against 9:16,
     * corrects EXIF rotation and returns a copy re-decoded from a quality-85 JPEG. Any exception
     * on the way falls back to a plain full-size decode.
     */
    public static Bitmap decodeCompressedBitmap(String imagePath) {
        int width, height;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
            height = options.outHeight;
            width = options.outWidth;
            float ratio = width / (height * 1.0f);

            // Worked example: a 3000 x 4000 photo has ratio 0.75, wider than 9:16, so width
            // becomes 1080 and height (1080 / 3000) * 4000 = 1440. A 1000 x 4000 strip has ratio
            // 0.25, so height becomes 1920 and width (1920 / 4000) * 1000 = 480. Images already
            // inside both limits keep their raw size.
            if (height > 1920 || width > 1080) {
                if (ratio < 9 / 16f) {
                    width = (int) ((1920f / height) * width);
                    height = 1920;
                } else if (ratio > 9 / 16f) {
                    height = (int) ((1080f / width) * height);
                    width = 1080;
                } else {
                    height = 1920;
                    width = 1080;
                }
            }
            // For the 3000 x 4000 example both ratios round to 3, and 12,000,000 / 9 pixels is
            // under the cap of 2 * 1080 * 1440. The decoder is therefore asked to sample by 3.
            options.inSampleSize = calculateInSampleSize(options, width, height);

            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
            try {
                bitmap = BitmapFactory.decodeFile(imagePath, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            Bitmap scaledBitmap;
            try {
                // If createBitmap throws an exception, a FALLBACK_WIDTH x FALLBACK_HEIGHT canvas
                // is used instead, while the scale below is still computed from width and height.
                scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                scaledBitmap = Bitmap.createBitmap(FALLBACK_WIDTH, FALLBACK_HEIGHT, Bitmap.Config.ARGB_8888);
            }
            // After the full decode, outWidth and outHeight hold the sampled bitmap's size, so
            // these ratios stretch it exactly onto width x height. Scaling about the centre,
            // together with the centred drawBitmap below, maps the bitmap onto 0..width and
            // 0..height.
            float ratioX = width / (float) options.outWidth;
            float ratioY = height / (float) options.outHeight;
            float middleX = width / 2.0f;
            float middleY = height / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            ByteArrayOutputStream bitmapStream;
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            try {
                // EXIF orientations 6, 3 and 8 are the standard rotate-90, rotate-180 and
                // rotate-270 cases; any other value leaves an identity matrix. A 90 or 270
                // rotation swaps the width and height of the copy. When the EXIF data cannot be
                // read, the IOException is logged and the unrotated bitmap is kept.
                ExifInterface ei = new ExifInterface(imagePath);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                // rotating bitmap
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Compressing to JPEG at 85 and decoding the bytes back means the result carries JPEG
            // quality loss and no alpha channel.
            bitmapStream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bitmapStream);
            byte[] byteArray = bitmapStream.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            return bitmap;
        } catch (Exception e) {
            // Any exception above also lands here, including the NullPointerException raised at
            // drawBitmap when the full decode returned null. The result is then an unscaled decode
            // of the original file.
            return BitmapFactory.decodeFile(imagePath);
        }
    }

    /**
     * Exact-name lookup in files/MEDIA_FILES_DIR; returns "" when the directory or the file is
     * absent.
     */
    public static String findFileByName(Context context, String fileName) {
        File file = new File(context.getFilesDir() + File.separator + MEDIA_FILES_DIR);
        if (file.exists() && file.listFiles() != null) {
            for (File f : file.listFiles())
                if (f.getName().equals(fileName))
                    return f.getPath();
        }
        return "";
    }

    /**
     * On API 29 and above this is the first app-specific external media directory; below, it is
     * the root of shared external storage. It matches getAppMediaRoot except that the older branch
     * has no APP_ROOT_DIR.
     */
    public static String getExternalRootPath(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return context.getExternalMediaDirs()[0].getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
    }

    /**
     * Returns the last path segment of url without its query or fragment. It returns "" for null,
     * for malformed URLs and for URLs that end in their host. Example: for a URL ending in
     * "/media/clip.mp4?v=2#t", the slice runs from after the last '/' up to the '?', giving
     * "clip.mp4".
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) return "";
        try {
            String host = new URL(url).getHost();
            // a URL that ends with its host has no file part
            if (host.length() > 0 && url.endsWith(host)) return "";
        } catch (MalformedURLException e) {
            return "";
        }
        int start = url.lastIndexOf('/') + 1;
        int length = url.length();
        int queryStart = url.lastIndexOf('?');
        int end = queryStart == -1 ? length : queryStart;
        int fragmentStart = url.lastIndexOf('#');
        return url.substring(start, Math.min(end, fragmentStart != -1 ? fragmentStart : length));
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}. The size is the rounded ratio
     * between the raw and the requested dimensions, raised until the decoded bitmap holds no more
     * than twice the requested pixels. It is not necessarily a power of 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a raw 4000 x 3000 image with a 1080 x 1080 request gives ratios round(3.70) = 4
        // and round(2.78) = 3, so inSampleSize starts at 3. Then 12,000,000 / 9 ≈ 1,333,333 is
        // under the 2,332,800 cap, so 3 is returned.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            // Choose the smallest ratio as inSampleSize value
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        // This offers some additional logic in case the image has a strange
        // aspect ratio. For example, a panorama may have a much larger
        // width than height. In these cases the total pixels might still
        // end up being too large to fit into memory. So we need to
        // surpass the reqWidth / reqHeight by a factor of 2.
        final float totalPixels = width * height;

        // Anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Raises the sample size while the sampled pixel count still exceeds twice the requested
        // area; an image that is already small enough keeps 1.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Opens this app's system details page. A positive requestCode uses startActivityForResult, so
     * the activity's result callback fires when the user comes back; zero or a negative value
     * starts the page with no result.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        if (requestCode > 0) activity.startActivityForResult(intent, requestCode);
        else activity.startActivity(intent);
    }

    /**
     * API 29 and above need only readStoragePermission; older versions need every entry of
     * storagePermissions.
     */
    public static boolean hasStoragePermission(BaseActivity baseActivity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return PermissionDialog.hasAllPermissions(baseActivity, baseActivity.readStoragePermission);
        } else {
            return PermissionDialog.hasAllPermissions(baseActivity, baseActivity.storagePermissions);
        }
    }

    /**
     * Tries the store's market: scheme first and falls back to the store web page when no activity
     * handles it. The flags keep the store page out of this app's history and start it as its own
     * task and document.
     */
    public static void openPlayStore(Context context) {
        String playStoreReview = "market://details?id=" + context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreReview));

        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            String playStoreUrl = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl)));
        }
    }

    /**
     * Copies inputPath/inputFile to outputPath/inputFile in 1 KB chunks, creating outputPath first
     * and overwriting any file of the same name. Returns false when the copy failed; both streams
     * are closed either way.
     */
    private static boolean copyFile(String inputPath, String inputFile, String outputPath) {
        // create output directory if it doesn't exist
        File dir = new File(outputPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(new File(inputPath, inputFile));
             OutputStream out = new FileOutputStream(new File(outputPath, inputFile))) {

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reads the whole file in one read sized by available() and decodes it with the platform
     * default charset; returns "" when the file cannot be opened or read.
     */
    public static String readFileAsString(String filePath) {
        String data = "";
        try {
            File file = new File(filePath);
            FileInputStream inputStream;
            inputStream = new FileInputStream(file);
            byte[] buffer = new byte[inputStream.available()];
            //noinspection ResultOfMethodCallIgnored
            inputStream.read(buffer);
            inputStream.close();
            data = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Starts the one-time migration of legacy folders only on API 29 and above, only with read
     * permission granted, and only while the IS_COPY_VIDEO preference is still false. The copy
     * itself runs on a new background thread.
     */
    public static void copyVideosIfNeeded(BaseActivity baseActivity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P && PermissionDialog.hasAllPermissions(baseActivity, baseActivity.readStoragePermission))
            if (!PrefsManager.getInstance(baseActivity).getBoolean("IS_COPY_VIDEO", false))
                new Thread(() -> copyLegacyVideos(baseActivity)).start();
    }

    /**
     * Copies every entry of the shared-storage LEGACY_DIR and DOWNLOAD_DIR folders into the
     * matching app media directories. Only when every copy succeeded does it set IS_COPY_VIDEO, so
     * copyVideosIfNeeded never starts it again; after a failed copy the next start tries again.
     */
    private static void copyLegacyVideos(BaseActivity baseActivity) {
        boolean copied = true;
        File videoFolder = new File(Environment.getExternalStorageDirectory() + APP_ROOT_DIR + LEGACY_DIR);
        if (videoFolder.exists() && videoFolder.listFiles() != null && videoFolder.listFiles().length > 0)
            for (File f : videoFolder.listFiles())
                copied &= copyFile(f.getParent(), f.getName(), getVideoStoragePath(baseActivity));

        File downloadsFolder = new File(Environment.getExternalStorageDirectory() + APP_ROOT_DIR + DOWNLOAD_DIR);
        if (downloadsFolder.exists() && downloadsFolder.listFiles() != null && downloadsFolder.listFiles().length > 0)
            for (File f : downloadsFolder.listFiles())
                copied &= copyFile(f.getParent(), f.getName(), getDownloadDirPath(baseActivity));

        if (copied) PrefsManager.getInstance(baseActivity).putBoolean("IS_COPY_VIDEO", true);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG and returns the path. The name depends on
     * sendToCrop: the media root with an "img<millis>" name, or the temp directory with a
     * "temp<millis>" name. mkdir creates only the last directory level. Write errors are
     * swallowed, so the path is returned, and the media-scan broadcast sent, even when nothing was
     * written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, boolean sendToCrop) {
        File appRoot = new File(getAppMediaRoot(context));
        if (!appRoot.exists()) appRoot.mkdir();

        File directory = new File(getAppMediaRoot(context));
        if (!directory.exists()) {
            directory.mkdir();
        }
        File tempDir = new File(getTempDirPath(context));
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        File file;
        if (sendToCrop)
            file = new File(directory, "img" + System.currentTimeMillis() + ".jpg");
        else
            file = new File(tempDir, "temp" + System.currentTimeMillis() + ".jpg");

        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return file.getPath();
    }

    public static void createThemeDir(Context context) {
        File directory = new File(context.getFilesDir(), THEME_DIR);
        if (!directory.exists())
            directory.mkdirs();
    }

    /**
     * Saves the bitmap as "cropImg<millis>.jpg" in the temp directory at JPEG quality 100 and
     * returns its path, or "" for a null bitmap. The root, temp and video directories are all
     * created first. Write errors are only logged, so the returned path may point to a missing or
     * partial file.
     */
    public static String saveCroppedImage(Context context, Bitmap bitmap) {

        if (bitmap == null) return "";

        File appRoot = new File(getAppMediaRoot(context));
        if (!appRoot.exists()) appRoot.mkdirs();

        File tempDir = new File(getTempDirPath(context));
        if (!tempDir.exists()) tempDir.mkdirs();

        File videoStoragePath = new File(getVideoStoragePath(context));
        if (!videoStoragePath.exists()) videoStoragePath.mkdirs();

        File file = new File(tempDir, "cropImg" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }


    /**
     * Makes sure the media root, temp, video and download directories exist; mkdirs also creates
     * any missing parents.
     */
    public static void createAppDirs(Context context) {
        File appRoot = new File(getAppMediaRoot(context));
        if (!appRoot.exists()) appRoot.mkdirs();

        File tempDir = new File(getTempDirPath(context));
        if (!tempDir.exists()) tempDir.mkdirs();

        File videoStoragePath = new File(getVideoStoragePath(context));
        if (!videoStoragePath.exists()) videoStoragePath.mkdirs();

        File downloadDirPath = new File(getDownloadDirPath(context));
        if (!downloadDirPath.exists()) downloadDirPath.mkdirs();

    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to mail apps. Subject and body are
     * URI-encoded, so spaces, '&' and newlines survive as query values.
     */
    public static void sendEmail(Context context, String subject, String messageBody, String chooserTitle) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode("support@mail.example") + "?subject=" + Uri.encode(subject)
                + "&body=" + Uri.encode(messageBody)));
        context.startActivity(Intent.createChooser(emailIntent, chooserTitle));
    }

    /**
     * Sends the video to one fixed app package, with a content URI from FileStorage.getFileUri.
     * Any failure, including that app being absent, shows the "application not available" toast.
     */
    public static void shareVideoToInstagram(Context context, String packageName, String filePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, FileStorage.getFileUri(new File(filePath), context));
            intent.setPackage("com.instagram.android");
            context.startActivity(intent);
        } catch (Exception e) {
            // e.g. user does not have the Instagram app installed
            Toast.makeText(context, context.getString(R.string.application_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the URL with getThemeThumbnailUrl, then starts an image request into ivThemeImage
     * using request options built from the no-connection drawable. A null context returns before
     * the request is made, and any exception from the request is swallowed.
     */
    public static void loadThemeImage(Context context, Theme theme, AppCompatImageView ivThemeImage) {
        String url = getThemeThumbnailUrl(theme);
        if (null == context)
            return;
        try {
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.drawable.img_no_connection_state)
                    .error(R.drawable.img_no_connection_state);
            Glide.with(context).load(url)
                    .apply(mRequestOptions)
                    .into(ivThemeImage);
        } catch (Exception e) {

        }
    }

    /**
     * Deletes the cache directory's contents and then the directory itself. deleteRecursive stops
     * at the first entry it cannot delete, so a partial failure leaves the remaining files in
     * place.
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursive(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a live activity, the layout is inflated into a new match-parent FrameLayout with
     * attachToRoot true. The returned view is that wrapper FrameLayout, and the layout's root gets
     * real layout params. For a finishing activity, or if that path throws, the layout is inflated
     * with no parent and its root's layout_ attributes are dropped.
     */
    public static View inflateLayout(AppCompatActivity act, int layout) {
        if (act == null || act.isFinishing()) {
            return LayoutInflater.from(act).inflate(layout, null);
        } else {
            try {
                FrameLayout mainFrame = new FrameLayout(act);
                mainFrame.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return LayoutInflater.from(act).inflate(layout, mainFrame, true);
            } catch (Exception e) {
                return LayoutInflater.from(act).inflate(layout, null);
            }
        }
    }

    /**
     * Deletes depth-first: children, then the directory. Returns false for null or for a path that
     * is neither a file nor a directory. It aborts at the first child that fails, leaving later
     * siblings untouched.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String filePath : fileOrDirectory.list()) {
                File f = new File(fileOrDirectory, filePath);
                if (!deleteRecursive(f))
                    return false;

            }
            return fileOrDirectory.delete();

        } else if (fileOrDirectory != null && fileOrDirectory.isFile())
            return fileOrDirectory.delete();

        return false;
    }

    /**
     * Stores the default display's size in the static SCREEN_WIDTH and SCREEN_HEIGHT fields of
     * AppConstants; nothing changes when the window service is unavailable. It must be called
     * again to pick up a rotation or size change.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void updateScreenSize(Context context) {
        WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowmanager == null) return;
        Display display = windowmanager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        SCREEN_WIDTH = size.x;
        SCREEN_HEIGHT = size.y;
    }


    /**
     * Clears files/DATA_DIR one level deep: each subfolder's entries are deleted before the folder
     * itself, and top-level files are deleted directly.
     */
    public static void deleteThemeFiles(Context context) {
        File file = new File(context.getFilesDir(), DATA_DIR);
        if (file.exists() && file.listFiles() != null)
            for (File folder : file.listFiles()) {
                if (folder.isDirectory())
                    for (File files : folder.listFiles())
                        if (files.exists())
                            files.delete();
                if (folder.exists()) folder.delete();
            }
    }

    /**
     * Sets or clears the given bits in the window's layout flags; the attributes must be written
     * back with setAttributes for the change to take effect.
     */
    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Removes CategoryList.txt from internal files and every entry in the temp directory; all
     * errors are ignored.
     */
    public static void deleteOldLists(Context context) {
        try {
            File file = new File(context.getFilesDir() + File.separator + "CategoryList.txt");
            if (file.exists()) file.delete();
            file = new File(getTempDirPath(context));
            if (file.exists() && file.listFiles() != null)
                for (File f : file.listFiles())
                    if (f.exists()) f.delete();
        } catch (Exception e) {
        }
    }

    /**
     * Lets content draw under the status bar and makes the bar transparent.
     * FLAG_TRANSLUCENT_STATUS is cleared first because a status bar colour is applied only while
     * that flag is off. The insets listener then sets the toolbar's top margin from a value read
     * off the incoming insets.
     */
    public static void setupTransparentToolbar(Activity activity, Toolbar toolbar) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = insets.getSystemWindowInsetTop();
            return insets.consumeSystemWindowInsets();
        });
    }

    /**
     * True when an active network exists and is connected or still connecting. False when there is
     * no active network or the service cannot be obtained. The application context is tried first,
     * and the given context only if that throws.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isNetworkAvailable = false;
        try {
            ConnectivityManager cm = null;
            try {
                cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) { // connected to the internet
                    if (activeNetwork.isConnectedOrConnecting()) {
                        isNetworkAvailable = true;
                    } else {
                        isNetworkAvailable = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isNetworkAvailable;
    }

    /**
     * Returns the duration metadata string in milliseconds, or "" on any failure; extractMetadata
     * itself may also return null when the key is absent.
     */
    public static String getVideoDuration(File file) {
        String duration = "";
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(file.getPath());
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
        } catch (Exception e) {

        }
        return duration;
    }

    /**
     * Shares themeName, a blank line and the store link for this package, through a chooser titled
     * "Share".
     */
    public static void shareText(Context context, String themeName) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, themeName + "\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        shareIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * Formats milliseconds as [h:]m:ss. For 3,725,000 ms: 1 hour, then 125,000 ms left gives 2
     * minutes, then 5 seconds, so "1:2:05". 65,000 ms gives "1:05". Only seconds are zero-padded,
     * and hours appear only when nonzero.
     */
    public static String formatDuration(long millis) {
        int hours = (int) (millis / (60 * 60 * 1000));
        millis %= 60 * 60 * 1000;
        int minutes = (int) (millis / (60 * 1000));
        millis %= 60 * 1000;
        int seconds = (int) (millis / 1000);
        return (hours > 0 ? hours + ":" : "") + minutes + ":" + (seconds < 10 ? "0" + seconds : "" + seconds);

    }

    public static void shareFile(Context context, File file) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = mime.getMimeTypeFromExtension(ext);

        if (type == null) {
            type = "*/*";
        }
        Uri fileUri = FileStorage.getFileUri(file, context);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        String sharingText = "" + PrefsManager.getInstance(context).getString("SHARE_VIDEO_TEXT", "");
        intent.putExtra(Intent.EXTRA_TEXT, sharingText);
        context.startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Same payload as shareFile but sent with no chooser, straight to packageName. An empty
     * packageName leaves target resolution to the system, and a failed start shows the
     * "application not available" toast.
     */
    public static void shareFileToPackage(Context context, File file, String packageName) {
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = mime.getMimeTypeFromExtension(ext);
        if (type == null) type = "*/*";
        Uri fileUri = FileStorage.getFileUri(file, context);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        String sharingText = "" + PrefsManager.getInstance(context).getString("SHARE_VIDEO_TEXT", "");
        intent.putExtra(Intent.EXTRA_TEXT, sharingText);
        if (!packageName.isEmpty()) intent.setPackage(packageName);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, context.getString(R.string.application_not_available), Toast.LENGTH_SHORT).show();
        }
    }

    public static String getDownloadDirPath(Context context) {
        return getAppMediaRoot(context) + DOWNLOAD_DIR;
    }

    /**
     * Extracts numFrames frames spread evenly from startMs to endMs on a FrameExtractor task,
     * passing each to callBack with the spacing in ms. Example: startMs 0, endMs 9000 and
     * numFrames 10 give an interval of 1000 and frames at 0, 1000, ..., 9000, so both ends are
     * included. numFrames must be at least 2, since the interval divides by numFrames - 1.
     */
    public static void extractFrames(final String filePath, final int numFrames, final long startMs, final long endMs, final ValueCallback<Bitmap, Integer> callBack) {
        FrameExtractor.submit(new FrameExtractor.FrameTask("", 0L, "") {
            @Override
            public void execute() {

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(filePath);

                    long interval = (endMs - startMs) / (numFrames - 1);

                    for (long i = 0; i < numFrames; ++i) {
                        long frameTime = startMs + interval * i;

                        // getFrameAtTime takes microseconds, hence the * 1000. OPTION_CLOSEST_SYNC
                        // returns the nearest sync frame, so a frame may come from near the
                        // requested time rather than exactly at it. Null frames are skipped, so
                        // the callback may receive fewer than numFrames frames.
                        Bitmap frame = retriever.getFrameAtTime(frameTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (frame != null) {
                            try {
                                // Scaling to FRAME_WIDTH x FRAME_HEIGHT ignores the aspect ratio;
                                // if it throws, the unscaled frame is still delivered.
                                frame = Bitmap.createScaledBitmap(frame, FRAME_WIDTH, FRAME_HEIGHT, false);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            callBack.accept(frame, (int) interval);
                        }
                    }

                } catch (Throwable e) {
                    // Any error, including an unreadable file path, is passed to the default
                    // uncaught exception handler rather than to callBack.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException ignored) {
                    }
                }

            }
        });
    }

    public static String getAudioListFilePath(Context context) {
        return context.getFilesDir() + File.separator + "AudioList.txt";
    }

    /**
     * Scoped storage on API 29 and above uses SCOPED_DIR under the media root; older versions use
     * LEGACY_DIR.
     */
    public static String getVideoStoragePath(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return getAppMediaRoot(context) + SCOPED_DIR;
        } else {
            return getAppMediaRoot(context) + LEGACY_DIR;
        }
    }

    /**
     * Creates files/DATA_DIR if needed and returns the path of InviteTheme.txt inside it; the file
     * itself is not created.
     */
    public static String getInviteThemeFilePath(Context context) {
        File dir = new File(context.getFilesDir(), DATA_DIR);
        if (!dir.exists()) dir.mkdirs();
        File file = new File(dir, "InviteTheme.txt");
        return file.getPath();
    }


    /**
     * getPackageInfo throws when the package is absent, so the app-scheme page intent is returned
     * only when the app is installed; otherwise a web page intent is returned.
     */
    public static Intent getFacebookIntent(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            //Check if facebook app is even installed.
            return (new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));
        } catch (Exception e) {
            return (new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleapp")));
        }
    }

    /**
     * Root of every app media path here. On API 29 and above it is the first entry of
     * getExternalMediaDirs; on older versions it is shared external storage plus APP_ROOT_DIR.
     */
    public static String getAppMediaRoot(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return context.getExternalMediaDirs()[0].getAbsolutePath();
        } else {
            return Environment.getExternalStorageDirectory() + APP_ROOT_DIR;
        }
    }

    public static String getVideoDirPath(Context context) {
        return getAppMediaRoot(context) + VIDEO_DIR;
    }

    public static String getSavedVideosPath(Context context) {
        return getAppMediaRoot(context) + SAVED_VIDEOS_DIR;

    }

    public static String getOutputDirPath(Context context) {
        return getAppMediaRoot(context) + OUTPUT_DIR;
    }

    public static String getTempDirPath(Context context) {
        return getAppMediaRoot(context) + TEMP_DIR;
    }

    /**
     * Same selection as hasStoragePermission, returned rather than checked.
     */
    public static String[] getStoragePermissions(BaseActivity baseActivity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return baseActivity.readStoragePermission;
        } else {
            return baseActivity.storagePermissions;
        }
    }

    private static void onEmptyClick(View v) {
    }

    /**
     * True when at least one activity matches the intent with MATCH_DEFAULT_ONLY, so an implicit
     * start has a handler.
     */
    private static boolean isIntentResolvable(Context context, Intent intent) {
        PackageManager mgr = context.getPackageManager();
        List<ResolveInfo> list = mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * Utility method to check if particular app is installed or not
     *
     * @param ctx         Context - Application context
     * @param packageName Package name of the application
     * @return true if the app is installed
     */
    public static boolean isAppInstalled(Context ctx, String packageName) {
        // Uses the launch intent, so an installed package with no launcher activity counts as not
        // installed.
        return ctx.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * Priority: the cover image if non-empty, then the video thumbnail for MEDIA_TYPE_VIDEO
     * themes, else the first banner's URL. That last branch needs at least one banner.
     */
    private static String getThemeThumbnailUrl(Theme theme) {
        String thumbnailUrl = "";
        if (!TextUtils.isEmpty(theme.getCoverPageImage()))
            thumbnailUrl = theme.getCoverPageImage();
        else if (theme.getMediaType().equalsIgnoreCase(MEDIA_TYPE_VIDEO))
            thumbnailUrl = theme.getVideos().getVideoThumbNail();
        else
            thumbnailUrl = theme.getBanner().get(0).getUrl();
        return thumbnailUrl;
    }

    /**
     * Access token from preferences ("" when none is saved) plus the device headers. The device
     * entries are added last and would replace a token entry with the same key.
     */
    public static Map<String, String> getCommonHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        String savedToken = PrefsManager.getInstance(context).getString("USER_ACCESS_TOKEN", "");
        headers.put(ACCESS_TOKEN, savedToken);
        headers.putAll(getDeviceHeaders());
        return headers;
    }

    /**
     * Fixed app version name and code, the platform constant and the device's Android release
     * string.
     */
    public static Map<String, String> getDeviceHeaders() {
        HashMap<String, String> reqParam = new HashMap<>();
        reqParam.put(APP_VERSION, "2.3.3");
        reqParam.put(APP_VERSION_CODE, String.valueOf(33));
        reqParam.put(APP_PLATFORM, PLATFORM_ANDROID);
        reqParam.put(DEVICE_VERSION, Build.VERSION.RELEASE);
        return reqParam;
    }

    /**
     * "gif" themes return the gif list; "banner" and every other media type return the banner
     * list. Type matching ignores case.
     */
    public static List<Banner> getThemeBanners(Theme theme) {
        if (theme.getMediaType().equalsIgnoreCase("banner"))
            return theme.getBanner();
        else if (theme.getMediaType().equalsIgnoreCase("gif"))
            return theme.getGif();
        return theme.getBanner();
    }

    /**
     * Shows the join-community dialog; the page opens only from the dialog's click callback.
     */
    public static void openFacebookWithCheck(Context context) {
        DialogFactory.showJoinCommunityDialog(context, false, v -> openFacebookPage(context, v));
    }

    /**
     * The fallback toast casts context to BaseActivity, so callers must pass a BaseActivity.
     */
    private static void openFacebookPage(Context context, View view) {
        try {
            context.startActivity(new Intent(getFacebookIntent(context)));
        } catch (Exception e) {
            ((BaseActivity) context).showCenteredToast(context.getString(R.string.application_not_available), true);
        }
    }

    public static void openInstagramWithCheck(Context context) {
        DialogFactory.showJoinCommunityDialog(context, false, view -> openInstagramPage(context, view));
    }

    /**
     * Tries the URL restricted to the app package first. If nothing in that package resolves it,
     * the same URL opens unrestricted in any handler, such as a browser.
     */
    private static void openInstagramPage(Context context, View view) {
        String likeUrl = "http://instagram.com/example_app";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(likeUrl));
        intent.setPackage("com.instagram.android");
        if (AppUtils.isIntentResolvable(context, intent)) {
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/example_app")));
        }
    }

    public static void openCommunityWithCheck(Context context) {
        DialogFactory.showJoinCommunityDialog(context, true, view -> openCommunityPage(context, view));
    }


    /**
     * The URL comes from the COMMUNITY_URL preference. Any failure to start, such as no handler
     * for it, shows the toast through a BaseActivity cast.
     */
    private static void openCommunityPage(Context context, View view) {
        try {
            String communityUrl = PrefsManager.getInstance(context).getString("COMMUNITY_URL", "");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(communityUrl));
            context.startActivity(intent);
        } catch (Exception e) {
            ((BaseActivity) context).showCenteredToast(context.getString(R.string.application_not_available), true);
        }
    }

    /**
     * Posts a notification on channelId. The target depends on the extras in intent: an appUpdate
     * extra equal to "true" opens the store, and every other case (theme, today-special,
     * new-category or none) opens intent itself.
     */
    public static void showNotification(Context context, String channelId, int notificationId, String title, String description, Intent intent) {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyMgr == null) return;

        int contentIntentId = (int) System.currentTimeMillis();
        PendingIntent contentIntent;
        // Older versions use FLAG_ONE_SHOT, so the pending intent can fire only once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            contentIntent = PendingIntent.getActivity(context, contentIntentId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent = PendingIntent.getActivity(context, contentIntentId, intent, PendingIntent.FLAG_ONE_SHOT);
        }


        //default sound
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notifyColor = ContextCompat.getColor(context, R.color.colorPrimary);

        // Notification channels exist from API 26; re-creating a channel with an existing id each
        // call keeps that channel's importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(context.getString(R.string.scheduled_notification));
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            notifyMgr.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder notificationCompatBuilder = new NotificationCompat.Builder(context, channelId);

        notificationCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.ic_launcher_round));
        notificationCompatBuilder.setSmallIcon(R.drawable.ic_notification);


        notificationCompatBuilder.setContentTitle(title)
                .setContentText(description);


        notificationCompatBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(description));

        notificationCompatBuilder.setAutoCancel(true);
        notificationCompatBuilder.setSound(alarmSound);
        notificationCompatBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        notificationCompatBuilder.setColor(notifyColor);

        if (intent.hasExtra(context.getString(R.string.theme)) && !TextUtils.isEmpty(intent.getStringExtra(context.getString(R.string.theme)))) {

            // Parses the theme JSON, picks its image by the same priority as getThemeThumbnailUrl
            // and downloads it synchronously, blocking the calling thread. A failed parse or
            // download is logged, and the notification is still posted without the image.
            try {
                Theme theme = new Gson().fromJson(intent.getStringExtra(context.getString(R.string.theme)), Theme.class);
                String url = "";
                if (!TextUtils.isEmpty(theme.getCoverPageImage())) {
                    url = theme.getCoverPageImage();
                } else if (theme.getMediaType().equalsIgnoreCase(MEDIA_TYPE_VIDEO)) {
                    url = theme.getVideos().getVideoThumbNail();
                } else {
                    url = theme.getBanner().get(0).getUrl();
                }

                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream input = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                conn.disconnect();
                if (bitmap != null) {
                    DebugLog.log("FCMLOG", "bitmapNotNullSet");
                    notificationCompatBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap));
                } else DebugLog.log("FCMLOG", "bitmapNull");
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log("FCMLOG", "exceptionOnBitmap" + e.getMessage());
            }


            DebugLog.log("FCMLOG", "contentintentset" + intent.getStringExtra("theme"));


            notificationCompatBuilder.setContentIntent(contentIntent);
        } else if (intent.hasExtra(context.getString(R.string.todaySpecial)) && !TextUtils.isEmpty(intent.getStringExtra(context.getString(R.string.todaySpecial)))) {
            notificationCompatBuilder.setContentIntent(contentIntent);
        } else if (intent.hasExtra(context.getString(R.string.newCategory)) && !TextUtils.isEmpty(intent.getStringExtra(context.getString(R.string.newCategory)))) {
            notificationCompatBuilder.setContentIntent(contentIntent);
        } else if (intent.hasExtra(context.getString(R.string.appUpdate)) && !TextUtils.isEmpty(intent.getStringExtra(context.getString(R.string.appUpdate)))
                && intent.getStringExtra(context.getString(R.string.appUpdate)).equalsIgnoreCase("true")) {
            // Android 12 and newer reject pending intents without a mutability flag
            int updateFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_ONE_SHOT;
            // The store's market: URI is wrapped first; if building that pending intent throws, a
            // web store page intent is used instead.
            try {
                PendingIntent updateIntent;
                String playStoreReview = "market://details?id=" + context.getPackageName();
                Intent intentUpdate = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreReview));

                intentUpdate.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                updateIntent = PendingIntent.getActivity(context, contentIntentId,
                        intentUpdate, updateFlags);
                notificationCompatBuilder.setContentIntent(updateIntent);
            } catch (Exception e) {
                PendingIntent defaultIntent = PendingIntent.getActivity(context, contentIntentId,
                        new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())), updateFlags);
                notificationCompatBuilder.setContentIntent(defaultIntent);
            }
        } else {
            notificationCompatBuilder.setContentIntent(contentIntent);
        }
        // Posting with the same notificationId replaces an earlier notification from this app.
        notifyMgr.notify(notificationId, notificationCompatBuilder.build());
    }


    /**
     * Closes any open permission dialog so only one shows, then opens a new one. Its positive
     * action goes to onStoragePermissionClick and its negative action does nothing.
     */
    public static void requestPermissionWithRationale(BaseActivity baseActivity, int requestCode, String[] permissions, String title, String description) {
        PermissionDialog.dismissDialog();
        PermissionDialog.showPermissionDialog(baseActivity, title, description, view -> onStoragePermissionClick(baseActivity, permissions, requestCode, view), view -> onEmptyClick(view));
    }

    /**
     * When the system would not show a rationale, for example after the user chose not to be asked
     * again, the user is sent to app settings with requestCode. Otherwise the dialog is dismissed
     * and the permissions are requested directly.
     */
    private static void onStoragePermissionClick(BaseActivity baseActivity, String[] permissions, int requestCode, View view) {
        if (!PermissionDialog.shouldShowPermissionRationale(baseActivity, permissions))
            openAppSettings(baseActivity, requestCode);
        else {
            PermissionDialog.dismissDialog();
            PermissionDialog.requestPermissions(baseActivity, permissions, requestCode);
        }
    }

    /**
     * Hides the soft keyboard of the focused view; does nothing when no view has focus.
     */
    public static void hideKeyboard(FragmentActivity context) {
        try {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) return;
            if (context.getCurrentFocus() == null) return;
            inputManager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an FFmpeg command that cuts startMs..endMs from videoPath, crops by the player's
     * rectangle and writes "trimmedVideo_<timestamp>.mp4" into inputPath. onStartTrim fires before
     * the command is queued, and TrimCallback carries the result on. Start and length are whole
     * seconds by integer division: startMs 1500 and endMs 7800 give "-ss 1" and "-t 6".
     */
    public static void trimVideo(Context context, String videoPath, String inputPath, long startMs, long endMs, VideoTrimListener onVideoTrimListener, CropVideoViewPlayer cropVideoViewPlayer, boolean isTrimAudio) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String fileName = "trimmedVideo" + "_" + timeStamp + ".mp4";
        String outputTrimmedVideoFile = inputPath + "/" + fileName;
        String[] complexCommand = null;
        Rect cropRect = cropVideoViewPlayer.getCropRect();
        // The file size check and the Integer.parseInt of AndroidBridge.getDuration run outside
        // the try below, so a null or non-numeric duration throws to the caller.
        String filter = String.format(Locale.US, "crop=%d:%d:%d:%d:", cropRect.right, cropRect.bottom, cropRect.left, cropRect.top);
        // small, short videos are re-encoded with libx264
        if (FileStorage.getFileLength(new File(videoPath)) < 20 * 1024 * 1024L && Integer.parseInt(Objects.requireNonNull(AndroidBridge.getDuration(videoPath))) < 32) {
            complexCommand = new String[]{"-i", videoPath, "-ss", "" + startMs / 1000, "-t", "" + (endMs - startMs) / 1000, "-filter:v", filter, "-c:v", "libx264", "-b:v", "2600k", "-c:a", "copy", "-threads", String.valueOf(Runtime.getRuntime().availableProcessors()), "-preset", "ultrafast", outputTrimmedVideoFile};
        } else {
            // Here no -c:v is given, so FFmpeg uses its default video encoder. In both commands
            // audio is copied unchanged and the thread count equals the CPU core count.
            complexCommand = new String[]{"-i", videoPath, "-ss", "" + startMs / 1000, "-t", "" + (endMs - startMs) / 1000, "-filter:v", filter, "-c:a", "copy", "-threads", String.valueOf(Runtime.getRuntime().availableProcessors()), "-preset", "ultrafast", outputTrimmedVideoFile};
        }
        try {
            onVideoTrimListener.onStartTrim();
            new FFmpegAsyncUtils().setCallback(new TrimCallback(isTrimAudio, context, timeStamp, outputTrimmedVideoFile, cropVideoViewPlayer, onVideoTrimListener))
                    .execute(new String[][]{complexCommand});
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a finished trim. isPortrait compares the player view's height and width.
     * isOrientationEnable is false only when the output's rotation metadata is exactly "0", so
     * missing metadata counts as enabled. The paths and both flags reach onFinishTrim as a JSON
     * string, with outputTrimmedAudioFile "" when no audio was extracted. Any exception, such as
     * an unreadable output file, calls onCancel instead.
     */
    static void notifyTrimFinished(CropVideoViewPlayer cropVideoViewPlayer, String outputTrimmedVideoFile, String outputTrimmedAudioFile, VideoTrimListener onVideoTrimListener, boolean isTrimAudio) {
        try {
            boolean isPortrait, isOrientationEnable;
            isPortrait = cropVideoViewPlayer.getHeight() > cropVideoViewPlayer.getWidth();
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            File file = new File(outputTrimmedVideoFile);
            retriever.setDataSource(file.getAbsolutePath());
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            isOrientationEnable = !(!TextUtils.isEmpty(rotation) && rotation.equalsIgnoreCase("0"));
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(VIDEO_PATH, outputTrimmedVideoFile);
                jsonObject.put(AUDIO_PATH_KEY, outputTrimmedAudioFile);
                jsonObject.put("isPortrait", isPortrait);
                jsonObject.put("isOrientationEnable", isOrientationEnable);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            onVideoTrimListener.onFinishTrim(jsonObject.toString(), isPortrait, isTrimAudio);
        } catch (Exception e) {
            onVideoTrimListener.onCancel();
        }
    }

    /** Where the audio picker writes the chosen range of a track (temp folder, replaced on each trim). */
    public static String getTrimmedAudioPath(Context context) {
        return getTempDirPath(context) + File.separator + "trimmedAudio_selected.mp3";
    }
}
