/*
 * Handles the centre handle, which moves the whole box instead of resizing it. The ratio is
 * ignored, and both entry points run the same move. All work goes through the static Edge
 * positions that every other strategy also reads and changes.
 */
package app.resize;

import android.graphics.Rect;
import edge.Edge;

class CenterStrategy extends ResizeStrategy {

    /**
     * Passes null for both edges; the override below replaces the default pair-based moveEdges.
     */
    CenterStrategy(){
        super(null, null);
    }

    @Override
    void resizeWithRatio(float x, float y, float ratio, Rect visualRect, float density) {
        moveEdges(x, y, visualRect, density);
    }

    // Moves all edges by the distance from the current center to the touch point,
    // then pulls them back inside visualRect
    @Override
    void moveEdges(float x, float y, Rect visualRect, float density) {
        // Example: with left 100 and right 300 the centre is 200, so a touch at x 250 gives diffX
        // 50, and the same value goes to both LEFT and RIGHT.
        float diffX = x - (Edge.LEFT.getCoordinate() + Edge.RIGHT.getCoordinate()) / 2;
        float diffY = y - (Edge.TOP.getCoordinate() + Edge.BOTTOM.getCoordinate()) / 2;
        Edge.LEFT.offset(diffX);
        Edge.TOP.offset(diffY);
        Edge.RIGHT.offset(diffX);
        Edge.BOTTOM.offset(diffY);

        // Only one side per axis is corrected: when LEFT is outside, RIGHT is never checked in
        // that pass.
        if(Edge.LEFT.isOutside(visualRect, density)){
            float overflow = Edge.LEFT.snapToRect(visualRect);
            Edge.RIGHT.offset(overflow);
        } else if (Edge.RIGHT.isOutside(visualRect, density)) {
            float overflow = Edge.RIGHT.snapToRect(visualRect);
            Edge.LEFT.offset(overflow);
        }

        if(Edge.TOP.isOutside(visualRect, density)){
            float overflow = Edge.TOP.snapToRect(visualRect);
            Edge.BOTTOM.offset(overflow);
        } else if (Edge.BOTTOM.isOutside(visualRect, density)) {
            float overflow = Edge.BOTTOM.snapToRect(visualRect);
            Edge.TOP.offset(overflow);
        }
    }
}
