/*
 * Robolectric tests of the entry routing. SplashActivity turns a VIEW deep link, shared plain text
 * or plain extras into an intent for AdsActivity. AdsActivity then forwards either to the web
 * player or to the native player. Deep links use the "xmtv:" scheme and separate the stream link
 * from its header parts with "|". Every launch goes through opened(), which delivers a
 * connectivity broadcast and reads the next started activity.
 */
package com.yn.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import app.player.ActionReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Deep links, shared text and extras reach AdsActivity, which routes them. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * A one-entry server list, sent Base64-encoded inside deep links and as raw JSON in extras.
     */
    private static final String SERVERS = "[{\"name\":\"One\",\"videoURL\":\"http://h.example/page.php\"}]";

    /** Starts the activity, delivers the connectivity broadcast and returns what it opened. */
    private static Intent opened(Class<? extends Activity> type, Intent intent) {
        // setup() runs the activity through create, start and resume before the broadcast arrives.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Draining the main looper lets the broadcast and any posted work run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent splash() {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class);
    }

    /**
     * SubTitle is always expected empty because none of these links carry a subtitle part. The
     * extra keys differ in case ("Referer", "clearkey", "Origin"), so they must match exactly.
     */
    private static void assertExtras(Intent ads, String link, String userAgent, String referer, String clearKey,
            String origin, String token, String cookie) {
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        assertEquals(link, ads.getStringExtra("link"));
        assertEquals(userAgent, ads.getStringExtra("userAgent"));
        assertEquals(referer, ads.getStringExtra("Referer"));
        assertEquals(clearKey, ads.getStringExtra("clearkey"));
        assertEquals("", ads.getStringExtra("SubTitle"));
        assertEquals(origin, ads.getStringExtra("Origin"));
        assertEquals(token, ads.getStringExtra("Token"));
        assertEquals(cookie, ads.getStringExtra("Cookie"));
    }

    @Test
    public void deepLinkPartsBecomeExtras() {
        // Each part maps to an extra: referer, user-agent, and drmLicense as clearkey. Origin and
        // Token share one part split on "&". The Cookie value "c=1" keeps its own "=", so only the
        // first "=" separates name from value.
        Intent view = splash().setAction(Intent.ACTION_VIEW).setData(Uri.parse(
                "xmtv://http://h.example/live.m3u8|referer=http://r.example/|user-agent=UA|drmLicense=0a1f:2b3c|Origin=http://o.example&Token=T1|Cookie=c=1"));
        assertExtras(opened(SplashActivity.class, view), "http://h.example/live.m3u8", "UA", "http://r.example/",
                "0a1f:2b3c", "http://o.example", "T1", "c=1");

        // Parts a link leaves out stay empty, and "xmtv:" works without "//".
        Intent bare = splash().setAction(Intent.ACTION_VIEW).setData(Uri.parse("xmtv:http://h.example/a.mp4|user-agent=UA2"));
        assertExtras(opened(SplashActivity.class, bare), "http://h.example/a.mp4", "UA2", "", "", "", "", "");

        // Only a link that starts with "server" is a server list, not one that names a server host.
        Intent host = splash().setAction(Intent.ACTION_VIEW).setData(Uri.parse("xmtv://http://server.example/a.m3u8|user-agent=UA"));
        assertExtras(opened(SplashActivity.class, host), "http://server.example/a.m3u8", "UA", "", "", "", "", "");
        // Shared text without the xmtv prefix is split the same way, so the referer part is cut
        // from the link.
        Intent sharedHost = splash().setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "http://server.example/a.m3u8|referer=R");
        assertEquals("http://server.example/a.m3u8", opened(SplashActivity.class, sharedHost).getStringExtra("link"));
    }

    @Test
    public void serverLinkAndSharedTextAndExtrasArePassedOn() {
        // NO_WRAP keeps line breaks out of the encoded text, which is appended straight after
        // "server" in the link.
        String encoded = Base64.encodeToString(SERVERS.getBytes(), Base64.NO_WRAP);
        Intent server = splash().setAction(Intent.ACTION_VIEW).setData(Uri.parse("xmtv://server" + encoded));
        Intent ads = opened(SplashActivity.class, server);
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        // AdsActivity receives the decoded JSON under "server", not the encoded form.
        assertEquals(SERVERS, ads.getStringExtra("server"));

        Intent shared = splash().setAction(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "xmtv://http://h.example/s.m3u8|referer=R|Token=T");
        assertExtras(opened(SplashActivity.class, shared), "http://h.example/s.m3u8", "", "R", "", "", "T", "");

        // Plain extras on the launch intent are passed on unchanged.
        assertEquals(SERVERS, opened(SplashActivity.class, splash().putExtra("server", SERVERS)).getStringExtra("server"));
        Intent link = opened(SplashActivity.class, splash().putExtra("link", "http://h.example/x.ts").putExtra("userAgent", "UA"));
        assertEquals("http://h.example/x.ts", link.getStringExtra("link"));
        assertEquals("UA", link.getStringExtra("userAgent"));
    }

    private static Intent ads() {
        return new Intent(RuntimeEnvironment.getApplication(), AdsActivity.class);
    }

    @Test
    public void adsRoutesWebLinksToTheWebPlayerAndOthersToThePlayer() {
        // A server list always goes to the web player, which gets the list itself.
        Intent web = opened(AdsActivity.class, ads().putExtra("server", SERVERS));
        assertEquals(PlayerWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVERS, web.getStringExtra("server"));

        // A direct .m3u8 link goes to PlayActivity with every header extra copied across.
        Intent withHeaders = opened(AdsActivity.class, ads().putExtra("link", "http://h.example/live.m3u8")
                .putExtra("userAgent", "UA").putExtra("Referer", "R").putExtra("clearkey", "").putExtra("SubTitle", "")
                .putExtra("Origin", "O").putExtra("Token", "T").putExtra("Cookie", "C"));
        assertEquals(PlayActivity.class.getName(), withHeaders.getComponent().getClassName());
        assertEquals("R", withHeaders.getStringExtra("Referer"));
        assertEquals("O", withHeaders.getStringExtra("Origin"));
        assertEquals("C", withHeaders.getStringExtra("Cookie"));

        // This page link goes to the web player with its user agent only. The header extras are
        // not set at all, rather than set empty.
        Intent page = opened(AdsActivity.class, ads().putExtra("link", "http://streams.example/watch").putExtra("userAgent", "UA"));
        assertEquals(PlayerWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("UA", page.getStringExtra("userAgent"));
        assertFalse(page.hasExtra("Referer"));
        assertNull(page.getStringExtra("Token"));

        // A closed screen no longer hears connectivity changes.
        ActivityController<AdsActivity> closed = Robolectric.buildActivity(AdsActivity.class, ads().putExtra("link", "http://h.example/a.ts")).setup();
        // The receiver is captured before destroy so that it can be looked for by identity among
        // those still registered.
        ActionReceiver receiver = closed.get().connectivityReceiver;
        closed.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));
    }
}
