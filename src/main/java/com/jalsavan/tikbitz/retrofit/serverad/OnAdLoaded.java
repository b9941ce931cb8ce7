/*
 * Callback reporting, as a single boolean, whether an ad finished loading.
 */
package com.jalsavan.tikbitz.retrofit.serverad;

public interface OnAdLoaded {
    void adLoad(boolean isAdLoad);
}
