/*
 * Wires the video preview screen. Its Builder needs a VideoPreviewModule before build succeeds,
 * and the constructor then turns that module into four providers. Calling inject passes a
 * VideoPreviewActivity to VideoPreviewActivityBinder, which receives a VideoPreviewView and a
 * PreviewPresenter taken from those providers.
 */
package videopreview.di;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;
import com.jalsavan.tikbitz.video.preview.VideoPreviewActivityBinder;
import com.jalsavan.tikbitz.video.preview.core.PreviewPresenter;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

import preview.PreviewHost;

public final class VideoPreviewComponent
        implements VideoPreviewInjector
{
    private Provider<VideoPreviewActivity> activityProvider;
    private Provider<VideoPreviewView> viewProvider;
    private Provider<PreviewHost> hostProvider;
    private Provider<PreviewPresenter> controllerProvider;

    /**
     * The providers are created in dependency order. The activity provider feeds the view and
     * PreviewHost providers, and both of those feed the controller provider. A field used before
     * its own line would still be null when given to a factory.
     */
    private void initialize(Builder builder)
    {
        this.activityProvider = DoubleCheck.provider(VideoPreviewActivityFactory.create(builder.module));
        this.viewProvider = DoubleCheck.provider(VideoPreviewViewFactory.create(builder.module, activityProvider));
        this.hostProvider = DoubleCheck.provider(VideoPreviewHostFactory.create(builder.module, activityProvider));
        this.controllerProvider = DoubleCheck.provider(VideoPreviewControllerFactory.create(builder.module, hostProvider, viewProvider));
    }

    /**
     * The binder receives the view first and the presenter second. Getting the presenter also
     * pulls a view through the controller factory.
     */
    private VideoPreviewActivity injectActivity(VideoPreviewActivity activity)
    {
        VideoPreviewActivityBinder.injectPreviewView(activity, this.viewProvider.get());
        VideoPreviewActivityBinder.injectPresenter(activity, this.controllerProvider.get());
        return activity;
    }

    private VideoPreviewComponent(Builder builder)
    {
        initialize(builder);
    }

    public static Builder builder() { return new Builder(); }

    @Override
    public void inject(VideoPreviewActivity activity)
    {
        injectActivity(activity);
    }

    public static final class Builder
    {
        private VideoPreviewModule module;

        public VideoPreviewInjector build()
        {
            // An unset module is rejected here with an IllegalStateException naming
            // VideoPreviewModule.
            if (this.module == null) {
                throw new IllegalStateException(VideoPreviewModule.class.getCanonicalName() + " must be set");
            }
            return new VideoPreviewComponent(this);
        }

        private Builder() {}

        /**
         * Returns this builder so that build can be chained.
         */
        public Builder setModule(VideoPreviewModule module)
        {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
