/* Stand-in for the Intel Media Pack Pair: only the field VideoEncoder reads. */
package com.intel.inde.mp.domain;

public class Pair<L, R> {
    public L left;
}
