/*
 * Base for handle strategies. It holds the edges a handle drives in one EdgePair and offers a
 * default move that resizes each set edge with ratio 1. chooseEdges reorders that same pair in
 * place, so its result holds only until the next call on the strategy.
 */
package app.resize;

import android.graphics.Rect;
import edge.Edge;
import edge.EdgePair;
import geometry.GeometryUtils;

abstract class ResizeStrategy {
    abstract void resizeWithRatio(float x, float y, float ratio, Rect visualRect, float density);

    /**
     * The one EdgePair is shared by chooseEdges and getEdges; once chooseEdges swaps it, moveEdges
     * also resizes in the swapped order.
     */
    private EdgePair edgePair;
    private Edge firstEdge;
    private Edge secondEdge;

    ResizeStrategy(Edge firstEdge, Edge secondEdge){
        this.firstEdge = firstEdge;
        this.secondEdge = secondEdge;
        this.edgePair = new EdgePair(firstEdge, secondEdge);
    }

    /**
     * The aspect ratio (width / height) the window would have: for each edge, the touch coordinate
     * if that edge is driven here, otherwise its current position. For (TOP, LEFT), a touch at
     * (40, 60) with right 300 and bottom 500 gives (300 - 40) / (500 - 60).
     */
    private float getAspectRatio(float x, float y) {

        float left = secondEdge == Edge.LEFT ? x : Edge.LEFT.getCoordinate();
        float top = firstEdge == Edge.TOP ? y : Edge.TOP.getCoordinate();
        float right = secondEdge == Edge.RIGHT ? x : Edge.RIGHT.getCoordinate();
        float bottom = firstEdge == Edge.BOTTOM ? y : Edge.BOTTOM.getCoordinate();

        return GeometryUtils.aspectRatio(left, top, right, bottom);
    }

    EdgePair chooseEdges(float x, float y, float ratio) {
        float aspectRatio = getAspectRatio(x, y);

        // The computed value decides which edge of the pair is resized first
        if(aspectRatio > ratio) {
            edgePair.first = secondEdge;
            edgePair.second = firstEdge;
        }else{
            edgePair.first = firstEdge;
            edgePair.second = secondEdge;
        }

        return edgePair;
    }

    // Default: resizes each edge of the pair that is set
    void moveEdges(float x, float y, Rect visualRect, float density){
        EdgePair pair = getEdges();
        Edge edge1 = pair.first;
        Edge edge2 = pair.second;

        if(edge1 != null)
            edge1.resize(x, y, visualRect, density, 1f);

        if(edge2 != null)
            edge2.resize(x, y, visualRect, density, 1f);
    }

    EdgePair getEdges() {
        return this.edgePair;
    }


}
