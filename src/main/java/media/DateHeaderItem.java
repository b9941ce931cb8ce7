/*
 * A date header row in a media grid, spanning the whole row.
 */
package media;

public class DateHeaderItem extends MediaItem {
    private final String date;

    public DateHeaderItem(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}
