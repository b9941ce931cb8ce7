// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves: every load ends in its failure callback (no fill).
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
