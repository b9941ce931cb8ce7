/*
 * Pairs an equalizer text with a list of Banner items. The list starts empty, the getter hands out
 * the live list itself, and the setter replaces it, null included.
 */
package com.jalsavan.tikbitz.text.model;

import java.util.ArrayList;
import java.util.List;

public class TextModel {
    private String equalizerText;

    public String getEqualizerText() {
        return equalizerText;
    }

    public void setEqualizerText(String equalizerText) {
        this.equalizerText = equalizerText;
    }

    private List<Banner> imageList = new ArrayList<>();

    public List<Banner> getLstBanner() {
        return imageList;
    }

    public void setLstBanner(List<Banner> lstBanner) {
        this.imageList = lstBanner;
    }


}
