/*
 * Reports whether any device returned by AudioDeviceQuery.getDevices has a type in a set whose
 * contents grow with BuildInfo.SDK_INT.
 */
package app.audio;

import app.compat.AudioDeviceQuery;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.support.v4.media.OooO00o_2;

import app.device.BuildInfo;

import app.collect.FixedCollection;
import app.collect.SplashTimeout;
import app.collect.RtspRequest;

public abstract class AudioDeviceSupport {

    // Device types that count as supported; newer API levels add more of them.
    private static final SplashTimeout buildDeviceTypeSet() {
        // Each batch first calls ensureCapacity, then copies its elements just past the current
        // size, then advances size, so the copy lands in the space that was just reserved.
        RtspRequest builder = new RtspRequest();
        Integer[] elements = {8, 7};
        OooO00o_2.OooOOo0(2, elements);
        builder.ensureCapacity(builder.size + 2);
        System.arraycopy(elements, 0, builder.contents, builder.size, 2);
        builder.size += 2;
        // Example: at SDK 33 both later additions run and the set holds five types, at SDK 31 or
        // 32 it holds four, and below 31 it holds two.
        int i = BuildInfo.SDK_INT;
        if (i >= 31) {
            Integer[] elements2 = {26, 27};
            OooO00o_2.OooOOo0(2, elements2);
            builder.ensureCapacity(builder.size + 2);
            System.arraycopy(elements2, 0, builder.contents, builder.size, 2);
            builder.size += 2;
        }
        if (i >= 33) {
            builder.add(30);
        }
        return builder.build();
    }

    public static final boolean hasSupportedDevice(Context context) {
        AudioManager systemService = (AudioManager) context.getSystemService("audio");
        AudioDeviceInfo[] devices = AudioDeviceQuery.getDevices(systemService);
        // The set is rebuilt on every call; the loop returns true at the first matching device and
        // returns false when none match or the device array is empty.
        FixedCollection deviceTypes = buildDeviceTypeSet();
        for (AudioDeviceInfo type : devices) {
            if (deviceTypes.contains(Integer.valueOf(type.getType()))) {
                return true;
            }
        }
        return false;
    }
}
