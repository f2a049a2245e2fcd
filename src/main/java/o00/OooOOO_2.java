/*
 * Exposes kotlinx.coroutines.scheduling.OooO0OO_2.OooO0oO as the static field OooO00o, set once
 * during class initialization.
 */
package o00;

public abstract class OooOOO_2 {
    public static final kotlinx.coroutines.scheduling.OooO0OO_2 OooO00o;

    static {
        kotlinx.coroutines.scheduling.OooO0o_2 poolRef = kotlinx.coroutines.scheduling.OooO0o_2.OooO0oo;
        int parallelism = o000oOoO_2.OooO0oO;
        OooO00o = kotlinx.coroutines.scheduling.OooO0OO_2.OooO0oO;
    }
}
