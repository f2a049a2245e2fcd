/*
 * Static helper that empties a LongSparseArray; a null array throws NullPointerException.
 */
package app.player;

import android.util.LongSparseArray;

public abstract class LongSparseArrayUtils {

    public static void clearArray(LongSparseArray array) {
        array.clear();
    }

}
