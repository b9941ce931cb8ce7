/*
 * Callback that takes two typed values, named path and url.
 */
package util.callback;

public interface ValueCallback<T, V> {
    void accept(T path, V url);
}
