/*
 * Reacts to ExoPlayer state changes and errors for two player activities, with the mode fixed at
 * construction selecting both the owner's expected class and the behavior. The state callback
 * shows the owner's progress bar only while buffering and hides it otherwise. The error callback
 * either restarts the current item (mode 0) or advances the owner's serverIndex field through its
 * list of source maps and starts the next one. That next source goes through a YouTube extraction
 * call when its URL contains "youtube" and straight to the owner's playback method otherwise.
 */
package com.yn.player;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import android.util.Log;
import android.view.View;

public final class PlayerListener implements Player.Listener {
    /**
     * Modes 0 and 1 cast owner to PlayActivity and any other value casts it to PlayerWebActivity,
     * so a mismatched pair fails with a ClassCastException on the first callback.
     */
    public final int mode;
    public final AppCompatActivity owner;
    public PlayerListener(AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        switch (mode) {
            case 0:
                // The numbers are ExoPlayer's state constants: 1 idle, 2 buffering, 3 ready, 4
                // ended; only mode 0 also logs each transition.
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
            // Same visibility rule as mode 0, without logging.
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
            // Any mode other than 0 and 1 drives the PlayerWebActivity progress bar with the same
            // rule.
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
    public final void onPlayerError(PlaybackException playerException) {
        switch (mode) {
            case 0: {
                PlayActivity playActivity = (PlayActivity) owner;
                // Each error branch first sets the controls to hide after 3000 ms of inactivity.
                playActivity.activePlayerView.setControllerShowTimeoutMs(3000);
                // Mode 0 retries the same item: seeking to its default position and calling
                // prepare again leaves the error state, and play-when-ready restarts playback once
                // it loads.
                playActivity.player.seekToDefaultPosition();
                playActivity.player.prepare();
                playActivity.player.setPlayWhenReady(true);
                playActivity.progressBar.setVisibility(View.GONE);
                return;
            }
            case 1: {
                PlayActivity playActivity = (PlayActivity) owner;
                playActivity.activePlayerView.setControllerShowTimeoutMs(3000);
                // serverIndex is truncated to int for the lookup and advances once
                // per error. With 3 servers, an error at index 2 makes it 3, which is not below
                // the size, so it wraps to 0.
                playActivity.serverIndex += 1.0d;
                if (playActivity.serverIndex < playActivity.server.size()) {
                    // An entry whose videoURL contains "youtube" is handed to the extractor with
                    // the activity's request listener, so playback starts from that callback
                    // rather than here; each entry must carry videoURL and, for the direct path,
                    // all seven keys, since toString is called on every value read.
                    if (playActivity.server.get((int) playActivity.serverIndex).get("videoURL").toString().contains("youtube")) {
                        playActivity.net.fetch(playActivity.server.get((int) playActivity.serverIndex).get("videoURL").toString(), playActivity._net_request_listener);
                    } else {
                        // The direct path passes videoURL, userAgent, Referer, ClearKey, Origin,
                        // Token and Cookie in that order.
                        playActivity.playVideo(playActivity.server.get((int) playActivity.serverIndex).get("videoURL").toString(), playActivity.server.get((int) playActivity.serverIndex).get("userAgent").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Referer").toString(), playActivity.server.get((int) playActivity.serverIndex).get("ClearKey").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Origin").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Token").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Cookie").toString());
                    }
                } else {
                    // Wrapping makes a failing list be tried again from the first entry. Without a
                    // list (a single YouTube link) the error only hides the progress bar.
                    playActivity.serverIndex = 0.0d;
                    if (playActivity.server.isEmpty()) {
                        playActivity.progressBar.setVisibility(View.GONE);
                        return;
                    }
                    if (playActivity.server.get((int) playActivity.serverIndex).get("videoURL").toString().contains("youtube")) {
                        playActivity.net.fetch(playActivity.server.get((int) playActivity.serverIndex).get("videoURL").toString(), playActivity._net_request_listener);
                    } else {
                        playActivity.playVideo(playActivity.server.get((int) playActivity.serverIndex).get("videoURL").toString(), playActivity.server.get((int) playActivity.serverIndex).get("userAgent").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Referer").toString(), playActivity.server.get((int) playActivity.serverIndex).get("ClearKey").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Origin").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Token").toString(), playActivity.server.get((int) playActivity.serverIndex).get("Cookie").toString());
                    }
                    playActivity.progressBar.setVisibility(View.GONE);
                }
                return;
            }
            default:
                PlayerWebActivity playerWebActivity = (PlayerWebActivity) owner;
                playerWebActivity.currentPlayerView.setControllerShowTimeoutMs(3000);
                // Unlike mode 1 this index never wraps: with 2 servers, an error at index 0 plays
                // entry 1, the next error makes it 2 and only hides the bar, and later errors keep
                // raising it past the end and keep only hiding the bar. An empty list hides the
                // bar on the first error.
                playerWebActivity.serverIndex += 1.0d;
                if (playerWebActivity.serverIndex < playerWebActivity.servers.size()) {
                    if (playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("videoURL").toString().contains("youtube")) {
                        // YouTube links go to the web activity's extractor and its own listener;
                        // other entries go to preparePlayer with the same seven fields
                        // PlayActivity uses.
                        playerWebActivity.youtubeExtractor.fetch(playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("videoURL").toString(), playerWebActivity.youtubeListener);
                    } else {
                        playerWebActivity.preparePlayer(playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("videoURL").toString(), playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("userAgent").toString(), playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("Referer").toString(), playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("ClearKey").toString(), playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("Origin").toString(), playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("Token").toString(), playerWebActivity.servers.get((int) playerWebActivity.serverIndex).get("Cookie").toString());
                    }
                } else {
                    playerWebActivity.progressBar.setVisibility(View.GONE);
                }
                return;
        }
    }
}
