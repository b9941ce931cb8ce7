/*
 * Told by TyperTextView once the whole text has been typed.
 */
package listener;

public interface TypingListener {
    void onTypingFinished();
}
