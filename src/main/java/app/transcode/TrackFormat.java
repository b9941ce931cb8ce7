/*
 * Base of the transcoder's track formats (app/media/VideoFormat): the size and MIME type a
 * subclass copies in are not read back, and key reads and writes go to the subclass's wrapped format.
 */
package app.transcode;

public abstract class TrackFormat {

    protected void setSize(int width, int height) {
    }

    protected void setMimeType(String mimeType) {
    }

    public abstract int getInteger(String key);

    protected abstract String getString(String key);

    public abstract void setInteger(String key, int value);
}
