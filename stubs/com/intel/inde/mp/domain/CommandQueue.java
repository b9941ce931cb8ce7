/* Stand-in for the Intel Media Pack command queue: only the members VideoEncoder calls. */
package com.intel.inde.mp.domain;

public class CommandQueue {
    public Pair<Command, Integer> first() {
        return null;
    }

    public void queue(Command command, Integer trackId) {
    }
}
