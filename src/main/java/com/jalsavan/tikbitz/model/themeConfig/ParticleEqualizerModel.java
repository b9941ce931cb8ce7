package com.jalsavan.tikbitz.model.themeConfig;

import java.util.List;

/**
 * Groups a list of ImageTransition entries under one tag name. The constructor takes both values,
 * and the accessors named LstImageTransition read and write the field called data.
 */
public class ParticleEqualizerModel {

    private String tagName;
    /**
     * Stored by reference, with no copy made in the constructor or in the setter.
     */
    private List<ImageTransition> data;

    public ParticleEqualizerModel(String tagName, List<ImageTransition> data) {
        this.tagName = tagName;
        this.data = data;
    }

    /**
     * Returns the data field, even though the accessor is named LstImageTransition.
     */
    public List<ImageTransition> getLstImageTransition() {
        return data;
    }

    public String getTagName() {
        return tagName;
    }

    public void setLstImageTransition(List<ImageTransition> data) {
        this.data = data;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
