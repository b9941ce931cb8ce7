/* Stand-in for the Intel Media Pack frame type (obfuscated n2.c0_2): only the member x_2 calls. */
package n2;

public class c0_2 {
    public void e() {
    }
}
