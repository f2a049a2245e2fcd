/*
 * Consumer keeping just its mode. accept throws on a null or non-Subject argument, and each mode
 * branch otherwise leaves the object unchanged.
 */
package app.extractor;

import app.device.Consumer;

public final class NamedStub implements Consumer {
    public final int mode;

    public NamedStub(CacheKey param, String str, long timestamp, long offset, int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        Subject play = (Subject) obj;
        switch (this.mode) {
            case 0:
                play.getClass();
                break;
            default:
                play.getClass();
                break;
        }
    }
}
