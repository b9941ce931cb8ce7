/*
 * Receives the result of the trim command started by AppUtils.trimVideo and either finishes the
 * trim or chains a second FFmpeg command that extracts the trimmed video's audio as MP3 into the
 * temp directory. Its fields carry the trim request into that second stage, where
 * TrimAudioCallback reads them.
 */
package app.dialog;

import android.content.Context;

import com.jalsavan.tikbitz.video.cropvideo.window.CropVideoViewPlayer;
import com.jalsavan.tikbitz.video.videoTrimmer.VideoTrimListener;
import com.mobile.ffmpeg.util.FFmpegAsyncUtils;
import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

import app.log.DebugLog;

import java.io.File;

class TrimCallback implements FFmpegExecuteCallback {
    final boolean isTrimAudio;
    final Context context;
    final String timestamp;
    final String outputTrimmedVideoFile;
    final CropVideoViewPlayer cropVideoViewPlayer;
    final VideoTrimListener onVideoTrimListener;

    TrimCallback(boolean isTrimAudio, Context context, String timestamp, String outputTrimmedVideoFile, CropVideoViewPlayer cropVideoViewPlayer, VideoTrimListener onVideoTrimListener) {
        this.isTrimAudio = isTrimAudio;
        this.context = context;
        this.timestamp = timestamp;
        this.outputTrimmedVideoFile = outputTrimmedVideoFile;
        this.cropVideoViewPlayer = cropVideoViewPlayer;
        this.onVideoTrimListener = onVideoTrimListener;
    }

    @Override
    public void onFFmpegStart() {
    }

    @Override
    public void onFFmpegSucceed(String s) {
        if (isTrimAudio) {
            // The audio file reuses the trim's timestamp, so the video and audio names pair up.
            String outputAudioPath = AppUtils.getTempDirPath(context) + File.separator + "trimmedAudio" + "_" + timestamp + ".mp3";
            String[] audProCmd = new String[]{"-i", outputTrimmedVideoFile, "-f", "mp3", "-vn", outputAudioPath};
            new FFmpegAsyncUtils().setCallback(new TrimAudioCallback(this, outputAudioPath)).execute(new String[][]{audProCmd});
        } else
            AppUtils.notifyTrimFinished(cropVideoViewPlayer, outputTrimmedVideoFile, "", onVideoTrimListener, isTrimAudio);
    }

    @Override
    public void onFFmpegFailed(String s) {
        // Failure and cancellation are both reported to the listener as onCancel.
        onVideoTrimListener.onCancel();
    }

    @Override
    public void onFFmpegProgress(Integer progress) {
        DebugLog.log("progtrim", ":" + progress);
    }

    @Override
    public void onFFmpegCancel() {
        onVideoTrimListener.onCancel();
    }
}
