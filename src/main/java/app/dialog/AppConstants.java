/*
 * The app's constants and the little static state the screens share: directory names, intent
 * extras, preference keys, API header names and the screen size. One class for all of them, so a
 * key that one screen writes and another reads is the same constant.
 */
package app.dialog;

public final class AppConstants {

    private AppConstants() {
    }

    // --- app shell, storage, dialogs ---

    // --- API, database, models ---

    // --- splash, update, preview, Unity, notifications ---

    // --- home, see-all, category, invite ---

    // --- theme download, background job ---

    // --- gallery, crop, image edit, text ---

    // --- audio, video, creations ---

    // --- exit, demo, ads list, privacy, licence ---
}
