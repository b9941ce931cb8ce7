/*
 * Holds the effect catalogue from a theme configuration response. The six annotated lists are
 * filled by Gson from their JSON keys. Transitions, media effects, frames and overlays are lists
 * of ImageTransition, while equalizers and particles are lists of Equalizer, which also carry a
 * tag. The two ParticleEqualizerModel lists pair a tag name with a list of ImageTransition. They
 * are reached only through their setters, and nothing in this class fills them.
 */
package com.jalsavan.tikbitz.model.themeConfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("imageTransitions")
    private List<ImageTransition> imageTransitions = null;

    @SerializedName("mediaEffect")
    private List<ImageTransition> mediaEffect = null;

    @SerializedName("frames")
    private List<ImageTransition> frames = null;

    @SerializedName("equalizers")
    private List<Equalizer> equalizers = null;

    @SerializedName("overlays")
    private List<ImageTransition> overlays = null;

    /**
     * Uses the Equalizer type, not ImageTransition, so each particle carries a "tag" as well as a
     * key and a reward flag.
     */
    @SerializedName("particles")
    private List<Equalizer> particles = null;

    private List<ParticleEqualizerModel> equalizerModel;
    private List<ParticleEqualizerModel> particleModel;

    public List<ParticleEqualizerModel> getEqualizerModel() {
        return equalizerModel;
    }

    public List<Equalizer> getEqualizers() {
        return equalizers;
    }

    public List<ImageTransition> getFrames() {
        return frames;
    }

    public List<ImageTransition> getImageTransitions() {
        return imageTransitions;
    }

    public List<ImageTransition> getMediaEffect() {
        return mediaEffect;
    }

    public List<ImageTransition> getOverlays() {
        return overlays;
    }

    public List<ParticleEqualizerModel> getParticleModel() {
        return particleModel;
    }

    public List<Equalizer> getParticles() {
        return particles;
    }

    public void setEqualizerModel(List<ParticleEqualizerModel> equalizerModel) {
        this.equalizerModel = equalizerModel;
    }

    public void setEqualizers(List<Equalizer> equalizers) {
        this.equalizers = equalizers;
    }

    public void setFrames(List<ImageTransition> frames) {
        this.frames = frames;
    }

    public void setImageTransitions(List<ImageTransition> imageTransitions) {
        this.imageTransitions = imageTransitions;
    }

    public void setMediaEffect(List<ImageTransition> mediaEffect) {
        this.mediaEffect = mediaEffect;
    }

    public void setOverlays(List<ImageTransition> overlays) {
        this.overlays = overlays;
    }

    public void setParticleModel(List<ParticleEqualizerModel> particleModel) {
        this.particleModel = particleModel;
    }

    public void setParticles(List<Equalizer> particles) {
        this.particles = particles;
    }
}
