/*
 * Consumer that stores a code on an ExtractorState: the constructor's first argument goes into
 * lastCode, and code 1 also raises pendingFlag.
 */
package app.extractor;

import media.Option;

import app.device.Consumer;

public final class FlagSetter implements Consumer {
    public final int code;

    public FlagSetter(int newValue, Option option, Option option2, CacheKey options) {
        this.code = newValue;
    }

    @Override
    public final void accept(Object obj) {
        Subject subject = (Subject) obj;
        // Null fails here with NullPointerException, before the cast.
        subject.getClass();
        ExtractorState state = (ExtractorState) subject;
        int value = this.code;
        // Code 1 additionally raises the pending flag.
        if (value == 1) {
            // Nothing in this class resets the flag, so code 1 followed by code 5 leaves
            // pendingFlag true with lastCode 5.
            state.pendingFlag = true;
        }
        state.lastCode = value;
    }
}
