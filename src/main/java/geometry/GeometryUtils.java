/*
 * Aspect-ratio sums for the crop window, named as app/resize calls them: min gives the ratio
 * (width over height) of the box left, top, right, bottom; heightForRatio gives the width that a
 * height from top to bottom needs at ratio, and widthForRatio the height that a width needs.
 */
package geometry;

public final class GeometryUtils {

    public static float min(float left, float top, float right, float bottom) {
        return (right - left) / (bottom - top);
    }

    public static float heightForRatio(float top, float bottom, float ratio) {
        return (bottom - top) * ratio;
    }

    public static float widthForRatio(float left, float right, float ratio) {
        return (right - left) / ratio;
    }
}
