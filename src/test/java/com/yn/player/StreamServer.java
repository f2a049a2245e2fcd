/*
 * Serves canned media responses for the player tests from a MockWebServer: dispatch logs each
 * request and picks a reply by path. Tests read the log through request(), which blocks in
 * waitFor, or directly through requests. waitFor advances the paused main looper and real time
 * together, because loads run on server and player threads while the looper only moves when
 * driven.
 */
package com.yn.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * A stream server on 127.0.0.1 for the player tests. It records every request and answers: an HLS
 * multivariant playlist with two video variants for *.m3u8, a one-segment media playlist for
 * *.m3u8x, a YouTube-like page naming /yt/index.m3u8 (/yt/index.mp4 for a path with ".mp4") as
 * its HLS manifest for paths holding "youtube", a dropped connection for paths holding "broken", and bytes that no extractor reads for anything else, so progressive playback fails
 * at once.
 */
final class StreamServer extends Dispatcher {
    final MockWebServer server = new MockWebServer();
    /**
     * Written from the server's dispatch threads and read by the test thread, hence a
     * copy-on-write list.
     */
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    StreamServer() throws Exception {
        // The dispatcher is set before start() so every request, the first included, goes through
        // dispatch.
        server.setDispatcher(this);
        server.start();
    }

    String url(String path) {
        return server.url(path).toString();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath();
        // The checks run in order: "broken" wins over everything, and a "youtube" path gets the
        // page even if it ends in .m3u8.
        if (path.contains("broken")) {
            return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        }
        if (path.contains("youtube")) {
            return new MockResponse().setBody("<script>var ytInitialPlayerResponse = {\"streamingData\":{\"hlsManifestUrl\":\""
                    + url(path.contains(".mp4") ? "/yt/index.mp4" : "/yt/index.m3u8").replace("/", "\\/") + "\"}};</script>");
        }
        // endsWith(".m3u8") does not match ".m3u8x", so the variants fall to the next branch;
        // their URIs are relative, so for /a/one.m3u8 low.m3u8x resolves to /a/low.m3u8x.
        if (path.endsWith(".m3u8")) {
            return new MockResponse().setBody("#EXTM3U\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,CODECS=\"avc1.4d401e,mp4a.40.2\"\nlow.m3u8x\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=1600000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\"\nhigh.m3u8x\n");
        }
        if (path.endsWith(".m3u8x")) {
            // A finished playlist with one 10 s segment; a request for seg0.ts then falls through
            // to the last branch.
            return new MockResponse().setBody("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n");
        }
        return new MockResponse().setBody("this is no media stream");
    }

    /** The first request for this path, waiting for it while the main looper runs on. */
    RecordedRequest request(String path) {
        // Matches the full path, query included; if no such request arrives within ten seconds,
        // waitFor's assertion fails the test.
        waitFor(() -> requests.stream().anyMatch(r -> r.getPath().equals(path)));
        return requests.stream().filter(r -> r.getPath().equals(path)).findFirst().get();
    }

    /**
     * Runs the main looper and the clock on until the condition holds, for ten seconds at most.
     * The player's own thread waits on that clock, and loads run on real threads beside it.
     */
    static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms give the ten seconds; each round moves looper time and real time by
        // 20 ms, so posted delays and background work advance together.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure.
                throw new AssertionError(e);
            }
        }
        // A final idle runs work the last round posted, and the condition is checked once more so
        // a timeout fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    void close() throws Exception {
        server.shutdown();
    }
}
