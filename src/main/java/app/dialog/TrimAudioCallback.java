/*
 * Ends the optional audio-extraction stage by handing the trimmed video and, on success, the
 * extracted audio path to AppUtils.notifyTrimFinished, with the request data taken from the
 * TrimCallback.
 */
package app.dialog;

import com.mobile.ffmpeg.util.FFmpegExecuteCallback;

class TrimAudioCallback implements FFmpegExecuteCallback {
    final TrimCallback trimCallback;
    final String audioPath;

    TrimAudioCallback(TrimCallback trimCallback, String audioPath) {
        this.trimCallback = trimCallback;
        this.audioPath = audioPath;
    }

    @Override
    public void onFFmpegStart() {
    }

    @Override
    public void onFFmpegSucceed(String s) {
        AppUtils.notifyTrimFinished(trimCallback.cropVideoViewPlayer, trimCallback.outputTrimmedVideoFile, audioPath, trimCallback.onVideoTrimListener, trimCallback.isTrimAudio);
    }

    @Override
    public void onFFmpegFailed(String s) {
        // A failed extraction still delivers the trimmed video, with an empty audio path, rather
        // than cancelling.
        AppUtils.notifyTrimFinished(trimCallback.cropVideoViewPlayer, trimCallback.outputTrimmedVideoFile, "", trimCallback.onVideoTrimListener, trimCallback.isTrimAudio);
    }

    @Override
    public void onFFmpegProgress(Integer progress) {
    }

    @Override
    public void onFFmpegCancel() {
        trimCallback.onVideoTrimListener.onCancel();
    }
}
