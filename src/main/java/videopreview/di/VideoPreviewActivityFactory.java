/*
 * Supplies the activity held by VideoPreviewModule through get, building nothing new. Each call
 * returns what Preconditions.checkNotNull yields for getActivity's value and a message about null returns.
 */
package videopreview.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

public final class VideoPreviewActivityFactory
        implements Provider<VideoPreviewActivity>
{
    private final VideoPreviewModule module;

    public VideoPreviewActivityFactory(VideoPreviewModule module)
    {
        this.module = module;
    }

    @Override
    public VideoPreviewActivity get()
    {
        return Preconditions.checkNotNull(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewActivityFactory create(VideoPreviewModule module)
    {
        return new VideoPreviewActivityFactory(module);
    }
}
