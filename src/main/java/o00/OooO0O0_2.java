/*
 * Abstract base for a context element whose subclasses implement OooOo, which receives a context
 * and a Runnable. get and minusKey match keys in two ways. A key identical to
 * OooOOO0.OooO00o_2.OooOOOO finds this element, or removes it and leaves the empty context
 * oo000o_2.OooO0o. An OooOo_2 key matches when it is this element's key or its OooO field is that
 * key. Its OooO0oo function is then applied to this, and the result decides what is returned or
 * removed.
 */
package o00;

import o000o0o0.o000O000_2;

import o000o0oo.o00O0O_2;
import o000o0oo.o00Oo0_2;
import o000o0oo.o00Ooo_2;
import o000o0oo.oo000o_2;

public abstract class OooO0O0_2 extends o000o0oo.OooOo00_2 implements o000o0oo.o0OoOo0_2 {

    /**
     * Shared key instance; the two-argument constructor maps variant 0 to the non-1 branch.
     */
    public static final OooO00o_2 OooO0o = new OooO00o_2(0, 0);

    public OooO0O0_2() {
        super(OooOOO0.OooO00o_2.OooOOOO);
    }

    public abstract void OooOo(o00Ooo_2 context, Runnable block);

    public boolean OooOoO0() {
        // Returns true for every instance except those of o000oOoO_2.
        return !(this instanceof o000oOoO_2);
    }

    @Override
    public final o00O0O_2 get(o00Oo0_2 key) {
        o000O000_2.OooOo00("key", key);
        if (key instanceof o000o0oo.OooOo_2) {
            o000o0oo.OooOo_2 k = (o000o0oo.OooOo_2) key;
            o00Oo0_2 thisKey = this.getKey();
            o000O000_2.OooOo00("key", thisKey);
            // Either the key is this element's own key, or its OooO field points to it.
            boolean match = thisKey == k || k.OooO == thisKey;
            if (match) {
                // A null result fails the instanceof test below, so get falls through and returns
                // null.
                o00O0O_2 element = (o00O0O_2) k.OooO0oo.OooO0OO(this);
                if (element instanceof o00O0O_2) return element;
            }
        } else if (OooOOO0.OooO00o_2.OooOOOO == key) {
            return this;
        }
        return null;
    }

    @Override
    public final o00Ooo_2 minusKey(o00Oo0_2 key) {
        o000O000_2.OooOo00("key", key);
        if (key instanceof o000o0oo.OooOo_2) {
            o000o0oo.OooOo_2 k = (o000o0oo.OooOo_2) key;
            o00Oo0_2 thisKey = this.getKey();
            o000O000_2.OooOo00("key", thisKey);
            boolean match = thisKey == k || k.OooO == thisKey;
            if (match) {
                o00O0O_2 element = (o00O0O_2) k.OooO0oo.OooO0OO(this);
                // Any non-null result from OooO0oo removes this element and leaves the empty
                // context; a null one leaves the context unchanged.
                if (element != null) return oo000o_2.OooO0o;
            }
        } else if (OooOOO0.OooO00o_2.OooOOOO == key) {
            return oo000o_2.OooO0o;
        }
        return this;
    }

    @Override
    public String toString() {
        // Class simple name plus identity hash in hex, for example "Foo@1b6d3586".
        return getClass().getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
