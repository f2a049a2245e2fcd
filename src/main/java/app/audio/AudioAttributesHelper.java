/*
 * Sets the usage value on an AudioAttributes.Builder through AudioAttributesApi.setUsage.
 */
package app.audio;

import android.media.AudioAttributes;

public abstract class AudioAttributesHelper {
    public static void applyUsage(AudioAttributes.Builder builder, int usage) {
        AudioAttributesApi.setUsage(builder, usage);
    }
}
