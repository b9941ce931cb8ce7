/* Stand-in for the Intel Media Pack plugin state (obfuscated t_2): the states x_2 names. */
package com.intel.inde.mp.domain;

public enum t_2 {
    Normal, Draining, Drained
}
