/*
 * Aspect-ratio sums for the crop window: aspectRatio gives the ratio (width over height) of the
 * box left, top, right, bottom; widthForHeight gives the width that a height from top to bottom
 * needs at ratio, and heightForWidth the height that a width from left to right needs.
 */
package geometry;

public final class GeometryUtils {

    public static float aspectRatio(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    public static float widthForHeight(float top, float bottom, float ratio) {
        return (bottom - top) * ratio;
    }

    public static float heightForWidth(float left, float right, float ratio) {
        return (right - left) / ratio;
    }
}
