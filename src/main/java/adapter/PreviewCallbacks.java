/*
 * Tells the preview presenter each page view the pager adapter builds.
 */
package adapter;

import android.view.View;

public interface PreviewCallbacks {
    void onItemViewCreated(View view, int position);
}
