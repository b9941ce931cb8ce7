// Stand-in for ExoMedia's prepared listener (exomedia 5.0.0 needs media3, which is not served).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
