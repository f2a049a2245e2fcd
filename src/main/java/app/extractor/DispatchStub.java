/*
 * Consumer that casts its argument to Subject and calls getClass, so a non-Subject throws
 * ClassCastException and null throws NullPointerException.
 */
package app.extractor;

import media.Format;

import app.device.Consumer;

import probe.Probe;

public final class DispatchStub implements Consumer {
    public final int mode;

    public DispatchStub(CacheKey cacheKey, Format format, Probe probe, int mode) {
        this.mode = mode;
    }

    @Override
    public final void accept(Object obj) {
        Subject playbackControl = (Subject) obj;
        // Mode 0 and every other mode do the same check.
        switch (this.mode) {
            case 0:
                playbackControl.getClass();
                break;
            default:
                playbackControl.getClass();
                break;
        }
    }

}
