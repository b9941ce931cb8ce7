/*
 * One font of the text editor's list: its name and font resource id.
 */
package com.jalsavan.tikbitz.model;

public class FontModel {

    private final String fontName;
    private final int fontId;

    public FontModel(String fontName, int fontId) {
        this.fontName = fontName;
        this.fontId = fontId;
    }

    public String getFontName() {
        return fontName;
    }

    public int getFontId() {
        return fontId;
    }
}
