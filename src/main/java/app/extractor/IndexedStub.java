/*
 * Consumer built from a key, a flag and an index, with the index becoming its mode. accept casts
 * the argument to Subject and calls getClass, throwing on a non-Subject or null, and changes no
 * state.
 */
package app.extractor;

import app.device.Consumer;

public final class IndexedStub implements Consumer {
    public final int mode;

    public IndexedStub(CacheKey parameter, int flag, int index) {
        this.mode = index;
    }

    @Override
    public final void accept(Object obj) {
        Subject playbackControl = (Subject) obj;
        // Modes 0 through 3 and any other value, for example 7, reach branches that do the same
        // check.
        switch (this.mode) {
            case 0:
                playbackControl.getClass();
                break;
            case 1:
                playbackControl.getClass();
                break;
            case 2:
                playbackControl.getClass();
                break;
            case 3:
                playbackControl.getClass();
                break;
            default:
                playbackControl.getClass();
                break;
        }
    }
}
