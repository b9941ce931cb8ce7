/*
 * The crop screen's trimmer: the video under its crop window, a start and an end bar in
 * milliseconds, back and done. Done asks whether to keep the video's own audio, then trims and
 * crops the chosen range with ffmpeg (AppUtils.trimVideo) into the temp folder; the listener hears
 * the rest.
 */
package com.jalsavan.tikbitz.video.videoTrimmer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.jalsavan.tikbitz.R;
import com.jalsavan.tikbitz.video.cropvideo.window.CropVideoViewPlayer;

import java.io.File;

import app.dialog.AppUtils;
import app.dialog.DialogFactory;

public class VideoTrimmerView extends FrameLayout {
    private final CropVideoViewPlayer cropVideoView;
    private final SeekBar sbStart, sbEnd;
    private VideoTrimListener listener;
    private String videoPath;

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_video_trimmer, this);
        cropVideoView = findViewById(R.id.cropVideoView);
        sbStart = findViewById(R.id.sbStart);
        sbEnd = findViewById(R.id.sbEnd);
        findViewById(R.id.ivTrimBack).setOnClickListener(v -> listener.onBack());
        findViewById(R.id.tvDone).setOnClickListener(v -> DialogFactory.showAudioSelectionDialog(getContext(), this::trim));
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        this.listener = listener;
    }

    /** Reads the video's size, rotation and length, then shows it under the crop window with the whole length chosen. */
    public void initVideoByURI(String path) {
        videoPath = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        cropVideoView.setVideoSize(metadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                metadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                metadata(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        int duration = metadata(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
        sbStart.setMax(duration);
        sbEnd.setMax(duration);
        sbEnd.setProgress(duration);
        cropVideoView.setPlayer(path);
        cropVideoView.showCropView();
        cropVideoView.getVideoPlayerOfView().start();
    }

    private static int metadata(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private void trim(boolean isTrimAudio) {
        String outDir = AppUtils.getTempDirPath(getContext());
        new File(outDir).mkdirs();
        AppUtils.trimVideo(getContext(), videoPath, outDir, sbStart.getProgress(), sbEnd.getProgress(), listener, cropVideoView, isTrimAudio);
    }

    public void onVideoPause() {
        if (cropVideoView.getVideoPlayerOfView() != null) cropVideoView.getVideoPlayerOfView().pause();
    }

    public void onDestroy() {
        if (cropVideoView.getVideoPlayerOfView() != null) cropVideoView.getVideoPlayerOfView().stopPlayback();
    }
}
