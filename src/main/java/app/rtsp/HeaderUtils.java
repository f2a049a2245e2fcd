/*
 * Maps a one-based method number to its name by array lookup.
 */
package app.rtsp;

/**
 * Request method names by their number, as a Digest response hashes them.
 */
public final class HeaderUtils {
    private static final String[] METHODS = {"ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE",
            "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    /**
     * 1 is ANNOUNCE up to 12, TEARDOWN; any other number has no method.
     */
    public static String toMethodName(int method) {
        // The range is checked first, so 0 or 13 throws this exception rather than an index error.
        if (method < 1 || method > METHODS.length) {
            throw new IllegalArgumentException("Unknown method: " + method);
        }
        // The index is shifted down by one: 6 reads METHODS[5], which is PLAY.
        return METHODS[method - 1];
    }
}
