/*
 * Callback that receives a min and max pair as Number values.
 */
package com.jalsavan.tikbitz.utils.view;

public interface OnValuePairChangeListener {
    void onValuePairChange(Number min, Number max);
}
