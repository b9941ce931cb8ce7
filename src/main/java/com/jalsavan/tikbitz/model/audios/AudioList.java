/*
 * One server music category and its tracks. The tracks are MusicModel rows, so a cached list can
 * swap in a model built from a downloaded file.
 */
package com.jalsavan.tikbitz.model.audios;

import com.google.gson.annotations.SerializedName;
import com.jalsavan.tikbitz.model.MusicModel;

import java.util.ArrayList;
import java.util.List;

public class AudioList {

    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("audios")
    private List<MusicModel> audios = new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public List<MusicModel> getAudios() {
        return audios;
    }
}
