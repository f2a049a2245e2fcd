/*
 * Consumer carrying a value fixed at construction for callers to read. accept only rejects a null
 * or non-Subject argument.
 */
package app.extractor;

import app.device.Consumer;

public final class ValueHolder implements Consumer {
    public final Object value;

    public ValueHolder(CacheKey key, Object value, long expiry) {
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        ((Subject) obj).getClass();
    }
}
