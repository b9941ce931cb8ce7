/*
 * Supplies the activity held by VideoPreviewModule through get, building nothing new. Each call
 * returns what s5.b_2.b yields for getActivity's value and a message about null returns.
 */
package videopreview.di;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;

public final class VideoPreviewActivityFactory
        implements p6.a_2<VideoPreviewActivity>
{
    private final VideoPreviewModule module;

    public VideoPreviewActivityFactory(VideoPreviewModule module)
    {
        this.module = module;
    }

    @Override
    public VideoPreviewActivity get()
    {
        return s5.b_2.b(this.module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static VideoPreviewActivityFactory create(VideoPreviewModule module)
    {
        return new VideoPreviewActivityFactory(module);
    }
}
