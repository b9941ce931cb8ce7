/*
 * Frame that stacks a VideoView under a CropView overlay and converts the overlay's rectangle into
 * video pixel coordinates. XML attributes set the overlay's guide mode and aspect ratio at
 * construction. setVideoSize must be called before layout, because onSizeChanged uses the video
 * size and rotation to shrink the frame to the video's aspect ratio and hand that area to the
 * overlay. getCropRect reads the static Edge coordinates shared with the overlay and scales them
 * by video size over view size.
 */
package com.jalsavan.tikbitz.video.cropvideo.window;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.jalsavan.tikbitz.R;

import edge.Edge;

public class CropVideoViewPlayer extends FrameLayout {
    private VideoView videoView;
    private CropView cropView;

    private int guideMode = 1;
    private boolean fixedAspectRatio = false;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;

    private int videoWidth;
    private int videoHeight;
    private int videoRotation;

    public CropVideoViewPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The guide mode and the ratio's X and Y default to 1; recycle runs even if reading throws.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.crop, 0, 0);
        try {
            guideMode = arr.getInteger(R.styleable.crop_guidelines, 1);
            fixedAspectRatio = arr.getBoolean(R.styleable.crop_fixAspectRatio, false);
            aspectRatioX = arr.getInteger(R.styleable.crop_aspectRatioX, 1);
            aspectRatioY = arr.getInteger(R.styleable.crop_aspectRatioY, 1);
        } finally {
            arr.recycle();
        }
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_crop, this, true);
        videoView = view.findViewById(R.id.playerView);
        cropView = view.findViewById(R.id.cropView);
        // The attributes are passed only after inflation, because cropView exists only then.
        cropView.setInitialAttributeValues(guideMode, fixedAspectRatio, aspectRatioX, aspectRatioY);
    }

    public void setVideoSize(int videoWidth, int videoHeight, int videoRotation) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoRotation = videoRotation;

    }

    public void setAspectRatio(int x, int y) {
        this.aspectRatioX = x;
        this.aspectRatioY = y;
        cropView.setAspectRatioX(aspectRatioX);
        cropView.setAspectRatioY(aspectRatioY);
    }

    /**
     * The returned rect holds left and top as video coordinates but right and bottom as width and
     * height. For rotation 0, a 500 px wide view, a 1000 px wide video and edges at 100 and 300
     * give left 200 and right 600 minus 200, that is 400.
     */
    public Rect getCropRect() {
        float left = Edge.LEFT.getCoordinate();
        float top = Edge.TOP.getCoordinate();
        float right = Edge.RIGHT.getCoordinate();
        float bottom = Edge.BOTTOM.getCoordinate();
        Rect rect = new Rect();
        // For 90 and 270, the view's x axis runs along the video's height and its y axis along the
        // video's width, so the axes swap; 90 mirrors the video's horizontal axis and 270 its
        // vertical one.
        if (videoRotation == 90 || videoRotation == 270) {
            if (videoRotation == 90) {
                rect.left = videoWidth - (int)(bottom * videoWidth / getHeight());
                rect.right = videoWidth - (int)(top * videoWidth / getHeight());
                rect.top = (int)(left * videoHeight / getWidth());
                rect.bottom = (int)(right * videoHeight / getWidth());
            } else {
                rect.left = (int)(top * videoWidth / getHeight());
                rect.right = (int)(bottom * videoWidth / getHeight());
                rect.top = videoHeight - (int)(right * videoHeight / getWidth());
                rect.bottom = videoHeight - (int)(left * videoHeight / getWidth());
            }
            // Converts to extents: right takes the vertical extent and bottom the horizontal one,
            // giving width and height in on-screen orientation.
            int dest = rect.right;
            rect.right = rect.bottom - rect.top;
            rect.bottom = dest - rect.left;
        } else {
            rect.left = (int)(left * videoWidth / getWidth());
            rect.right = (int)(right * videoWidth / getWidth());
            rect.top = (int)(top * videoHeight / getHeight());
            rect.bottom = (int)(bottom * videoHeight / getHeight());
            rect.right -= rect.left;
            rect.bottom -= rect.top;
        }

        return rect;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Playback is paused and the reference dropped only if the video is playing at detach.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Fits the frame to the video's displayed aspect ratio, with rotated videos using the
        // inverse ratio. For example, rotation 0, a 1920 by 1080 video and w of 1080 give width
        // 1080 and height 607.
        if (videoRotation == 90 || videoRotation == 270) {
            if (videoWidth >= videoHeight) {
                params.width = (int)(h * (videoHeight * 1.0f / videoWidth));
                params.height = h;
            } else {
                params.width = w;
                params.height = (int)(w * (videoWidth * 1.0f / videoHeight));
            }
        } else {
            if (videoWidth >= videoHeight) {
                params.width = w;
                params.height = (int)(w * (videoHeight * 1.0f / videoWidth));
            } else {
                params.width = (int)(h * (videoWidth * 1.0f / videoHeight));
                params.height = h;
            }
        }
        // The new size becomes the overlay's image bounds, and the overlay is reset to fit them.
        setLayoutParams(params);
        Rect rect = new Rect(0, 0, params.width, params.height);
        cropView.setBitmapRect(rect);
        cropView.resetCropOverlay();
    }

    public void setPlayer(String videoPath) {
        // Loading a new path resets the crop overlay, dropping any earlier selection.
        videoView.setVideoPath(videoPath);
        cropView.resetCropOverlay();
    }

    public void showCropView() {
        cropView.setVisibility(VISIBLE);
    }

    public VideoView getVideoPlayerOfView() {
        return videoView;
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        cropView.setFixedAspectRatio(fixedAspectRatio);
    }
}
