/*
 * Wraps a TextActivity so it can be handed around and read back unchanged; neither the constructor
 * nor the getter checks for null.
 */
package app.text.di;

import com.jalsavan.tikbitz.text.TextActivity;

public class TextActivityHolder {

    private TextActivity activity;

    public TextActivityHolder(TextActivity activity) {
        this.activity = activity;
    }

    public TextActivity getActivity() {
        return this.activity;
    }
}
