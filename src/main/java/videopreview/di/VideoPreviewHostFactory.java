/*
 * Supplies PreviewHost instances. Calling get pulls the activity from activityProvider, passes it
 * to the module's createHost, which constructs a new PreviewHost each time, and returns what
 * Preconditions.checkNotNull gives back for that host and a message about null returns.
 */
package videopreview.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

import preview.PreviewHost;

public final class VideoPreviewHostFactory
        implements Provider<PreviewHost>
{
    private final VideoPreviewModule module;
    private final Provider<VideoPreviewActivity> activityProvider;

    public VideoPreviewHostFactory(VideoPreviewModule module, Provider<VideoPreviewActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public PreviewHost get()
    {
        return Preconditions.checkNotNull(this.module.createHost(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewHostFactory create(VideoPreviewModule module, Provider<VideoPreviewActivity> activityProvider)
    {
        return new VideoPreviewHostFactory(module, activityProvider);
    }
}
