/* Stand-in for the Intel Media Pack media-format base class; no members are used. */
package com.intel.inde.mp.domain;

public class MediaFormat {
}
