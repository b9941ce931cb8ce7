/*
 * The four edges of the crop window, each holding its coordinate in view pixels. The coordinates
 * are static, so the crop overlay, the resize strategies and CropVideoViewPlayer.getCropRect all
 * read and move the same window. offset moves an edge by a distance and setCoordinate sets it;
 * snapToRect snaps an edge onto the image rectangle and returns how far it moved.
 */
package edge;

import android.graphics.Rect;

public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** Smallest width or height of the crop window, in pixels. */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void offset(float distance) {
        coordinate += distance;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    public boolean isOutside(Rect rect, float margin) {
        return this == LEFT || this == TOP ? coordinate - rectCoordinate(rect) < margin : rectCoordinate(rect) - coordinate < margin;
    }

    public float snapToRect(Rect rect) {
        float old = coordinate;
        coordinate = rectCoordinate(rect);
        return coordinate - old;
    }

    /** Follows the touch, snapping to the image within snapRadius and keeping the minimum size at ratio. */
    public void resize(float x, float y, Rect rect, float snapRadius, float ratio) {
        float min = MIN_CROP_LENGTH_PX;
        switch (this) {
            case LEFT:
                coordinate = x - rect.left < snapRadius ? rect.left : Math.min(x, Math.min(RIGHT.coordinate - min, RIGHT.coordinate - min * ratio));
                break;
            case TOP:
                coordinate = y - rect.top < snapRadius ? rect.top : Math.min(y, Math.min(BOTTOM.coordinate - min, BOTTOM.coordinate - min / ratio));
                break;
            case RIGHT:
                coordinate = rect.right - x < snapRadius ? rect.right : Math.max(x, Math.max(LEFT.coordinate + min, LEFT.coordinate + min * ratio));
                break;
            case BOTTOM:
                coordinate = rect.bottom - y < snapRadius ? rect.bottom : Math.max(y, Math.max(TOP.coordinate + min, TOP.coordinate + min / ratio));
                break;
        }
    }

    /** Sets this edge from the other three so the window has the ratio (width over height). */
    public void applyRatio(float ratio) {
        coordinate = fromRatio(LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, ratio);
    }

    /**
     * Whether snapping the perpendicular edge onto the image (and moving its opposite edge back by
     * the same amount) and then setting this edge from the ratio would leave the image.
     */
    public boolean isBlocked(Edge edge, Rect rect, float ratio) {
        if (edge == this || edge.ordinal() % 2 == ordinal() % 2) return true;
        float[] c = {LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate};
        float offset = edge.rectCoordinate(rect) - edge.coordinate;
        c[edge.ordinal()] += offset;
        c[(edge.ordinal() + 2) % 4] -= offset;
        c[ordinal()] = fromRatio(c[0], c[1], c[2], c[3], ratio);
        return c[0] < rect.left || c[1] < rect.top || c[2] > rect.right || c[3] > rect.bottom;
    }

    private float fromRatio(float left, float top, float right, float bottom, float ratio) {
        switch (this) {
            case LEFT:
                return right - (bottom - top) * ratio;
            case TOP:
                return bottom - (right - left) / ratio;
            case RIGHT:
                return left + (bottom - top) * ratio;
            default:
                return top + (right - left) / ratio;
        }
    }

    private float rectCoordinate(Rect rect) {
        return new float[]{rect.left, rect.top, rect.right, rect.bottom}[ordinal()];
    }
}
