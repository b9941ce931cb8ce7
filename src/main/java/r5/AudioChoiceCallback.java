/*
 * Answer of the audio-choice dialog (DialogFactory.showAudioSelectionDialog): whether the user
 * keeps the trimmed video's own audio.
 */
package r5;

public interface AudioChoiceCallback {
    void onAudioSelected(boolean isTrimAudio);
}
