// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

public class AdError {

    public AdError(int code, String message, String domain) {
    }
}
