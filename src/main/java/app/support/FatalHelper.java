/*
 * Always throws IllegalStateException, naming the target through its toString.
 */
package app.support;

/**
 * ActionReceiver kind 1 has no target it can serve: reaching it is an error.
 */
public final class FatalHelper {
    public static void fail(Object target) {
        throw new IllegalStateException("No receiver role for " + target);
    }
}
