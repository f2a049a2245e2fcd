/*
 * Drives PlayerWebActivity under Robolectric against a local StreamServer, checking its two entry
 * strips, failover between entries, request headers and on-screen controls. Each test builds the
 * activity through web() or servers(), which record its controller so stop() can pause, stop and
 * destroy it before the server shuts down. Loads run on real threads while the main looper only
 * moves when driven, so tests wait with StreamServer.request or waitFor and then idle the looper
 * before reading views. Strip cards are read back through card() and highlight(), where colour
 * index 0 marks the playing entry and 1 the others.
 */
package com.yn.player;

import static com.yn.player.StreamServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.player.ActionReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** PlayerWebActivity plays its entries with strips, controls, failover and a WebView. */
@RunWith(RobolectricTestRunner.class)
public class PlayerWebActivityTest {
    private StreamServer streams;
    private final List<ActivityController<PlayerWebActivity>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        streams = new StreamServer();
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<PlayerWebActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        streams.close();
    }

    private PlayerWebActivity web(Intent intent) {
        // setup() drives the activity through create, start and resume before it is returned.
        ActivityController<PlayerWebActivity> controller = Robolectric.buildActivity(PlayerWebActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private PlayerWebActivity servers(String... paths) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            // Each entry is a JSON object named "Server n", counting from 1, with its URL on the
            // local server, user agent UA and empty Referer, ClearKey, Origin, Token and Cookie.
            // Two paths give "[{...Server 1...},{...Server 2...}]" as the server extra.
            entries.add("{\"name\":\"Server " + (i + 1) + "\",\"videoURL\":\"" + streams.url(paths[i])
                    + "\",\"userAgent\":\"UA\",\"Referer\":\"\",\"ClearKey\":\"\",\"Origin\":\"\",\"Token\":\"\",\"Cookie\":\"\"}");
        }
        return web(new Intent(RuntimeEnvironment.getApplication(), PlayerWebActivity.class).putExtra("server", "[" + String.join(",", entries) + "]"));
    }

    private static View card(RecyclerView strip, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers idle the main looper before reading a card.
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardview1);
    }

    private static int highlight(RecyclerView strip, int position) {
        // Reads the colour index of the card's RoundedStrokeDrawable background; in these tests 0
        // marks the entry now playing and 1 any other.
        return ((RoundedStrokeDrawable) card(strip, position).getBackground()).colorIndex;
    }

    @Test
    public void bothStripsShowTheEntriesHighlightTheCurrentOneAndClicksPlayThem() {
        PlayerWebActivity activity = servers("/a/one.m3u8", "/b/two.m3u8", "/c/three.m3u8");
        // Loading the first entry sends that entry's userAgent as its User-Agent header; request()
        // waits for it to arrive.
        assertEquals("UA", streams.request("/a/one.m3u8").getHeader("User-Agent"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both strips list the same three entries, and only the first is highlighted until another
        // is picked.
        for (RecyclerView strip : new RecyclerView[] {activity.recyclerview1, activity.recyclerview2}) {
            assertEquals(3, strip.getAdapter().getItemCount());
            assertEquals("Server 3", ((TextView) card(strip, 2).findViewById(R.id.textview1)).getText().toString());
            assertEquals(0, highlight(strip, 0));
            assertEquals(1, highlight(strip, 1));
        }

        // A click in the top strip plays entry 2: the server sees its path, and the other strip
        // moves its highlight from 0 to 2, so both strips follow one current entry.
        card(activity.recyclerview1, 2).performClick();
        streams.request("/c/three.m3u8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, highlight(activity.recyclerview2, 2));
        assertEquals(1, highlight(activity.recyclerview2, 0));

        // A click in the second strip works the same way in reverse, moving recyclerview1's
        // highlight to entry 1.
        card(activity.recyclerview2, 1).performClick();
        streams.request("/b/two.m3u8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, highlight(activity.recyclerview1, 1));
    }

    @Test
    public void aPlaybackErrorMovesToTheNextEntryWithoutWrapping() throws Exception {
        // Every path here gets bytes no extractor reads, so each entry fails at once and
        // serverIndex steps 0, 1, 2, then 3, one past the last.
        PlayerWebActivity activity = servers("/w0.mp4", "/w1.mp4", "/w2.mp4");
        // Past the last entry an error only hides the spinner, and nothing more is requested.
        waitFor(() -> activity.serverIndex == 3 && activity.progressBar.getVisibility() == View.GONE);
        // The real sleep lets any stray load reach the server and the idled second lets any
        // delayed retry fire; the request list must still hold exactly the three entries in order,
        // with no wrap back to /w0.mp4.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> paths = streams.requests.stream().map(RecordedRequest::getPath).collect(Collectors.toList());
        assertEquals(List.of("/w0.mp4", "/w1.mp4", "/w2.mp4"), paths);
    }

    @Test
    public void linksPlayWithTheirHeadersAndYoutubePagesThroughTheRequestListener() {
        // A single link with a Referer extra: the page request carries that Referer, and Accept is
        // the HLS playlist media type.
        web(new Intent(RuntimeEnvironment.getApplication(), PlayerWebActivity.class).putExtra("link", streams.url("/live/page.php"))
                .putExtra("userAgent", "UA").putExtra("Referer", "http://r.example/").putExtra("SubTitle", "")
                .putExtra("clearkey", "").putExtra("Origin", "").putExtra("Token", "").putExtra("Cookie", ""));
        RecordedRequest page = streams.request("/live/page.php");
        assertEquals("http://r.example/", page.getHeader("Referer"));
        assertEquals("application/vnd.apple.mpegurl", page.getHeader("Accept"));

        // A non-empty clearkey extra gives the manifest request a Cache-Control of no-cache.
        web(new Intent(RuntimeEnvironment.getApplication(), PlayerWebActivity.class).putExtra("link", streams.url("/dash/web.mpd"))
                .putExtra("userAgent", "UA").putExtra("Referer", "").putExtra("SubTitle", "")
                .putExtra("clearkey", "0a1f:2b3c").putExtra("Origin", "").putExtra("Token", "").putExtra("Cookie", ""));
        assertEquals("no-cache", streams.request("/dash/web.mpd").getHeader("Cache-Control"));

        // The page for a path holding "youtube" names /yt/index.m3u8 as its manifest; the activity
        // follows it, and that request carries the User-Agent "application" rather than the UA
        // extra.
        web(new Intent(RuntimeEnvironment.getApplication(), PlayerWebActivity.class)
                .putExtra("link", streams.url("/youtube/watch.html")).putExtra("userAgent", "UA"));
        assertEquals("application", streams.request("/yt/index.m3u8").getHeader("User-Agent"));
    }

    @Test
    public void controlsTheHidingBarTheWebViewAndTheConnectivityReceiver() {
        PlayerWebActivity activity = web(new Intent(RuntimeEnvironment.getApplication(), PlayerWebActivity.class)
                .putExtra("link", streams.url("/hls/live.m3u8")).putExtra("userAgent", "UA"));
        // The WebView gets a PlayerWebViewClient, and the application holds a registered
        // ActionReceiver whose kind is 6.
        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof PlayerWebViewClient);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(w -> w.broadcastReceiver instanceof ActionReceiver && ((ActionReceiver) w.broadcastReceiver).kind == 6));

        // Four zoom clicks record the resize mode after each click, expected in the order 4, 1, 0,
        // 3.
        int[] modes = new int[4];
        for (int i = 0; i < 4; i++) {
            activity.findViewById(R.id.web_zoom).performClick();
            modes[i] = activity.playerView.getResizeMode();
        }
        assertEquals("[4, 1, 0, 3]", java.util.Arrays.toString(modes));
        activity.findViewById(R.id.web_cast).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.web_pip).performClick();
        assertTrue(activity.isInPictureInPictureMode());

        // Waits until PlayerDialogs.canShow holds for the player; then two quality clicks still
        // leave one fragment, so an open dialog blocks a second one, and dismissing it clears
        // isQualityDialogShown.
        waitFor(() -> PlayerDialogs.canShow(activity.player));
        activity.findViewById(R.id.web_quality).performClick();
        activity.findViewById(R.id.web_quality).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        ((PlayerDialogs) activity.getSupportFragmentManager().getFragments().get(0)).getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isQualityDialogShown);

        // The bar is visible after these clicks and gone once six seconds of looper time pass with
        // no further input.
        assertEquals(View.VISIBLE, activity.controlsBar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, activity.controlsBar.getVisibility());

        activity.findViewById(R.id.web_close).performClick();
        assertTrue(activity.isFinishing());
    }
}
