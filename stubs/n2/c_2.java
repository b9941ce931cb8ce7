/* Stand-in for the Intel Media Pack command enum (obfuscated n2.c_2): the constant x_2 names. */
package n2;

public enum c_2 {
    NeedData
}
