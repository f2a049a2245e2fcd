/*
 * Serves a fixed licence to ExoPlayer's DRM session manager without any network request. The UUID
 * and the key request's contents play no part, so every session gets the same bytes.
 */
package com.yn.player;

import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.MediaDrmCallback;

import java.util.Objects;
import java.util.UUID;

/**
 * Answers every key request with the ClearKey JSON licence it was built with; provisioning is not
 * supported.
 */
public final class ClearKeyCallback implements MediaDrmCallback {
    public final byte[] licence;

    public ClearKeyCallback(byte[] bytes) {
        // Null check only; the array is stored as given.
        this.licence = Objects.requireNonNull(bytes);
    }

    @Override
    public final byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) {
        return this.licence;
    }

    @Override
    public final byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest provisionRequest) {
        // Any attempt to provision the device fails immediately.
        throw new UnsupportedOperationException();
    }
}
