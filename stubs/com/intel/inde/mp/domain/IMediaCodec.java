/* Stand-in for the Intel Media Pack media-codec interface: only the member VideoEncoder calls. */
package com.intel.inde.mp.domain;

public interface IMediaCodec {
    void signalEndOfInputStream();
}
