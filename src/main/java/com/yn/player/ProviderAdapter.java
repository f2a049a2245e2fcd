package com.yn.player;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/**
 * Hands every media item the one DRM session manager it was built with.
 */
public final class ProviderAdapter implements DrmSessionManagerProvider {
    public final DrmSessionManager target;
    public ProviderAdapter(DefaultDrmSessionManager target) {
        this.target = target;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        return target;
    }
}
