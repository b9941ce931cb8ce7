/*
 * Supplies PreviewPresenter instances by pairing two providers. Calling get takes a PreviewHost
 * from hostProvider and a VideoPreviewView from viewProvider, then lets the module's
 * createController build the presenter around both.
 */
package videopreview.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.jalsavan.tikbitz.video.preview.core.PreviewPresenter;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

import preview.PreviewHost;

public final class VideoPreviewControllerFactory
        implements Provider<PreviewPresenter>
{
    private final VideoPreviewModule module;
    private final Provider<PreviewHost> hostProvider;
    private final Provider<VideoPreviewView> viewProvider;

    public VideoPreviewControllerFactory(VideoPreviewModule module, Provider<PreviewHost> hostProvider, Provider<VideoPreviewView> viewProvider)
    {
        this.module = module;
        this.hostProvider = hostProvider;
        this.viewProvider = viewProvider;
    }

    @Override
    public PreviewPresenter get()
    {
        // Arguments are evaluated left to right, so the PreviewHost is obtained before the view.
        // Both providers are built by VideoPreviewComponent from one activity provider, so both
        // objects wrap the same activity.
        return Preconditions.checkNotNull(this.module.createController(this.hostProvider.get(), this.viewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewControllerFactory create(VideoPreviewModule module, Provider<PreviewHost> hostProvider, Provider<VideoPreviewView> viewProvider)
    {
        return new VideoPreviewControllerFactory(module, hostProvider, viewProvider);
    }
}
