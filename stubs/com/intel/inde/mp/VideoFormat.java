/* Stand-in for the Intel Media Pack video format: only the setters VideoEncoder calls. */
package com.intel.inde.mp;

import com.intel.inde.mp.domain.MediaFormat;

public class VideoFormat extends MediaFormat {
    public void setColorFormat(int colorFormat) {
    }

    public void setVideoBitRateInKBytes(int bitRate) {
    }

    public void setVideoFrameRate(int frameRate) {
    }

    public void setVideoIFrameInterval(int iFrameInterval) {
    }
}
