/*
 * Holds the server's music categories under "audioList"; each AudioList carries its own tracks.
 */
package com.jalsavan.tikbitz.model.audios;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data {

    @SerializedName("audioList")
    private List<AudioList> audioList;

    public List<AudioList> getAudioList() {
        return audioList;
    }
}
