/*
 * A tap on a category chip; only its adapter position is read.
 */
package events;

import android.view.View;

public class CategoryClickEvent {
    private final int position;

    public CategoryClickEvent(int position, View view) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
