/*
 * A row that shows it is being dragged.
 */
package app.touch;

public interface ItemTouchViewHolder {
    void clearBackground();

    void showHighlight();
}
