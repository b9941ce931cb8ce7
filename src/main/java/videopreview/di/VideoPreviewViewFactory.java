/*
 * Supplies VideoPreviewView instances. Calling get asks activityProvider for the activity and
 * hands it to the module's createView, which returns a new view each call. The result is then
 * passed to Preconditions.checkNotNull with a message about null returns.
 */
package videopreview.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

public final class VideoPreviewViewFactory
        implements Provider<VideoPreviewView>
{
    private final VideoPreviewModule module;
    private final Provider<VideoPreviewActivity> activityProvider;

    public VideoPreviewViewFactory(VideoPreviewModule module, Provider<VideoPreviewActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public VideoPreviewView get()
    {
        return Preconditions.checkNotNull(this.module.createView(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewViewFactory create(VideoPreviewModule module, Provider<VideoPreviewActivity> activityProvider)
    {
        return new VideoPreviewViewFactory(module, activityProvider);
    }
}
