/*
 * Listens for telephony display info changes and passes one network type to
 * NetworkMonitor.setState on each change, so the monitor's state follows the override.
 */
package app.device;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

import com.google.android.exoplayer2.C;

/**
 * Tells 4G from 5G NSA on API 31 and up: the display info's override network type reports a 5G
 * NSA link as 5G NSA, anything else as 4G.
 */
public final class TelephonyStateCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkMonitor monitor;

    public TelephonyStateCallback(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
        int override = displayInfo.getOverrideNetworkType();
        // NR advanced is grouped with the two NSA overrides, so it also reports 5G NSA; only these
        // two output types are ever sent.
        boolean is5gNsa = override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA_MMWAVE
                || override == TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED;
        NetworkMonitor.setState(is5gNsa ? C.NETWORK_TYPE_5G_NSA : C.NETWORK_TYPE_4G, monitor);
    }
}
