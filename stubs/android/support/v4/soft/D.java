// Stand-in for the string-hiding runtime the detection popup calls (not to be had): every
// string is handed back as given and every key is 0, so nothing is decoded.
package android.support.v4.soft;

public final class D {
    private D() {
    }

    public static String lii(String s) {
        return s;
    }

    public static String Iil(String s) {
        return s;
    }

    public static int lij() {
        return 0;
    }

    public static int jj1() {
        return 0;
    }
}
