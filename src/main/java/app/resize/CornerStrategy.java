/*
 * Resizes from a corner while keeping the ratio. chooseEdges decides which of the two edges
 * follows the touch, and the other edge is then derived from the ratio. If the derived edge ends
 * up outside visualRect, the followed edge is instead recomputed from the ratio.
 */
package app.resize;

import android.graphics.Rect;
import edge.Edge;
import edge.EdgePair;

class CornerStrategy extends ResizeStrategy {

    CornerStrategy(Edge edge1, Edge edge2){
        super(edge1, edge2);
    }

    @Override
    void resizeWithRatio(float x, float y, float ratio, Rect visualRect, float density) {
        EdgePair edges = chooseEdges(x, y, ratio);
        Edge independentEdge = edges.first;
        Edge dependentEdge = edges.second;

        independentEdge.resize(x, y, visualRect, density, ratio);
        dependentEdge.applyRatio(ratio);

        if(dependentEdge.isOutside(visualRect, density)){
            dependentEdge.snapToRect(visualRect);
            independentEdge.applyRatio(ratio);
        }
    }
}
