/* Stand-in for the Intel Media Pack Pair: only the field x_2 reads. */
package com.intel.inde.mp.domain;

public class Pair {
    public Object a;
}
