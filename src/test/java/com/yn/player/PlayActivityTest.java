/*
 * Robolectric tests that drive PlayActivity with the real ExoPlayer against a local StreamServer.
 * play() records every controller it builds so that @After can pause, stop and destroy each
 * activity, which releases its player, and then close the server. The tests read what the player
 * actually requested through streams.request(path). They poll background progress with waitFor,
 * because loading runs off the main thread. The intents follow the extras produced by the routing
 * screens: a single link with header extras, or a "server" JSON list.
 */
package com.yn.player;

import static com.yn.player.StreamServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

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
import org.robolectric.shadows.ShadowToast;

/** PlayActivity on the real ExoPlayer, streams served from 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * A new server is started for each test, so the recorded requests never carry over.
     */
    private StreamServer streams;
    private final List<ActivityController<PlayActivity>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        streams = new StreamServer();
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<PlayActivity> controller : started) {
            // Teardown follows the lifecycle order, because destroy is expected after stop.
            controller.pause().stop().destroy();
        }
        streams.close();
    }

    private PlayActivity play(Intent intent) {
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Only link and userAgent are set, so every header extra is absent from the intent.
     */
    private Intent link(String path, String userAgent) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("link", streams.url(path)).putExtra("userAgent", userAgent);
    }

    /**
     * The full header set, with SubTitle always empty and the licence under "clearkey".
     */
    private Intent link(String path, String userAgent, String referer, String clearKey, String origin, String token, String cookie) {
        return link(path, userAgent).putExtra("Referer", referer).putExtra("SubTitle", "").putExtra("clearkey", clearKey)
                .putExtra("Origin", origin).putExtra("Token", token).putExtra("Cookie", cookie);
    }

    /**
     * A server entry uses capitalised keys such as "ClearKey"; only name, URL and user agent vary.
     */
    private static String server(String name, String url, String userAgent) {
        return "{\"name\":\"" + name + "\",\"videoURL\":\"" + url + "\",\"userAgent\":\"" + userAgent
                + "\",\"Referer\":\"\",\"ClearKey\":\"\",\"Origin\":\"\",\"Token\":\"\",\"Cookie\":\"\"}";
    }

    private Intent servers(String... paths) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            // Entries are numbered from 1, so the names shown in the strip are "Server 1", "Server
            // 2" and so on.
            entries.add(server("Server " + (i + 1), streams.url(paths[i]), "UA"));
        }
        return new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("server", "[" + String.join(",", entries) + "]");
    }

    @Test
    public void routesByUrlAndHeadersAndTheSpinnerFollowsTheState() {
        // An HLS link that carries every header, to check each one on the first playlist request.
        PlayActivity hls = play(link("/hls/live.m3u8", "UA", "http://r.example/", "", "http://o.example", "T1", "c=1"));
        RecordedRequest playlist = streams.request("/hls/live.m3u8");
        assertEquals("UA", playlist.getHeader("User-Agent"));
        assertEquals("http://r.example/", playlist.getHeader("Referer"));
        assertEquals("http://o.example", playlist.getHeader("Origin"));
        // Header lookup is case-insensitive, so this also finds a "Token" header.
        assertEquals("T1", playlist.getHeader("token"));
        assertEquals("c=1", playlist.getHeader("Cookie"));
        // Accept and Cache-Control are added for HLS on top of the given headers.
        assertEquals("application/vnd.apple.mpegurl", playlist.getHeader("Accept"));
        assertEquals("no-cache", playlist.getHeader("Cache-Control"));
        // A later request, for /hls/low.m3u8x, also carries the user agent, so the headers go
        // beyond the first request.
        assertEquals("UA", streams.request("/hls/low.m3u8x").getHeader("User-Agent"));
        // The spinner is visible while buffering, and stopping the player hides it again.
        waitFor(() -> hls.player.getPlaybackState() == Player.STATE_BUFFERING);
        assertEquals(View.VISIBLE, hls.progressBar.getVisibility());
        hls.player.stop();
        waitFor(() -> hls.progressBar.getVisibility() == View.GONE);

        // Without a user agent a .ts stream goes progressive as "application", with no headers.
        play(link("/tv/channel.ts", ""));
        RecordedRequest ts = streams.request("/tv/channel.ts");
        assertEquals("application", ts.getHeader("User-Agent"));
        assertNull(ts.getHeader("Referer"));

        // A kid:key pair becomes the ClearKey licence, and the stream goes DASH with the header map.
        PlayActivity dash = play(link("/dash/manifest.mpd", "UA", "", "0a1f:2b3c", "", "", ""));
        // The kid (first part) and key (second part) appear as unpadded Base64url: "0a1f" becomes
        // "Ch8" and "2b3c" becomes "Kzw".
        assertEquals("{\"keys\":[{\"kty\":\"oct\",\"k\":\"Kzw\",\"kid\":\"Ch8\"}],\"type\":\"temporary\"}", dash.clearKeyJson);
        RecordedRequest manifest = streams.request("/dash/manifest.mpd");
        assertEquals("UA", manifest.getHeader("User-Agent"));
        assertEquals("no-cache", manifest.getHeader("Cache-Control"));
    }

    @Test
    public void controlsBackQualityCastPipZoomAndFullScreen() {
        PlayActivity activity = play(link("/hls/live.m3u8", "UA"));
        // The first click sets the fullscreen flag, sensor landscape and the selected state; the
        // second click clears the flag and the selection.
        View fullscreen = activity.findViewById(R.id.exo_fulscreen);
        fullscreen.performClick();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue(fullscreen.isSelected());
        fullscreen.performClick();
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(fullscreen.isSelected());

        // Three clicks cycle ExoPlayer's resize modes, in order ZOOM (4), FIT (0) and FILL (3).
        int[] modes = new int[3];
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.exo_zoom).performClick();
            modes[i] = activity.styledPlayerView.getResizeMode();
        }
        assertEquals("[4, 0, 3]", java.util.Arrays.toString(modes));

        activity.findViewById(R.id.exo_cast).performClick();
        assertEquals("android.settings.CAST_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.exo_pip).performClick();
        assertTrue(activity.isInPictureInPictureMode());

        // Quality is clicked twice once the dialog can show, yet only one dialog fragment exists
        // afterwards.
        waitFor(() -> PlayerDialogs.canShow(activity.player));
        activity.findViewById(R.id.exo_quality).performClick();
        activity.findViewById(R.id.exo_quality).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        PlayerDialogs dialog = (PlayerDialogs) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        // isQualityDialogShown follows the dialog and is cleared once the dismissal has been
        // processed.
        assertTrue(activity.isQualityDialogShown);
        dialog.getDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isQualityDialogShown);

        activity.findViewById(R.id.exo_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static RecyclerView.ViewHolder row(PlayActivity activity, int position) {
        return activity.recyclerview2.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads the colorIndex of the card's background drawable; the assertions show 0 for the entry
     * playing and 1 for the others.
     */
    private static int highlight(PlayActivity activity, int position) {
        return ((RoundedStrokeDrawable) row(activity, position).itemView.findViewById(R.id.cardview1).getBackground()).colorIndex;
    }

    @Test
    public void serverStripShowsTheEntriesAndAClickPlaysOne() {
        PlayActivity activity = play(servers("/a/one.m3u8", "/b/two.m3u8", "/c/three.m3u8"));
        // The first server starts playing as soon as the screen opens.
        assertEquals("UA", streams.request("/a/one.m3u8").getHeader("User-Agent"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Server 2", ((TextView) row(activity, 1).itemView.findViewById(R.id.textview1)).getText().toString());
        assertEquals(0, highlight(activity, 0));
        assertEquals(1, highlight(activity, 2));

        // Clicking the third card requests its URL and moves the 0 highlight to it.
        row(activity, 2).itemView.findViewById(R.id.cardview1).performClick();
        streams.request("/c/three.m3u8");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, highlight(activity, 0));
        assertEquals(0, highlight(activity, 2));
        // Stopped so that the spinner hides and the player is idle before teardown.
        activity.player.stop();
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
    }

    @Test
    public void aPlaybackErrorMovesToTheNextServerAndWraps() {
        play(servers("/s0.mp4", "/s1.mp4", "/s2.mp4"));
        // The requests show each failed entry moving on to the next one, and the last entry
        // wrapping back to the first.
        waitFor(() -> streams.requests.size() >= 4);
        List<String> paths = streams.requests.stream().limit(4).map(RecordedRequest::getPath).collect(Collectors.toList());
        assertEquals(List.of("/s0.mp4", "/s1.mp4", "/s2.mp4", "/s0.mp4"), paths);
    }

    @Test
    public void aPlayerThatCannotBeBuiltIsReportedInsteadOfListenedTo() {
        // A licence that is neither "kid:key" nor JSON leaves no player to build.
        PlayActivity link = play(link("/dash/manifest.mpd", "UA", "", "nokey", "", "", ""));
        // No player was built: the spinner is hidden and a toast names the exception.
        assertNull(link.player);
        assertEquals(View.GONE, link.progressBar.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("NullPointerException"));

        // The same bad licence given in a server-list entry also leaves no player.
        String entry = server("Bad", streams.url("/dash/manifest.mpd"), "UA").replace("\"ClearKey\":\"\"", "\"ClearKey\":\"nokey\"");
        PlayActivity list = play(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("server", "[" + entry + "]"));
        assertNull(list.player);
    }

    @Test
    public void recreatingTheScreenReleasesItsPlayer() {
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, link("/hls/live.m3u8", "UA")).setup();
        PlayActivity first = controller.get();
        Player player = first.player;
        controller.recreate();
        // Registered only after recreate, so teardown drives the recreated instance.
        started.add(controller);
        // The old instance drops its reference, and the held player shows the release left it
        // idle.
        assertNull(first.player);
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
    }

    @Test
    public void youtubePagesPlayTheirHlsManifestAndFailuresHideTheSpinner() {
        // A YouTube page is fetched, and then its HLS manifest is requested with the "application"
        // user agent.
        play(link("/youtube/watch?v=1", "UA"));
        streams.request("/youtube/watch?v=1");
        assertEquals("application", streams.request("/yt/index.m3u8").getHeader("User-Agent"));

        // A page whose stream fails to play has no server list to move on in: the spinner hides.
        PlayActivity unplayable = play(link("/youtube/clip.mp4", "UA"));
        streams.request("/yt/index.mp4");
        // The player exists but has failed, and with no server list to move on in, the spinner is
        // hidden.
        waitFor(() -> unplayable.player.getPlayerError() != null);
        assertEquals(View.GONE, unplayable.progressBar.getVisibility());

        // A link that is no URL fails before any request, and the listener hears of it.
        PlayActivity unparsable = play(new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("link", "youtube watch"));
        assertEquals(View.GONE, unparsable.progressBar.getVisibility());

        // The spinner shows from the start; the failed request hides it.
        PlayActivity failing = play(link("/youtube/broken", "UA"));
        streams.request("/youtube/broken");
        waitFor(() -> failing.progressBar.getVisibility() == View.GONE);
        // The failed page request leaves no player behind.
        assertNull(failing.player);
    }
}
