/*
 * Wraps an Android MediaFormat for a video track and copies its width, height and MIME type into
 * the TrackFormat parent; key reads and writes go straight to the wrapped format.
 */
package app.media;

import android.media.MediaFormat;

import app.transcode.TrackFormat;

/**
 * 视频格式转码设置。
 * */
public class VideoFormat extends TrackFormat {
    private MediaFormat format;

   VideoFormat(MediaFormat mediaFormat) {
        format = mediaFormat;
        //把format的长宽保存到父类
        setSize(mediaFormat.getInteger(MediaFormat.KEY_WIDTH), mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
        //把format的MIME类型保存到父类
        setMimeType(mediaFormat.getString(MediaFormat.KEY_MIME));
    }

    public MediaFormat getFormat() {
        // Zeroes any rotation key on the stored format itself, so later getInteger reads of that
        // key see 0 too.
        if (format.containsKey("rotation-degrees")) {
            format.setInteger("rotation-degrees", 0);
        }
        return format;
    }

    //初始化format
    public VideoFormat(String mime, int width, int height) {
        // A side over 1280 forces a fixed size, ignoring aspect ratio: 1920x1080 becomes 1280x720,
        // while 1080x1920 and 1500x1500 both become 720x1280.
        if (width > 1280 || height > 1280) {
            if (width > height) {
                width = 1280;
                height = 720;
            } else {
                width = 720;
                height = 1280;
            }
        }
        format = MediaFormat.createVideoFormat(mime, width, height);
        //把format的长宽保存到父类
        setSize(width, height);
        //把format的MIME类型保存到父类
        setMimeType(mime);
    }

    @Override
    public int getInteger(String key) {
        return format.getInteger(key);
    }

    @Override
    protected String getString(String key) {
        return format.getString(key);
    }

    //format写入key,value
    @Override
    public void setInteger(String key, int value) {
        format.setInteger(key, value);
    }
}
