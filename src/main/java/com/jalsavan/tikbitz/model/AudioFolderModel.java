/*
 * One folder (local) or category (server) of tracks in the audio picker.
 */
package com.jalsavan.tikbitz.model;

import java.util.ArrayList;

public class AudioFolderModel {

    /**
     * The name is fixed at construction. The path is set afterwards and stays null until
     * setFolderPath is called.
     */
    private final String folderName;
    private String folderPath;
    /**
     * Starts as an empty list, not null. The getter returns this same list, so callers can add
     * tracks to it in place.
     */
    private ArrayList<MusicModel> lstOfSongs = new ArrayList<>();

    public AudioFolderModel(String folderName) {
        this.folderName = folderName;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public ArrayList<MusicModel> getLstOfSongs() {
        return lstOfSongs;
    }

    public void setLstOfSongs(ArrayList<MusicModel> lstOfSongs) {
        this.lstOfSongs = lstOfSongs;
    }
}
