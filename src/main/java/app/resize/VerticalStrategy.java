/*
 * Resizes from the left or right handle while keeping the ratio. The dragged edge follows the
 * touch, then top and bottom are shifted by equal amounts to either side. If one of them lands
 * outside visualRect and isBlocked is false, the opposite edge is moved by the negated overflow
 * and the dragged edge is recomputed from the ratio.
 */
package app.resize;

import android.graphics.Rect;
import edge.Edge;
import geometry.GeometryUtils;

class VerticalStrategy extends ResizeStrategy {
    private Edge edge;

    VerticalStrategy(Edge edge){
        // The edge goes in second position, which getAspectRatio pairs with the x coordinate.
        super(null, edge);
        this.edge = edge;
    }

    @Override
    void resizeWithRatio(float x, float y, float ratio, Rect visualRect, float density) {
        edge.resize(x, y, visualRect, density, ratio);
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();

        // This is half the gap between the heightForWidth value and the current height. For
        // example, a value of 300 with top 100 and bottom 300 gives (300 - 200) / 2 = 50, so setCoordinate
        // receives 50 and 350.
        float oneSidedHeight = (GeometryUtils.heightForWidth(left, right, ratio) - (bottom - top)) / 2f;
        Edge.TOP.setCoordinate(top - oneSidedHeight);
        Edge.BOTTOM.setCoordinate(bottom + oneSidedHeight);

        if(Edge.TOP.isOutside(visualRect, density) && !edge.isBlocked(Edge.TOP, visualRect, ratio)){
            Edge.BOTTOM.offset(-Edge.TOP.snapToRect(visualRect));
            edge.applyRatio(ratio);
        }

        // This runs after the top check, so when both edges are outside, both corrections apply in
        // turn.
        if(Edge.BOTTOM.isOutside(visualRect, density) && !edge.isBlocked(Edge.BOTTOM, visualRect, ratio)){
            Edge.TOP.offset(-Edge.BOTTOM.snapToRect(visualRect));
            edge.applyRatio(ratio);
        }
    }
}
