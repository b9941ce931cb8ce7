/*
 * Base of the transcoder's track formats (app/media/VideoFormat): it keeps the size and MIME type a
 * subclass copies in, and leaves key reads and writes to the subclass's wrapped format.
 */
package app.transcode;

public abstract class TrackFormat {
    private int width;
    private int height;
    private String mimeType;

    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    protected void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public abstract int getInteger(String key);

    protected abstract String getString(String key);

    public abstract void setInteger(String key, int value);
}
