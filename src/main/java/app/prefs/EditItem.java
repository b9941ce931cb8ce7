/*
 * Holds one editable entry: its path, title, mode, enabled flag and index, each read and changed
 * through plain getters and setters. A new item starts with mode 1, enabled set to true and index
 * 0. Path and title stay null until they are set, unless the path constructor is used.
 */
package app.prefs;

public class EditItem {

    private String path;
    private String title;
    private int mode = 1;
    private boolean isEnabled = true;
    private int index;


    public EditItem(){}

    public EditItem(String path){
        this.path = path;
    }


    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public int getMode() {
        return mode;
    }

    public int getIndex() {
        return index;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
