/*
 * Helpers for app-private files. deleteDataFile, readDataFile and writeDataFile all use one data
 * file, built from the app data directory and AppConstants.dataFileName. The rest create a local
 * audio folder, build a shareable Uri and load an image with a label.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileStorage {

    public static void deleteDataFile(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.dataFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Creates the folder if it is missing. The returned path ends with a slash, so callers can
     * append a file name directly.
     */
    public static String getLocalAudioDir(Context ctx) {
        File audioDir = new File(ctx.getFilesDir() + File.separator + "localaudio");
        if (!audioDir.exists())
            audioDir.mkdirs();
        return ctx.getFilesDir() + File.separator + "localaudio/";
    }

    public static Uri getFileUri(File file, Context context) {
        Uri uri;

        // From API 24, file URIs cannot be shared with other apps, so a FileProvider content URI
        // is built instead. Its authority string must match a provider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.jalsavan.tikbitz.provider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        return uri;
    }

    /**
     * Does nothing if either view is null. The label is set before the image load starts.
     */
    public static void showImageWithLabel(ImageView imageView, String image, String label, TextView textView, Activity activity) {

        if (textView == null) return;
        if (imageView == null) return;

        textView.setText(label);
        try {
            Glide.with(activity).load(image).thumbnail(0.2f).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns an empty string when the file is missing or cannot be read.
     */
    public static String readDataFile(Context ctx) {
        String data = "";
        try {
            File f = new File(ctx.getApplicationInfo().dataDir + "/" + AppConstants.dataFileName);
            FileInputStream is = new FileInputStream(f);
            // Read the entire file into a local byte buffer.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // Decoded with the platform default charset, the same one FileWriter uses in
            // writeDataFile, so text written there reads back the same.
            data = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void writeDataFile(Context ctx, String data){
        try {
            // FileWriter is opened without the append flag, so the previous contents are replaced.
            FileWriter fw = new FileWriter(ctx.getApplicationInfo().dataDir + "/" + AppConstants.dataFileName);
            fw.write(data);
            fw.flush();
            fw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * File.length returns 0 for a file that does not exist.
     */
    public static long getFileLength(File file){
        return file.length();
    }
}
