/*
 * Consumer that, in mode 0, builds a ResourceHolder from the cached page metadata and stores it in
 * one of three session fields of an ExtractorState. The string for the holder comes from opening
 * pageMeta's content through pageUrl and resolving the result on the state's StateLock. The slot
 * in the LoadInfo picks the field. Any other mode only checks that the argument is non-null.
 */
package app.extractor;

import app.rtsp.ResourceHolder;

import media.Format;
import media.Loader;

import source.Source;
import source.LoadInfo;

import app.device.Consumer;

public final class CacheLoadCallback implements Consumer {
    public final int mode;
    public final CacheKey cacheKey;
    public final LoadInfo loadInfo;

    public CacheLoadCallback(CacheKey data, LoadInfo info, int mode) {
        this.mode = mode;
        this.cacheKey = data;
        this.loadInfo = info;
    }

    @Override
    public final void accept(Object object) {
        switch (this.mode) {
            case 0:
                // A Subject that is not an ExtractorState throws ClassCastException here.
                ExtractorState merged = (ExtractorState) ((Subject) object);
                merged.getClass();
                CacheKey cacheKey = this.cacheKey;
                // With no pageMeta, mode 0 leaves the state untouched.
                if (cacheKey.pageMeta != null) {
                    LoadInfo searchKey = this.loadInfo;
                    Format key = searchKey.meta;
                    // These getClass calls throw NullPointerException on a missing meta or
                    // pageMeta before the lock is taken.
                    key.getClass();
                    StateLock frame = merged.stateLock;
                    Source hash = cacheKey.pageMeta;
                    hash.getClass();
                    Loader retryPolicy = cacheKey.pageUrl;
                    String str;
                    // open and resolve both run while holding the StateLock's monitor, so other
                    // code synchronizing on it cannot change the frame between the two calls.
                    synchronized (frame) {
                        str = frame.resolve(retryPolicy.open(hash.content, frame.guard).target, hash).content;
                    }
                    ResourceHolder heldResource = new ResourceHolder(key, searchKey.index, str);
                    // A slot outside 0 to 3, for example 5, matches no case, so the holder is
                    // built but not stored.
                    int switchKey = searchKey.slot;
                    // Slots 0 and 2 share the same session field.
                    switch (switchKey) {
                        case 0:
                        case 2:
                            merged.session = heldResource;
                            break;
                        case 1:
                            merged.sessionA = heldResource;
                            break;
                        case 3:
                            merged.sessionB = heldResource;
                            break;
                    }
                }
                break;
            default:
                ((Subject) object).getClass();
        }
    }
}
