/*
 * Hands the preview presenter its activity, and closes the preview through the activity's own
 * back handling.
 */
package preview;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

public class PreviewHost {
    private final VideoPreviewActivity activity;

    public PreviewHost(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    public VideoPreviewActivity getActivity() {
        return activity;
    }

    public void closePreview() {
        activity.closeScreen();
    }
}
