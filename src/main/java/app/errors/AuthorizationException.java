/*
 * An IOException subtype, so it travels along ordinary I/O error paths. It carries a cause, a
 * malformed-content flag and a data type, all fixed when it is constructed.
 */
package app.errors;

import java.io.IOException;

/**
 * Thrown when no authorization header can be built; dataType says what was being read.
 */
public final class AuthorizationException extends IOException {
    public final boolean contentIsMalformed;
    public final int dataType;

    public AuthorizationException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause);
        this.contentIsMalformed = contentIsMalformed;
        this.dataType = dataType;
    }
}
