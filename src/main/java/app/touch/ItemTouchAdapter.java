/*
 * A list adapter whose rows ItemTouchCallback can move or remove.
 */
package app.touch;

public interface ItemTouchAdapter {
    void moveItem(int fromPosition, int toPosition);

    void removeItem(int position);
}
