/* Stand-in for the Intel Media Pack Resolution, named as a type by opengl/texture/FrameRenderer; no members are used. */
package com.intel.inde.mp.domain;

public class Resolution {
}
