/*
 * Consumer whose mode comes from the index argument. accept throws on a null or non-Subject
 * argument and otherwise does nothing.
 */
package app.extractor;

import app.device.Consumer;

public final class KeyedStub implements Consumer {
    public final int mode;

    public KeyedStub(CacheKey options, String str, int index) {
        this.mode = index;
    }

    @Override
    public final void accept(Object obj) {
        Subject playbackControl = (Subject) obj;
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
