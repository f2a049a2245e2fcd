package com.yn.player;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

public final class ProviderAdapter implements DrmSessionManagerProvider {
    public final int mode;
    public final DrmSessionManager target;
    public ProviderAdapter(DefaultDrmSessionManager target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final DrmSessionManager get(MediaItem timeline) {
        int mode = this.mode;
        DrmSessionManager target = this.target;
        // Every mode returns the same target. Each case only reads a static field, which forces
        // that activity class to initialize, and the value read is discarded.
        switch (mode) {
            case 0:
                int defaultFlag = PlayActivity.DEFAULT_FLAG;
                return target;
            case 1:
                int defaultFlag2 = PlayActivity.DEFAULT_FLAG;
                return target;
            default:
                int defaultCode = PlayerWebActivity.defaultCode;
                return target;
        }
    }
}
