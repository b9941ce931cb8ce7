/*
 * Implemented by VideoPreviewComponent; inject gives a VideoPreviewActivity its view and
 * presenter.
 */
package videopreview.di;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

public interface VideoPreviewInjector
{
    void inject(VideoPreviewActivity activity);
}
