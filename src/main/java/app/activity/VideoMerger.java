/*
 * Turns a recorded clip plus an optional audio track into a saved video and opens its preview.
 * With both inputs and isShare "false", a background task copies the inputs to a temp folder and
 * writes an FFmpeg concat list repeating the audio to cover the clip, then runFfmpegMerge joins
 * the clip's video with that audio. Otherwise the clip is copied under a generated name after a
 * one-second delay. The duration field is written by the task and read by FFmpeg progress
 * callbacks.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.unity.AndroidBridge;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import app.dialog.AppConstants;
import app.dialog.AnalyticsLogger;
import app.dialog.FileStorage;
import app.dialog.AppUtils;
import app.dialog.DateUtils;

import app.log.DebugLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.prefs.PrefsManager;

/**
 * <h1>Merges video & audio</h1>
 * <p>
 * It also handles the audio looping (if audio length is shorter than
 * the video length)
 */

public class VideoMerger {
    private String themeId;
    private Context context;
    /**
     * audioPath starts as the clip itself; the merge task replaces it with its temp copy, which
     * becomes FFmpeg's first input and supplies the video stream.
     */
    private String videoPath, audioPath, trimmedAudioPath;
    /**
     * Clip length in milliseconds; stays 0 if unknown, and progress updates are skipped while it
     * is 0.
     */
    private long duration = 0;
    /**
     * isShare must be non-null, as equalsIgnoreCase is called on it, and context must be an
     * Activity, as later code casts it.
     */
    public VideoMerger(Context context, String video, String trimmedAudio, String isShare, String themeId) {
        this.themeId = themeId;
        this.context = context;
// Only "false", in any case, can lead to a merge; any other value takes the copy route in the else
// branch.
if (isShare.equalsIgnoreCase("false")) {
            if (TextUtils.isEmpty(video) || TextUtils.isEmpty(trimmedAudio)) {
            if (!TextUtils.isEmpty(video)) {
                // The copy is named from the THEME_NAME preference plus a timestamp; path is null
                // if copying fails.
                final String path = copyFile(new File(video).getParent(),
                        new File(video).getName(), AppUtils.getVideoStoragePath(context), true);
                AndroidBridge.sendVideoAudioMergeCompletePath();
                // onFinish fires once, about one second later, and only then deletes the source
                // clip, and only when its copy was made; otherwise the clip is kept and no preview
                // opens.
                new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        File videoPath = new File(video);
                        if (path != null && videoPath.exists()) {
                            videoPath.delete();
                        }
                        AppUtils.deleteOldLists(context);
                        if (path != null) onMergeComplete(path);
                    }
                }.start();
            }
        } else {
            this.videoPath = video;
            audioPath = video;
            this.trimmedAudioPath = trimmedAudio;
            Handler handler = new Handler(Looper.getMainLooper());
            // Posting defers startMergeTask to the main thread's queue, so it runs after this
            // constructor has returned.
            handler.post(this::startMergeTask);
        }
    } else{
    final String path = copyFile(new File(video).getParent(), new File(video).getName(), AppUtils
            .getVideoStoragePath(context), true);
    AndroidBridge.sendVideoAudioMergeCompletePath();
    new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            File videoPath = new File(video);
            if (path != null && videoPath.exists()) {
                videoPath.delete();
            }
            AppUtils.deleteOldLists(context);
            if (path != null) onMergeComplete(path);
        }
    }.start();
}

    }

    /**
     * Appends one line to the concat list at the saved-videos path, creating the file if missing;
     * because it only appends, the merge task deletes any earlier list first. Write errors are
     * only printed.
     */
    private void appendConcatEntry(String content) {

        File concatTxt = new File(AppUtils.getSavedVideosPath(context));
        if (!concatTxt.exists()) {
            try {
                concatTxt.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try (BufferedWriter buf = new BufferedWriter(new FileWriter(concatTxt, true))) {
            buf.append(content);
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies fromLocation/fileName into toLocation, creating that folder first, and returns the
     * new path, or null on any exception. With isCopy the copy is named from the THEME_NAME
     * preference (default "tikBitz"), a formatted timestamp and ".mp4"; otherwise it keeps
     * fileName.
     */
    private String copyFile(final String fromLocation, final String fileName, final String toLocation,
                            final boolean isCopy) {

        try {
            File toFile = new File(toLocation);
            if (!toFile.exists()) {
                toFile.mkdirs();
            }

            InputStream fis = new FileInputStream(new File(fromLocation, fileName));
            String name = fileName;
            if (isCopy) {

                name = PrefsManager.getInstance(context).getString("THEME_NAME",
                        "tikBitz") + DateUtils.formatDateTime(System.currentTimeMillis()) + ".mp4";
            }
            try (fis; OutputStream fos = new FileOutputStream(new File(toLocation, name))) {
                byte[] buf = new byte[1024];
                int i;
                while ((i = fis.read(buf)) != -1) {
                    fos.write(buf, 0, i);
                }
                fos.flush();
            }
            toFile = new File(toLocation, name);
            return toFile.getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Needs audioPath and the concat list already prepared by the merge task; FFmpeg then runs
     * asynchronously and reports through the callback below.
     */
    private void runFfmpegMerge() {

        try {
            final String outputPath =AppUtils.getVideoStoragePath(context)+ File.separator+ PrefsManager.getInstance(context).getString("THEME_NAME",
                    "tikBitz")+DateUtils.formatDateTime(System.currentTimeMillis())+".mp4";
            // Input 0 is the clip and input 1 the concat list, read with -safe 0 so absolute paths
            // are allowed. Video is copied unchanged, audio is encoded to mono AAC, and -shortest
            // ends output with the shorter stream, cutting audio that runs past the clip.
            final String[] commands = new String[]{
                    "-y", "-i", audioPath, "-f", "concat", "-safe", "0", "-i", AppUtils.getSavedVideosPath(context), "-threads",
                    String.valueOf(Runtime.getRuntime().availableProcessors()), "-c:v", "copy",
                    "-c:a", "aac", "-strict", "experimental", "-map", "0:v:0", "-map", "1:a:0", "-ac", "1", "-shortest", outputPath};
            FFmpegAsyncUtils ffmpegAsyncUtils = new FFmpegAsyncUtils();
            ffmpegAsyncUtils.setCallback(new FFmpegExecuteCallback() {
                @Override
                public void onFFmpegStart() {
                }

                @Override
                public void onFFmpegSucceed(String message) {
                    //Success
                    DebugLog.log("suuc", "suycc");
                    // Cleanup removes the temp clip, the concat list and the working folders;
                    // File.delete on a folder only succeeds when it is empty.
                    File audioPath = new File(VideoMerger.this.audioPath);
                    if (audioPath.exists()) {
                        audioPath.delete();
                    }

                    File concat = new File(AppUtils.getSavedVideosPath(context));
                    if (concat.exists()) {
                        concat.delete();
                    }

                    File videoPath = new File(AppUtils.getVideoDirPath(context));
                    if (videoPath.exists()) {
                        videoPath.delete();
                    }

                    File outputDir = new File(AppUtils.getOutputDirPath(context));
                    if (outputDir.exists()) {
                        outputDir.delete();
                    }
                    AppUtils.deleteOldLists(context);
                    AndroidBridge.sendVideoAudioMergeCompletePath();
                    onMergeComplete(outputPath);
                }

                @Override
                public void onFFmpegProgress(Integer progress) {
                    if (duration != 0) {
                        if (progress != 0) {
                            // The share of the clip processed so far, in percent; for example 5000
                            // of 20000 ms gives 25.
                            int percent = (int) (progress * 100L / duration) ;
                            AndroidBridge.sendProgressUpdate(String.valueOf(percent));
                            DebugLog.log("suuc", "pr" + percent);

                        }
                    }
                }

                @Override
                public void onFFmpegFailed(String reason) {
                    //Fail
                    DebugLog.log("suuc", "fail");
                    if (!TextUtils.isEmpty(outputPath)) {
                        final File outputFile = new File(outputPath);
                        if (outputFile.exists()) {
                            outputFile.delete();
                        }
                    }
                    AnalyticsLogger.logSaveThemeFailed((Activity) context, themeId, "");
                }

                @Override
                public void onFFmpegCancel() {
                }
            }).execute(commands);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the duration in ms from the file's metadata and formats it with
     * AppUtils.formatDuration; any failure yields null.
     */
    private String getDurationText(final File videoFile){
        String duration = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoFile.getPath());
            String durationMillis =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            retriever.release();
            duration = AppUtils.formatDuration(Long.parseLong(durationMillis));
        }catch (Exception ignore){}
        return duration;
    }

    /**
     * Length in ms, or 0 when MediaPlayer.create returns null because the file cannot be opened;
     * the player is released at once.
     */
    private long getDuration(File file, Context context) {
        long duration = 0;
        MediaPlayer player = MediaPlayer.create(context, FileStorage.getFileUri(file, context));
        if (player != null) {
            duration = player.getDuration();
            player.release();
        }
        return duration;
    }

    /**
     * Registers the file both by a media-scanner broadcast and by a direct MediaStore insert, logs
     * its length, and opens the preview with request code 559. Does nothing when context is null.
     */
    private void onMergeComplete(String path) {
        if (context != null) {
            //Called after merging the files
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(path))));

            insertIntoMediaStore(new File(path));
            AnalyticsLogger.logGeneratedVideoLength((Activity)context, getDurationText(new File(path)));
            ((Activity) context).startActivityForResult(new Intent(context, VideoPreviewActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .putExtra(AppConstants.VIDEO_PATH, path)
                    .putExtra(context.getString(R.string.themeId), themeId),559);
        }
    }

    private void insertIntoMediaStore(File file) {
        try {
            // Only the MIME type and absolute path are stored; any exception from the insert is
            // ignored.
            ContentValues videoValues = new ContentValues(3);
            videoValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            videoValues.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());

            ContentResolver contentResolver = context.getContentResolver();
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoValues);
        } catch (Exception ignore) {}
    }

    private void startMergeTask() {
        MergeTask mergeTask = new MergeTask();
        mergeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @SuppressLint("StaticFieldLeak")
    class MergeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            AppUtils.createAppDirs(context);
              // The clip is copied under its own name into the temp folder, and the original is
              // deleted below only if that copy was made, so FFmpeg later reads the copy.
              audioPath = copyFile(new File(audioPath).getParent(),
                    new File(audioPath).getName(), AppUtils.getTempDirPath(context), false);
            // Audio already named with the trimmedAudio_ prefix is used in place; other audio is
            // first copied to the temp folder.
            if(!new File(trimmedAudioPath).getName().startsWith("trimmedAudio_")) {
                trimmedAudioPath = copyFile(new File(trimmedAudioPath).getParent(),
                        new File(trimmedAudioPath).getName(), AppUtils.getTempDirPath(context), false);
            }
            File videoPath = new File(VideoMerger.this.videoPath);
            if (audioPath != null && videoPath.exists()) {
                videoPath.delete();
            }

            // Must be cleared here, or this run's entries would follow stale ones from an earlier
            // run.
            File concat = new File(AppUtils.getSavedVideosPath(context));
            if (concat.exists()) {
                concat.delete();
            }

            File outputPath = new File(AppUtils.getOutputDirPath(context));
            if (outputPath.exists()) {
                outputPath.delete();
            }

            //Calculate the duration of the audio & video
            if(!TextUtils.isEmpty(trimmedAudioPath) && !TextUtils.isEmpty(audioPath) ) {
                long audioDuration = getDuration(new File(trimmedAudioPath), context);
                duration = getDuration(new File(audioPath), context);
                DebugLog.log("ABC", audioDuration + ":" + duration + trimmedAudioPath);
                int audioLoopCount = 1;
                if (duration != 0 && audioDuration != 0) {
                    //Loop the audio whenever it is shorter than the video
                    if (duration > audioDuration) {
                        // Rounded up, so the audio covers the whole clip: a 10000 ms clip with
                        // 3000 ms audio gets 4 entries, 12000 ms of audio; a 3500 ms clip gets 2.
                        audioLoopCount = (int) ((duration + audioDuration - 1) / audioDuration);
                    }
                }
                for (int i = 0; i < audioLoopCount; ++i) {
                    // Each line names the same file, so the concat demuxer plays it audioLoopCount
                    // times in a row.
                    appendConcatEntry(String.format("file '%s'", trimmedAudioPath));
                }
            } else if(!TextUtils.isEmpty(audioPath) ){

                final String path = copyFile(new File(audioPath).getParent(), new File(audioPath).getName(), AppUtils
                        .getVideoStoragePath(context), true);
                AndroidBridge.sendVideoAudioMergeCompletePath();
                try {
                    File audioPath = new File(VideoMerger.this.audioPath);
                    if (audioPath.exists()) {
                        audioPath.delete();
                    }
                    AppUtils.deleteOldLists(context);
                    onMergeComplete(path);
                }catch (Exception ae){
                    AnalyticsLogger.logSaveThemeFailed((Activity) context, themeId, "");
                }
                }


            return null;
        }

        /**
         * Runs on the main thread after doInBackground, and starts FFmpeg on the concat list
         * written above only when both inputs were copied, the branch that wrote it.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (!TextUtils.isEmpty(trimmedAudioPath) && !TextUtils.isEmpty(audioPath)) runFfmpegMerge();
        }
    }
}
