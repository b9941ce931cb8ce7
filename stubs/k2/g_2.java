/* Stand-in for the Intel Media Pack video format (obfuscated k2.g_2): only the setters x_2 calls. */
package k2;

public class g_2 extends n2.m0_2 {
    public void j(int value) {
    }

    public void k(int value) {
    }

    public void m(int value) {
    }

    public void o(int value) {
    }
}
