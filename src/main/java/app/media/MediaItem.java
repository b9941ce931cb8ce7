/*
 * One saved video on the "My creations" screen: its file path and whether it is selected. It goes
 * to the preview screen in a Parcelable list.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaItem implements Parcelable {
    private String path;
    private boolean selected;

    public MediaItem() {
    }

    protected MediaItem(Parcel in) {
        path = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
