/* Stand-in for the Intel Media Pack type (obfuscated g_2) that x_2.w takes; no members are used. */
package com.intel.inde.mp.domain;

public class g_2 {
}
