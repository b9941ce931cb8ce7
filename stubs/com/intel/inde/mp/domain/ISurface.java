/* Stand-in for the Intel Media Pack surface interface: only the member VideoEncoder calls. */
package com.intel.inde.mp.domain;

public interface ISurface {
    void swapBuffers();
}
