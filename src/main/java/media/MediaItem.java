/*
 * A row of a media grid: a picked-from-device file (AllImageModel) or a date header.
 */
package media;

public abstract class MediaItem {
}
