/*
 * Hands the crop presenter its activity.
 */
package crop;

import com.jalsavan.tikbitz.video.videoCrop.CropVideoActivity;

/**
 * The activity is fixed at construction and never replaced, so every getActivity call returns that
 * same instance.
 */
public class CropHost {
    private final CropVideoActivity activity;

    public CropHost(CropVideoActivity activity) {
        this.activity = activity;
    }

    public CropVideoActivity getActivity() {
        return activity;
    }
}
