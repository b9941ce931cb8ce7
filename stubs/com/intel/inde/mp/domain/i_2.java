/* Stand-in for the Intel Media Pack media-codec type (obfuscated i_2): only the member x_2 calls. */
package com.intel.inde.mp.domain;

public interface i_2 {
    void d();
}
