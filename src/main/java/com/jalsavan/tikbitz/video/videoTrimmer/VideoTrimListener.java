/*
 * What the trimmer reports: a trim started, a trim finished (the result JSON, whether the crop is
 * portrait and whether the video's own audio was extracted), a failed or cancelled trim, and back.
 */
package com.jalsavan.tikbitz.video.videoTrimmer;

public interface VideoTrimListener {
    void onStartTrim();

    void onFinishTrim(String url, boolean isRestart, boolean needConvert);

    void onCancel();

    void onBack();
}
