/* Stand-in for the Intel Media Pack command enum: the constant VideoEncoder names. */
package com.intel.inde.mp.domain;

public enum Command {
    NeedData
}
