/*
 * Gives locale-fixed formatting and lower-case hex encoding for building header values.
 */
package app.device;

import java.util.Locale;

/**
 * Text helpers for the authorization headers.
 */
public final class StringUtils {

    /**
     * Formats with Locale.US, so digits stay ASCII whatever the device locale.
     */
    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /**
     * Two lower-case hex digits a byte: {0x0A, 0xFF} gives "0aff".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble is masked after the shift, so sign extension of a negative byte
            // cannot leak in: 0xFF gives 15 and 15, that is "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
