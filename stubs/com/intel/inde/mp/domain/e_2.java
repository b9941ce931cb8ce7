/* Stand-in for the Intel Media Pack encoder base class (obfuscated e_2) that x_2 extends: only the members x_2 uses. */
package com.intel.inde.mp.domain;

import n2.c0_2;
import n2.c_2;
import n2.m0_2;

public class e_2 {
    protected int r;
    protected t_2 f = t_2.Normal;
    protected m0_2 i;
    protected i_2 k;

    public e_2(i_2 mediaCodec) {
        k = mediaCodec;
    }

    protected void a0() {
    }

    public void E0(c0_2 frame) {
    }

    public void Y(int inputBufferIndex) {
    }

    public void j(long mediaTime) {
    }

    public void P(m0_2 format) {
        i = format;
    }

    public void w(g_2 event) {
    }

    public void k(int outputBufferIndex) {
    }

    protected CommandQueue V() {
        return new CommandQueue();
    }

    protected int m0() {
        return 0;
    }

    protected static class CommandQueue {
        public Pair b() {
            return null;
        }

        public void c(c_2 command, int trackId) {
        }
    }
}
