// Stand-in for ExoMedia's completion listener (exomedia 5.0.0 needs media3, which is not served).
package com.devbrackets.android.exomedia.listener;

public interface OnCompletionListener {
    void onCompletion();
}
