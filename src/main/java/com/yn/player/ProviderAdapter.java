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
    public final DrmSessionManager get(MediaItem mediaItem) {
        // Every mode returns the same target.
        return target;
    }
}
