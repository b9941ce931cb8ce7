/*
 * One track of the audio picker, from the server's music list (id, audioName) or from a local file.
 * The picker keeps its preview and trim state here: the play flag, the start and stop positions
 * and the selected range, all in milliseconds.
 */
package com.jalsavan.tikbitz.model;

/**
 * Mutable holder. Its setters let the picker change a track's play, selection and trim state in
 * place, so every holder of the same instance sees the change.
 */
public class MusicModel {

    /**
     * The constructor never sets the id and there is no setter for it. It is null unless it is
     * filled from the server's list.
     */
    private String id;
    private String audioName;
    private String path;
    /**
     * Length in milliseconds. durationTime holds its text form and is set on its own, so changing
     * one does not update the other.
     */
    private int duration;
    private boolean isSelect;
    private boolean isAudioPlayPause;
    private long time;
    private String durationTime;
    /**
     * Trim positions in milliseconds; selectedMin and selectedMax hold the selected range
     * separately from these.
     */
    private int startPos;
    private int stopPos;
    private int selectedMin;
    private int selectedMax;
    /**
     * Not a constructor argument, so every model built here starts as not downloaded until
     * setDownloaded(true) is called.
     */
    private boolean isDownloaded;

    /**
     * Sets every field except id and isDownloaded. The arguments are positional, and neighbours of
     * the same type (isSelect and isAudioPlayPause; startPos, stopPos, selectedMin and
     * selectedMax) compile silently if swapped.
     */
    public MusicModel(String audioName, String path, int duration, boolean isSelect, boolean isAudioPlayPause, long time,
                      String durationTime, int startPos, int stopPos, int selectedMin, int selectedMax) {
        this.audioName = audioName;
        this.path = path;
        this.duration = duration;
        this.isSelect = isSelect;
        this.isAudioPlayPause = isAudioPlayPause;
        this.time = time;
        this.durationTime = durationTime;
        this.startPos = startPos;
        this.stopPos = stopPos;
        this.selectedMin = selectedMin;
        this.selectedMax = selectedMax;
    }

    public String getId() {
        return id;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isAudioPlayPause() {
        return isAudioPlayPause;
    }

    public void setAudioPlayPause(boolean audioPlayPause) {
        isAudioPlayPause = audioPlayPause;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDurationTime() {
        return durationTime;
    }

    public void setDurationTime(String durationTime) {
        this.durationTime = durationTime;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getStopPos() {
        return stopPos;
    }

    public void setStopPos(int stopPos) {
        this.stopPos = stopPos;
    }

    public void setSelectedMin(int selectedMin) {
        this.selectedMin = selectedMin;
    }

    public void setSelectedMax(int selectedMax) {
        this.selectedMax = selectedMax;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
