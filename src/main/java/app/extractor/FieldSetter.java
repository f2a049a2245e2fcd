/*
 * Consumer that, for a nonzero mode, writes the Meta given at construction into an
 * ExtractorState's headers. Mode 0 only null-checks the Subject.
 */
package app.extractor;

import media.Header;
import media.Meta;

import app.device.Consumer;

public final class FieldSetter implements Consumer {
    public final int mode;
    public final Header header;

    public FieldSetter(CacheKey info, Meta meta, int count) {
        this.mode = count;
        this.header = meta;
    }

    @Override
    public final void accept(Object object) {
        Subject state = (Subject) object;
        switch (this.mode) {
            case 0:
                state.getClass();
                break;
            // Any nonzero mode, such as 1 or -3, lands here. The cast throws if the Subject is not
            // an ExtractorState.
            default:
                ((ExtractorState) state).headers = this.header;
                break;
        }
    }
}
