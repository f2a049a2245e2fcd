package com.yn.player;

import Oooooo.o0OoOoOo;

public final class ProviderAdapter implements o00O0O.o0OOO0o_2 {
    public final int mode;
    public final o00O0O.o0ooOOo_2 target;
    public ProviderAdapter(o00O0O.OooOo00_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final o00O0O.o0ooOOo_2 OooO00o(o0OoOoOo timeline) {
        int mode = this.mode;
        o00O0O.o0ooOOo_2 target = this.target;
        // Every mode returns the same target. Each case only reads a static field, which forces
        // that activity class to initialize, and the value read is discarded.
        switch (mode) {
            case 0:
                int defaultFlag = PlayActivity.DEFAULT_FLAG;
                return target;
            case 1:
                int defaultFlag2 = PlayActivity.DEFAULT_FLAG;
                return target;
            default:
                int defaultCode = PlayerWebActivity.defaultCode;
                return target;
        }
    }
}
