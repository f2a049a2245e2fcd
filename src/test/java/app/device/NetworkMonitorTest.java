/*
 * Robolectric tests for NetworkMonitor in its separate roles. The four-argument constructor gives
 * a mode, realm, nonce and opaque for building Basic or Digest authorization headers. The array
 * constructor gives a URL template to fill. The singleton tracks connectivity broadcasts and
 * notifies weak-referenced listeners. The activity constructor posts query, form or JSON data. The
 * tests cast the public fields params and values to concrete collection types, so they depend on
 * those runtime types.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import app.auth.Credentials;
import app.errors.AuthorizationException;
import app.requests.Callback;
import app.state.StateListener;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The authorization headers, the URL template and the network-type tracking. */
@RunWith(RobolectricTestRunner.class)
public class NetworkMonitorTest {
    /**
     * Shared by every authorization case; the expected headers below are built from this user and
     * password.
     */
    private static final Credentials USER = new Credentials("user", "pass");

    /**
     * The %032x format pads with zeros to 32 hex digits, so a digest with a leading zero byte
     * still matches. Signum 1 keeps BigInteger from reading the bytes as negative.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void basicAndDigestAuthorization() throws Exception {
        Uri uri = Uri.parse("rtsp://h.example/stream");
        // Mode 1 gives a Basic header that uses only the credentials, even though realm, nonce and
        // opaque are empty.
        assertEquals("Basic dXNlcjpwYXNz", new NetworkMonitor(1, "", "", "").buildAuthorization(USER, uri, 2));

        // The expected value is the digest response without qop: MD5(HA1:nonce:HA2), with HA1 =
        // MD5(user:realm:pass) and HA2 = MD5("DESCRIBE":uri).
        String response = md5(md5("user:realm:pass") + ":nonce:" + md5("DESCRIBE:" + uri));
        String digest = "Digest username=\"user\", realm=\"realm\", nonce=\"nonce\", uri=\"rtsp://h.example/stream\", response=\"" + response + "\"";
        assertEquals(digest, new NetworkMonitor(2, "realm", "nonce", "").buildAuthorization(USER, uri, 2));
        // The opaque field is appended only when it is non-empty; the case above with an empty
        // opaque ends at response.
        assertEquals(digest + ", opaque=\"op\"", new NetworkMonitor(2, "realm", "nonce", "op").buildAuthorization(USER, uri, 2));

        // Any mode other than 1 or 2 throws instead of returning a header.
        assertThrows(AuthorizationException.class, () -> new NetworkMonitor(3, "", "", "").buildAuthorization(USER, uri, 2));
    }

    @Test
    public void formatFillsTheTemplate() {
        // Four fragments surround three slots, with ids {1, 3, 4}, formats {null, "%05d", "%d"}
        // and count 3.
        NetworkMonitor template = new NetworkMonitor(new String[] {"http://h.example/", "/seg-", "-", ".ts"},
                new int[] {1, 3, 4}, new String[] {null, "%05d", "%d"}, 3);
        // As the expected string shows, id 1 inserts "rep" as is, id 3 pads 42 to "00042", id 4
        // prints 7, and the value 9L is never used.
        assertEquals("http://h.example/rep/seg-00042-7.ts", template.format("rep", 9L, 42, 7L));
    }

    @Test
    public void connectivityChangesNotifyListenersOnlyWhenTheTypeChanges() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the singleton makes getInstance build a fresh monitor that registers with this
        // test's context.
        NetworkMonitor.instance = null;
        NetworkMonitor monitor = NetworkMonitor.getInstance(context);
        List<Integer> seen = new ArrayList<>();
        // The local variable keeps the listener alive; the monitor holds it only through a
        // WeakReference, which could otherwise be cleared.
        StateListener listener = seen::add;
        ((CopyOnWriteArrayList<WeakReference<StateListener>>) monitor.params).add(new WeakReference<>(listener));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Two broadcasts with the same WiFi state must give only one notification.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered through the main looper, so it is drained before the state
        // changes again.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // WiFi is reported as 2 and no active network as 1; the repeated WiFi broadcast added
        // nothing.
        assertEquals(List.of(2, 1), seen);
        assertEquals(1, monitor.getState());
    }

    @Test
    public void fetchSendsQueryAndFormFieldsOrAJsonBody() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued response for each of the two fetches below.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Callback ignored = new Callback(26, null);

        // Entries in values go into the query string, and entries in params go into the
        // form-encoded POST body.
        NetworkMonitor form = new NetworkMonitor(activity);
        ((HashMap<String, Object>) form.values).put("page", 2);
        ((HashMap<String, Object>) form.params).put("q", "news");
        form.fetch(server.url("/search").toString(), ignored);
        RecordedRequest posted = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST /search?page=2", posted.getMethod() + " " + posted.getPath());
        assertEquals("q=news", posted.getBody().readUtf8());

        NetworkMonitor json = new NetworkMonitor(activity);
        // Type 1 switches to a JSON body built from values, sent with a UTF-8 JSON content type.
        json.type = 1;
        ((HashMap<String, Object>) json.values).put("k", "v");
        json.fetch(server.url("/api").toString(), ignored);
        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", sent.getMethod());
        assertEquals("{\"k\":\"v\"}", sent.getBody().readUtf8());
        assertEquals("application/json; charset=utf-8", sent.getHeader("Content-Type"));
        server.shutdown();
    }
}
