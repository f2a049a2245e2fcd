/*
 * Consumer keeping the constructor's second argument as its mode. accept casts its argument to
 * Subject and calls getClass, so a non-Subject raises ClassCastException and null raises
 * NullPointerException. Nothing is written.
 */
package app.extractor;

import app.device.Consumer;

public final class TypedStub implements Consumer {
    public final int mode;

    public TypedStub(CacheKey flag, int newValue) {
        this.mode = newValue;
    }

    @Override
    public final void accept(Object obj) {
        Subject playbackControl = (Subject) obj;
        // Modes 0 to 4 each have a branch, and any other value, such as -1, takes the default,
        // which does the same check.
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
            case 4:
                playbackControl.getClass();
                break;
            default:
                playbackControl.getClass();
                break;
        }
    }
}
