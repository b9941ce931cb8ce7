// Stand-in for the mobile-ffmpeg wrapper's callback (the library is not served): what FFmpegAsyncUtils reports.
package com.mobile.ffmpeg.util;

public interface FFmpegExecuteCallback {
    void onFFmpegStart();

    void onFFmpegProgress(Integer progress);

    void onFFmpegSucceed(String output);

    void onFFmpegFailed(String output);

    void onFFmpegCancel();
}
