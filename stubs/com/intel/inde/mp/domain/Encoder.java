/* Stand-in for the Intel Media Pack encoder base class that VideoEncoder extends: only the members VideoEncoder uses. */
package com.intel.inde.mp.domain;

public class Encoder {
    protected int frameCount;
    protected PluginState state = PluginState.Normal;
    protected MediaFormat mediaFormat;
    protected IMediaCodec mediaCodec;

    public Encoder(IMediaCodec mediaCodec) {
        this.mediaCodec = mediaCodec;
    }

    protected void feedMeIfNotDraining() {
    }

    public void notifySurfaceReady(ISurface surface) {
    }

    public void drain(int bufferIndex) {
    }

    public void waitForSurface(long pts) {
    }

    public void setMediaFormat(MediaFormat mediaFormat) {
        this.mediaFormat = mediaFormat;
    }

    public void push(Frame frame) {
    }

    public void releaseOutputBuffer(int outputBufferIndex) {
    }

    public CommandQueue getInputCommandQueue() {
        return new CommandQueue();
    }

    public int getTrackId() {
        return 0;
    }
}
