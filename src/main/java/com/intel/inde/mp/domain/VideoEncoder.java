/*
 * Encoder fed from a surface that uses frameCount as a counter capped at two.
 * notifySurfaceReady swaps the surface's buffers and raises frameCount only while it is below two,
 * and releaseOutputBuffer lowers it after the superclass call. feedMeIfNotDraining posts NeedData
 * only while frameCount is below two and the state is neither Draining nor Drained. drain does
 * nothing outside the Normal state; otherwise it runs the superclass step and then signals the end
 * of the input stream.
 */
package com.intel.inde.mp.domain;

import android.media.MediaCodecInfo;

import com.intel.inde.mp.VideoFormat;

public class VideoEncoder extends Encoder {

    public VideoEncoder(final IMediaCodec mediaCodec) {
        super(mediaCodec);
    }

    // Requests more data while fewer than two inputs are pending and the stage is not draining
    @Override
    protected void feedMeIfNotDraining() {
        if(frameCount < 2) {
            if(this.state != PluginState.Draining && this.state != PluginState.Drained) {
                Pair<Command, Integer> pair = getInputCommandQueue().first();
                // Nothing is posted when the queue already starts with a NeedData pair, so repeated
                // calls add no duplicate request.
                if(pair == null || pair.left != Command.NeedData) {
                    getInputCommandQueue().queue(Command.NeedData, this.getTrackId());
                }
            }
        }
    }

    @Override
    public void notifySurfaceReady(final ISurface surface) {
        if(frameCount < 2) {
            surface.swapBuffers();
            frameCount++;
        }
    }

    @Override
    public void drain(final int inputBufferIndex) {
        if(this.state != PluginState.Normal) {
            return;
        }

        super.drain(inputBufferIndex);

        mediaCodec.signalEndOfInputStream();
    }

    @Override
    public void waitForSurface(final long mediaTime) {
    }

    private VideoFormat getVideoFormat() {
        return (VideoFormat) mediaFormat;
    }

    public void setBitRateInKBytes(final int bitRate) {
        getVideoFormat().setVideoBitRateInKBytes(bitRate);
    }

    public void setFrameRate(final int frameRate) {
        getVideoFormat().setVideoFrameRate(frameRate);
    }

    public void setIFrameInterval(final int iFrameInterval) {
        getVideoFormat().setVideoIFrameInterval(iFrameInterval);
    }

    @Override
    public void setMediaFormat(final MediaFormat mediaFormat) {
        // mediaFormat must be assigned before getVideoFormat is called, because it casts that field.
        this.mediaFormat = mediaFormat;
        getVideoFormat().setColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    }

    @Override
    public void push(final Frame frame) {
        super.push(frame);
    }

    @Override
    public void releaseOutputBuffer(final int outputBufferIndex) {
        super.releaseOutputBuffer(outputBufferIndex);
        frameCount--;
    }
}
