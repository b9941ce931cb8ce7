/*
 * A row of a list (a saved video, a gallery album) was selected or deselected.
 */
package app.event;

public class SelectionEvent {
    private final int position;
    private final boolean selected;

    public SelectionEvent(int position, boolean selected) {
        this.position = position;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }
}
