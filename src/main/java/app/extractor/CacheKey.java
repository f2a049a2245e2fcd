/*
 * Immutable value key of ten public final fields, set once in the constructor and compared as a
 * whole. equals needs the exact same class and matches every field: six numeric fields by == and
 * the four Loader and Source references through OooO00o_2.OoooOoO. hashCode folds all ten fields
 * in declaration order, so two keys that differ in any one field usually hash apart.
 */
package app.extractor;

import media.Loader;

import android.support.v4.media.OooO00o_2;

import java.util.Arrays;

import source.Source;

public final class CacheKey {
    public final long sequence;
    public final Loader pageUrl;
    public final int pageIndex;
    public final Source pageMeta;
    public final long offset;
    public final Loader baseUrl;
    public final int retryCount;
    public final Source altMeta;
    public final long deadline;
    public final long expiry;

    public CacheKey(long sequence, Loader pageUrl, int pageIndex, Source pageMeta, long offset, Loader baseUrl, int retryCount, Source altMeta, long deadline, long expiry) {
        this.sequence = sequence;
        this.pageUrl = pageUrl;
        this.pageIndex = pageIndex;
        this.pageMeta = pageMeta;
        this.offset = offset;
        this.baseUrl = baseUrl;
        this.retryCount = retryCount;
        this.altMeta = altMeta;
        this.deadline = deadline;
        this.expiry = expiry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CacheKey that = (CacheKey) obj;
        // The numeric fields come first, so a mismatch in a cheap primitive comparison
        // short-circuits before any of the four reference comparisons run.
        return sequence == that.sequence
            && pageIndex == that.pageIndex
            && offset == that.offset
            && retryCount == that.retryCount
            && deadline == that.deadline
            && expiry == that.expiry
            && OooO00o_2.OoooOoO(pageUrl, that.pageUrl)
            && OooO00o_2.OoooOoO(pageMeta, that.pageMeta)
            && OooO00o_2.OoooOoO(baseUrl, that.baseUrl)
            && OooO00o_2.OoooOoO(altMeta, that.altMeta);
    }

    @Override
    public final int hashCode() {
        // The longs and ints are boxed into a ten-element array, and Arrays.hashCode counts a null
        // reference field as 0 instead of throwing.
        return Arrays.hashCode(new Object[]{sequence, pageUrl, pageIndex, pageMeta, offset, baseUrl, retryCount, altMeta, deadline, expiry});
    }
}
