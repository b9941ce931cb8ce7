/* Stand-in for the Intel Media Pack frame that VideoEncoder.push takes; no members are used. */
package com.intel.inde.mp.domain;

public class Frame {
}
