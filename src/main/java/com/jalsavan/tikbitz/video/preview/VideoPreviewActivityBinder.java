/*
 * Writes the injected presenter and view straight into VideoPreviewActivity's package-private
 * fields, so it must stay in the same package. Neither method checks for null.
 */
package com.jalsavan.tikbitz.video.preview;

import com.jalsavan.tikbitz.video.preview.core.PreviewPresenter;
import com.jalsavan.tikbitz.video.preview.core.VideoPreviewView;

public final class VideoPreviewActivityBinder {
    public static void injectPresenter(VideoPreviewActivity target, PreviewPresenter presenter) {
        target.presenter = presenter;
    }

    public static void injectPreviewView(VideoPreviewActivity target, VideoPreviewView previewView) {
        target.previewView = previewView;
    }
}
