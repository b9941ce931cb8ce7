/*
 * Callback that takes two typed values.
 */
package util.callback;

public interface ValueCallback<T, V> {
    void accept(T first, V second);
}
