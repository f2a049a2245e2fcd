/*
 * Captures the device's API level once, when the class is first initialized.
 */
package app.device;

import android.os.Build;

/**
 * The API level the app runs on, read once.
 */
public final class BuildInfo {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
}
