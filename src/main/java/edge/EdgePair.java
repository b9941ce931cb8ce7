/*
 * The two edges a crop-window handle drives; the first is resized from the touch, the second
 * follows.
 */
package edge;

public class EdgePair {
    public Edge first;
    public Edge second;

    public EdgePair(Edge first, Edge second) {
        this.first = first;
        this.second = second;
    }
}
