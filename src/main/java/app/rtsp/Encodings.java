/*
 * One shared UTF-8 charset constant, so every encoder here agrees on the same bytes.
 */
package app.rtsp;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset that header values are hashed and encoded in.
 */
public final class Encodings {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
}
