/*
 * Keeps the VideoPreviewActivity and creates the preview screen's objects: a VideoPreviewView and
 * a PreviewHost from an activity, and a PreviewPresenter that joins those two. Its methods are
 * package-private, so only classes in videopreview.di, such as the factories, can call them.
 */
package videopreview.di;

import io.reactivex.disposables.CompositeDisposable;

import com.jalsavan.tikbitz.video.preview.VideoPreviewActivity;
import com.jalsavan.tikbitz.video.preview.core.PreviewPresenter;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

import preview.PreviewHost;

public class VideoPreviewModule
{
    private VideoPreviewActivity activity;

    public VideoPreviewModule(VideoPreviewActivity activity)
    {
        this.activity = activity;
    }

    VideoPreviewActivity getActivity()
    {
        return this.activity;
    }

    VideoPreviewView createView(VideoPreviewActivity activity)
    {
        return new VideoPreviewView(activity);
    }

    PreviewHost createHost(VideoPreviewActivity activity)
    {
        return new PreviewHost(activity);
    }

    PreviewPresenter createController(PreviewHost previewHost, VideoPreviewView videoPreviewView)
    {
        // A new CompositeDisposable is created for every PreviewPresenter.
        return new PreviewPresenter(previewHost, videoPreviewView, new CompositeDisposable());
    }
}
