/*
 * Gson envelope of the privacy-policy call; "data" holds the consent dialog's texts (Account).
 */
package com.jalsavan.tikbitz.model;

public class Consent {

    private Account data;

    public Account getData() {
        return data;
    }
}
