/*
 * Supplies PreviewPresenter instances by pairing two providers. Calling get takes a PreviewHost
 * from presenterProvider and a VideoPreviewView from viewProvider, then lets the module's
 * createController build the presenter around both.
 */
package videopreview.di;

import com.jalsavan.tikbitz.video.preview.core.PreviewPresenter;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

import preview.PreviewHost;

public final class VideoPreviewControllerFactory
        implements p6.a_2<PreviewPresenter>
{
    private final VideoPreviewModule module;
    private final p6.a_2<PreviewHost> presenterProvider;
    private final p6.a_2<VideoPreviewView> viewProvider;

    public VideoPreviewControllerFactory(VideoPreviewModule module, p6.a_2<PreviewHost> presenterProvider, p6.a_2<VideoPreviewView> viewProvider)
    {
        this.module = module;
        this.presenterProvider = presenterProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public PreviewPresenter get()
    {
        // Arguments are evaluated left to right, so the PreviewHost is obtained before the view.
        // Both providers are built by VideoPreviewComponent from one activity provider, so both
        // objects wrap the same activity.
        return s5.b_2.b(this.module.createController(this.presenterProvider.get(), this.viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewControllerFactory create(VideoPreviewModule module, p6.a_2<PreviewHost> presenterProvider, p6.a_2<VideoPreviewView> viewProvider)
    {
        return new VideoPreviewControllerFactory(module, presenterProvider, viewProvider);
    }
}
