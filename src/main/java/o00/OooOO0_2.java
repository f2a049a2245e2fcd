/*
 * Static setup that reads the system property kotlinx.coroutines.main.delay. Only when it is true
 * does the code pick a delay source: the main dispatcher itself if it implements OooOO0O_2,
 * otherwise OooO_2.OooO0oo.
 */
package o00;

public abstract class OooOO0_2 {
    public static final int OooO00o;

    static {
        OooO00o = 0;
        int isAvailable = o0O0ooO.OooOOO0_2.OooO00o;
        String prop;
        // A SecurityException is treated as an absent property, which leads to the default of
        // false.
        try {
            prop = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
            prop = null;
        }
        // Boolean.parseBoolean is true only for "true" in any letter case; "1" or "yes" give
        // false.
        boolean enabled = prop != null ? Boolean.parseBoolean(prop) : false;
        if (enabled) {
            kotlinx.coroutines.scheduling.OooO0OO_2 dispatcher = OooOOO_2.OooO00o;
            Oooo000_2 mainDispatcher = o0O0ooO.OooOO0_2.OooO00o;
            o00O0000.OooO00o_2 immediate = ((o00O0000.OooO00o_2) mainDispatcher).OooOO0;
            if (mainDispatcher instanceof OooOO0O_2) {
                OooOO0O_2 delay = (OooOO0O_2) mainDispatcher;
            } else {
                OooO_2 delay = OooO_2.OooO0oo;
            }
        } else {
            OooO_2 delay = OooO_2.OooO0oo;
        }
    }
}
