package com.yn.player;

import Oooooo.o000OO00_2;
import Oooooo.o000OOo0_2;
import Oooooo.o00O0OO0;
import Oooooo.o0O000o0;
import Oooooo.o0O0o0;
import Oooooo.o0O0o00O;
import Oooooo.o0O0oo00;
import Oooooo.o0OOO0OO;
import Oooooo.o0OoOoOo;
import Oooooo.o0oOo0O0;
import Oooooo.oo0OOoo;

import o0000oOO.o000O_2;

import android.util.Log;
import android.view.View;

import java.util.HashMap;
import java.util.List;

/**
 * Forwards player events to the owning activity. Modes 0 and 1 expect a PlayActivity owner and any
 * other mode a PlayerWebActivity, so a mismatched owner fails with ClassCastException. Most events
 * are ignored.
 */
public final class PlayerListener implements o0oOo0O0 {
    public final int mode;
    public final OooO0o0.o00oO0o_2 owner;
    public PlayerListener(OooO0o0.o00oO0o_2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void OooO00o(o000OOo0_2 error) {}

    @Override
    public final void OooO0O0(int value) {}

    @Override
    public final void OooO0OO(o0000o0O.o00000O0_2 metadata) {}

    /**
     * The progress bar is visible only in state 2 (buffering). States 1, 3 and 4 hide it, and any
     * other value leaves it unchanged. Only mode 0 logs the transitions.
     */
    @Override
    public final void OooO0Oo(int playbackState) {
        int mode = this.mode;
        OooO0o0.o00oO0o_2 owner = this.owner;
        switch (mode) {
            case 0:
                switch (playbackState) {
                    case 1:
                        Log.d("PlayerListener", "Player is idle");
                        ((PlayActivity) owner).progressBar.setVisibility(View.GONE);
                        return;
                    case 2:
                        Log.d("PlayerListener", "Buffering...");
                        ((PlayActivity) owner).progressBar.setVisibility(View.VISIBLE);
                        return;
                    case 3:
                        Log.d("PlayerListener", "Ready to play");
                        ((PlayActivity) owner).progressBar.setVisibility(View.GONE);
                        return;
                    case 4:
                        Log.d("PlayerListener", "Playback ended");
                        ((PlayActivity) owner).progressBar.setVisibility(View.GONE);
                        return;
                    default:
                        return;
                }
            case 1:
                switch (playbackState) {
                    case 1:
                    case 3:
                    case 4:
                        ((PlayActivity) owner).progressBar.setVisibility(View.GONE);
                        return;
                    case 2:
                        ((PlayActivity) owner).progressBar.setVisibility(View.VISIBLE);
                        return;
                    default:
                        return;
                }
            default:
                switch (playbackState) {
                    case 1:
                    case 3:
                    case 4:
                        ((PlayerWebActivity) owner).progressBar.setVisibility(View.GONE);
                        return;
                    case 2:
                        ((PlayerWebActivity) owner).progressBar.setVisibility(View.VISIBLE);
                        return;
                    default:
                        return;
                }
        }
    }

    @Override
    public final void OooO0o0(int value) {}

    @Override
    public final void OooOO0O() {}

    /**
     * On a playback error, mode 0 retries with the owner's current player. Higher modes move on to
     * the next source in the owner's list.
     */
    @Override
    public final void OooOO0o(o000OOo0_2 playerException) {
        int mode = this.mode;
        OooO0o0.o00oO0o_2 owner = this.owner;
        switch (mode) {
            case 0: {
                PlayActivity playActivity = (PlayActivity) owner;
                playActivity.activePlayerView.setControllerShowTimeoutMs(3000);
                o00O0OO0 player = playActivity.player;
                player.OooOO0o(player.OooOoO0(), 4);
                playActivity.player.Oooo0oO();
                playActivity.player.OoooOO0(true);
                playActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            case 1: {
                PlayActivity playActivity2 = (PlayActivity) owner;
                playActivity2.activePlayerView.setControllerShowTimeoutMs(3000);
                // duration serves as an index into servers, truncated to int, and advances once
                // per error. With 3 servers, an error at index 2 makes it 3, which is not below
                // the size, so it wraps to 0.
                playActivity2.duration += 1.0d;
                if (playActivity2.duration < playActivity2.servers.size()) {
                    // Each entry must hold videoURL, userAgent, Referer, ClearKey, Origin, Token
                    // and Cookie, because a missing key yields null and toString throws
                    // NullPointerException. URLs containing "youtube" go through the extractor
                    // instead of playVideo.
                    if (((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("videoURL").toString().contains("youtube")) {
                        playActivity2.youtubeExtractor.extract(((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("videoURL").toString(), playActivity2.youtubeCallback);
                    } else {
                        playActivity2.playVideo(((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("videoURL").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("userAgent").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Referer").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("ClearKey").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Origin").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Token").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Cookie").toString());
                    }
                } else {
                    // Wrapping makes a failing list be tried again from the first entry. An empty
                    // servers list throws IndexOutOfBoundsException on get(0).
                    playActivity2.duration = 0.0d;
                    if (((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("videoURL").toString().contains("youtube")) {
                        playActivity2.youtubeExtractor.extract(((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("videoURL").toString(), playActivity2.youtubeCallback);
                    } else {
                        playActivity2.playVideo(((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("videoURL").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("userAgent").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Referer").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("ClearKey").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Origin").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Token").toString(), ((HashMap) playActivity2.servers.get((int) playActivity2.duration)).get("Cookie").toString());
                    }
                    playActivity2.progressBar.setVisibility(View.GONE);
                }
                return;
            }
            default:
                PlayerWebActivity playerWebActivity = (PlayerWebActivity) owner;
                playerWebActivity.currentPlayerView.setControllerShowTimeoutMs(3000);
                // Unlike mode 1, this index never wraps. Once it passes the last item, an error
                // only hides the progress bar, and since the counter is not reset, later errors do
                // the same.
                playerWebActivity.elapsedSeconds += 1.0d;
                if (playerWebActivity.elapsedSeconds < playerWebActivity.pendingItems.size()) {
                    if (((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("videoURL").toString().contains("youtube")) {
                        playerWebActivity.youtubeExtractor.extract(((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("videoURL").toString(), playerWebActivity.youtubeListener);
                    } else {
                        playerWebActivity.preparePlayer(((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("videoURL").toString(), ((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("userAgent").toString(), ((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("Referer").toString(), ((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("ClearKey").toString(), ((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("Origin").toString(), ((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("Token").toString(), ((HashMap) playerWebActivity.pendingItems.get((int) playerWebActivity.elapsedSeconds)).get("Cookie").toString());
                    }
                } else {
                    playerWebActivity.progressBar.setVisibility(View.GONE);
                }
                return;
        }
    }

    @Override
    public final void OooOOO(boolean enabled) {}

    @Override
    public final void OooOOO0(oo0OOoo parameters) {}

    @Override
    public final void OooOOOO(o0O0o0 tracks) {}

    @Override
    public final void OooOOOo(oo0o0Oo.OooO0O0_2 videoSize) {}

    @Override
    public final void OooOOo0(int reason, o0O0oo00 oldPosition, o0O0oo00 newPosition) {}

    @Override
    public final void OooOOoo(int width, int height) {}

    @Override
    public final void OooOo(o0O0o00O events) {}

    @Override
    public final void OooOo0(int value) {}

    @Override
    public final void OooOo0O(o0O000o0 metadata) {}

    @Override
    public final void OooOoO() {}

    @Override
    public final void OooOoO0(boolean enabled) {}

    @Override
    public final void OooOoOO(boolean enabled) {}

    @Override
    public final void OooOoo(o000O_2 cueGroup) {}

    @Override
    public final void OooOooo(o000OO00_2 parameters) {}

    @Override
    public final void Oooo(o000OO.OooO0OO_2 commands) {}

    @Override
    public final void Oooo000(List cues) {}

    @Override
    public final void Oooo00o(int volume, boolean muted) {}

    @Override
    public final void Oooo0O0(int state, boolean enabled) {}

    @Override
    public final void Oooo0OO(o0OOO0OO timeline) {}

    @Override
    public final void Oooo0o0() {}

    @Override
    public final void Oooo0oO(o0OoOoOo mediaItem, int reason) {}

    @Override
    public final void Oooo0oo(boolean enabled) {}
}
