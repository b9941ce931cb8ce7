/*
 * Supplies PreviewHost instances. Calling get pulls the activity from activityProvider, passes it
 * to the module's createPresenter, which constructs a new PreviewHost each time, and returns what
 * s5.b_2.b gives back for that host and a message about null returns.
 */
package videopreview.di;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

import preview.PreviewHost;

public final class VideoPreviewPresenterFactory
        implements p6.a_2<PreviewHost>
{
    private final VideoPreviewModule module;
    private final p6.a_2<VideoPreviewActivity> activityProvider;

    public VideoPreviewPresenterFactory(VideoPreviewModule module, p6.a_2<VideoPreviewActivity> activityProvider)
    {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public PreviewHost get()
    {
        return s5.b_2.b(this.module.createPresenter(this.activityProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewPresenterFactory create(VideoPreviewModule module, p6.a_2<VideoPreviewActivity> activityProvider)
    {
        return new VideoPreviewPresenterFactory(module, activityProvider);
    }
}
