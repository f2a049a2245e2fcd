/*
 * Passes one of two pairs of static values to the superclass, chosen by whether variant is 1; the
 * two-argument form ignores parity.
 */
package o00;

import androidx.lifecycle.o000000O_2;

public final class OooO00o_2 extends o000o0oo.OooOo_2 {
    public OooO00o_2(int variant) {
        super(variant != 1 ? OooOOO0.OooO00o_2.OooOOOO : OooO0O0_2.OooO0o,
                variant != 1 ? o000000O_2.OooOO0 : o000000O_2.OooOO0O);
    }

    public OooO00o_2(int variant, int parity) {
        this(variant != 1 ? 0 : 1);
    }
}
