/*
 * Turns an audio plug broadcast into the list of encodings a sink supports. It falls back to
 * 16-bit PCM when there is no intent, the plug state is absent or zero, or no encodings array came
 * with it.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;

/**
 * Reads the audio encodings that an HDMI audio plug broadcast reports.
 */
public final class IntentUtils {

    /**
     * A plugged-in sink reports its encodings; without one, or unplugged, only 16-bit PCM is
     * assumed.
     */
    public static int[] fromIntent(Context context, Intent intent) {
        if (intent == null || intent.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 0
                || intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS) == null) {
            return new int[] {AudioFormat.ENCODING_PCM_16BIT};
        }
        // The array is read a second time here, and the check above has already shown it is
        // non-null.
        return intent.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS);
    }
}
