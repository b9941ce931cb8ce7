/*
 * Maps each handle of the box to the strategy that moves it: corners drive two edges, sides one,
 * and the centre all four. Each constant keeps one strategy instance for the whole run, and both
 * methods only forward to it. Any EdgePair reordering is therefore shared by every use of that
 * handle.
 */
package app.resize;

import android.graphics.Rect;
import edge.Edge;

public enum ResizeHandle {
    TOP_LEFT(new CornerStrategy(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerStrategy(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerStrategy(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerStrategy(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalStrategy(Edge.LEFT)),
    TOP(new HorizontalStrategy(Edge.TOP)),
    RIGHT(new VerticalStrategy(Edge.RIGHT)),
    BOTTOM(new HorizontalStrategy(Edge.BOTTOM)),
    CENTER(new CenterStrategy());

    private ResizeStrategy strategy;

    ResizeHandle(ResizeStrategy strategy) {
        this.strategy = strategy;
    }

    public void resizeWithRatio(float x, float y, float ratio, Rect visualRect, float density){
        this.strategy.resizeWithRatio(x, y, ratio, visualRect, density);
    }

    public void moveEdges(float x, float y, Rect visualRect, float density){
        this.strategy.moveEdges(x, y, visualRect, density);
    }
}
