/*
 * Supplies VideoPreviewView instances. Calling get asks activityProvider for the activity and
 * hands it to the module's createView, which returns a new view each call. The result is then
 * passed to s5.b_2.b with a message about null returns.
 */
package videopreview.di;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

public final class VideoPreviewViewFactory
        implements p6.a_2<VideoPreviewView>
{
    private final VideoPreviewModule module;
    private final p6.a_2<VideoPreviewActivity> activityProvider;

    public VideoPreviewViewFactory(VideoPreviewModule module, p6.a_2<VideoPreviewActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public VideoPreviewView get()
    {
        return s5.b_2.b(this.module.createView(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewViewFactory create(VideoPreviewModule module, p6.a_2<VideoPreviewActivity> activityProvider)
    {
        return new VideoPreviewViewFactory(module, activityProvider);
    }
}
