/* Stand-in for the Intel Media Pack plugin state: the states VideoEncoder names. */
package com.intel.inde.mp.domain;

public enum PluginState {
    Normal, Draining, Drained
}
