/*
 * Stateless Consumer whose accept only throws on a null or non-Subject argument.
 */
package app.extractor;

import app.device.Consumer;

public final class EmptyDispatch implements Consumer {

    public EmptyDispatch(CacheKey config, int model, int slot) {
    }

    @Override
    public final void accept(Object obj) {
        ((Subject) obj).getClass();
    }
}
