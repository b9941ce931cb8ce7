/*
 * Subclass of e_2 that uses r as a counter capped at two. E0 calls e() on the buffer and raises r
 * only while r is below two, and k lowers r after the superclass call. a0 posts NeedData only
 * while r is below two and f is neither Draining nor Drained. Y does nothing outside the Normal
 * state; otherwise it runs the superclass step and then calls k.d().
 */
package com.intel.inde.mp.domain;

import n2.c0_2;
import n2.m0_2;

public class x_2 extends e_2 {

    public x_2(final i_2 mc) {
        super(mc);
    }

    // Requests more data while fewer than two inputs are pending and the stage is not draining
    @Override
    protected void a0() {
        if(r < 2) {
            if(this.f != t_2.Draining && this.f != t_2.Drained) {
                Pair pair = V().b();
                // Nothing is posted when V().b() already holds a NeedData pair, so repeated a0
                // calls add no duplicate request.
                if(pair == null || pair.a != n2.c_2.NeedData) {
                    V().c(n2.c_2.NeedData, this.m0());
                }
            }
        }
    }

    @Override
    public void E0(final c0_2 inputBuffer) {
        if(r < 2) {
            inputBuffer.e();
            r++;
        }
    }

    @Override
    public void Y(final int inputBufferIndex) {
        if(this.f != t_2.Normal) {
            return;
        }

        super.Y(inputBufferIndex);

        k.d();
    }

    @Override
    public void j(final long mediaTime) {
    }

    private k2.g_2 N0() {
        return (k2.g_2) i;
    }

    public void O0(final int requestedInput) {
        N0().k(requestedInput);
    }

    public void P0(final int requestedOutput) {
        N0().m(requestedOutput);
    }

    public void Q0(final int requestedInput) {
        N0().o(requestedInput);
    }

    @Override
    public void P(final m0_2 outputHandler) {
        // i must be assigned before N0 is called, because N0 casts i to k2.g_2.
        i = outputHandler;
        N0().j(2130708361);
    }

    @Override
    public void w(final g_2 event) {
        super.w(event);
    }

    @Override
    public void k(final int outputBufferIndex) {
        super.k(outputBufferIndex);
        r--;
    }
}
