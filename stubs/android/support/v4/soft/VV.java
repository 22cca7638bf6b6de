// Stand-in for the string-hiding runtime the detection popup calls (not to be had): its keys
// are 0, so the popup's own helpers hand each string back unchanged.
package android.support.v4.soft;

public final class VV {
    private VV() {
    }

    public static int ll1 = 0;
    public static int iIj = 0;
    public static int il1 = 0;
    public static int Iii = 0;
}
