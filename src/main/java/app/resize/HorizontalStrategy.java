/*
 * Resizes from the top or bottom handle while keeping the ratio. The dragged edge follows the
 * touch, then left and right are shifted by equal amounts to either side. If a side lands outside
 * visualRect and isBlocked is false, the other side is moved by the negated overflow and the
 * dragged edge is recomputed from the ratio.
 */
package app.resize;

import android.graphics.Rect;
import edge.Edge;
import geometry.GeometryUtils;

class HorizontalStrategy extends ResizeStrategy {
    private Edge edge;

    HorizontalStrategy(Edge edge){
        // The edge goes in first position, which getAspectRatio pairs with the y coordinate.
        super(edge, null);
        this.edge = edge;
    }

    @Override
    void resizeWithRatio(float x, float y, float ratio, Rect visualRect, float density) {
        edge.resize(x, y, visualRect, density, ratio);

        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // This is half the gap between the widthForHeight value and the current width. For
        // example, a value of 400 with left 100 and right 400 gives (400 - 300) / 2 = 50, so setCoordinate
        // receives 50 and 450.
        float oneSidedWidth = (GeometryUtils.widthForHeight(top, bottom, ratio) - (right - left)) / 2f;
        Edge.LEFT.setCoordinate(left - oneSidedWidth);
        Edge.RIGHT.setCoordinate(right + oneSidedWidth);

        if(Edge.LEFT.isOutside(visualRect, density) && !edge.isBlocked(Edge.LEFT, visualRect, ratio)){
            Edge.RIGHT.offset(-Edge.LEFT.snapToRect(visualRect));
            edge.applyRatio(ratio);
        }

        // This runs after the left check, so when both sides are outside, both corrections apply
        // in turn.
        if(Edge.RIGHT.isOutside(visualRect, density) && !edge.isBlocked(Edge.RIGHT, visualRect, ratio)){
            Edge.LEFT.offset(-Edge.RIGHT.snapToRect(visualRect));
            edge.applyRatio(ratio);
        }
    }
}
