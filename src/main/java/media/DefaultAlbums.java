/*
 * The album a media picker shows first: the empty folder path, which MediaLoadTask reads as every
 * folder (the "All" album).
 */
package media;

public final class DefaultAlbums {

    public static String getDefaultFolder() {
        return "";
    }
}
