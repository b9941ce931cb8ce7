/*
 * Starts a drag of a list row when its drag handle is pressed.
 */
package touch;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStarter {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
