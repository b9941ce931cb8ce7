/* Stand-in for the Intel Media Pack media-format base (obfuscated n2.m0_2); no members are used. */
package n2;

public class m0_2 {
}
