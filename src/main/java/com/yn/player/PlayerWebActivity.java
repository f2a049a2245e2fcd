/*
 * Builds the web player screen. onCreate wires the views, six buttons through PlayerClickListener
 * kinds 0 to 5, a controls timer and two strips over one servers list, then starts playback by one
 * of four paths. playEntry and preparePlayer share selectedIndex, serverIndex and the player
 * field. preparePlayer always releases the previous player before building the next, so only one
 * is live. A YouTube page goes through youtubeExtractor and youtubeListener, whose answer calls
 * back into preparePlayer. onDestroy undoes the receiver, the timer and the player.
 */
package com.yn.player;

import app.device.NetworkMonitor;
import app.player.ActionReceiver;
import app.requests.Callback;

import android.app.PictureInPictureParams;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Rational;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Player screen for web and server-list links. It plays the current entry through preparePlayer,
 * which routes like PlayActivity.playVideo, shows the entries in two server strips, and hides its
 * controls bar when PlayerCountDownTimer finishes. A playback error moves to the next entry but
 * never wraps.
 */
public class PlayerWebActivity extends AppCompatActivity {

	public ExoPlayer player;
	public StyledPlayerView playerView;
	public StyledPlayerView currentPlayerView;
	public ProgressBar progressBar;
	public View controlsBar;
	public RecyclerView recyclerview1;
	public RecyclerView recyclerview2;
	public WebView webView;
	public NetworkMonitor youtubeExtractor;
	public Callback youtubeListener;
	public ActionReceiver networkReceiver;
	public PlayerCountDownTimer controlsTimer;
	/** Guards the track dialog: set while it is shown. */
	public boolean isQualityDialogShown = false;
	/** Counts resize-mode clicks. */
	public double resizeStep = 0;
	/** Index of the entry the failover plays. */
	public double serverIndex = 0;
	/** Index of the entry the strips highlight. */
	public int selectedIndex = 0;
	public ArrayList<HashMap<String, Object>> servers = new ArrayList<>();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_web);
		playerView = findViewById(R.id.player_view);
		progressBar = findViewById(R.id.progressbar1);
		controlsBar = findViewById(R.id.controls_bar);
		recyclerview1 = findViewById(R.id.recyclerview1);
		recyclerview2 = findViewById(R.id.recyclerview2);
		webView = findViewById(R.id.webview1);
		// The client is installed before anything loads, so every page load in this WebView goes
		// through it.
		webView.setWebViewClient(new PlayerWebViewClient());
		// One monitor and one listener serve every YouTube fetch on this screen, whether it starts
		// from onCreate or from playEntry.
		youtubeExtractor = new NetworkMonitor(this);
		// Kind 27 falls to Callback's default branch, so a scraped manifest reaches preparePlayer
		// and an error hides this screen's progress bar.
		youtubeListener = new Callback(27, this);

		findViewById(R.id.web_back).setOnClickListener(new PlayerClickListener(this, 0));
		findViewById(R.id.web_close).setOnClickListener(new PlayerClickListener(this, 1));
		findViewById(R.id.web_pip).setOnClickListener(new PlayerClickListener(this, 2));
		findViewById(R.id.web_cast).setOnClickListener(new PlayerClickListener(this, 3));
		findViewById(R.id.web_quality).setOnClickListener(new PlayerClickListener(this, 4));
		findViewById(R.id.web_zoom).setOnClickListener(new PlayerClickListener(this, 5));
		// Started before any playback path runs, so the countdown goes on even while the first
		// stream is still loading.
		controlsTimer = new PlayerCountDownTimer(this, 5000);
		controlsTimer.start();

		if (getIntent().hasExtra("server")) {
			// The "server" extra is a JSON array of string-keyed maps. Gson's result replaces the
			// empty default list, and the strips are built after this line so they hold the parsed
			// list.
			servers = new Gson().fromJson(getIntent().getStringExtra("server"), new ServerListTypeToken().getType());
		}
		recyclerview1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		// Both adapters hold the same servers list and differ only by the 0 or 1 passed last.
		recyclerview1.setAdapter(new ServerListAdapter(this, servers, 0));
		recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		recyclerview2.setAdapter(new ServerListAdapter(this, servers, 1));
		// The server list takes precedence over the "link" extra, and entry 0 plays first. With no
		// servers the "link" extra is required: a missing one is null, and the contains check
		// below would throw.
		if (!servers.isEmpty()) {
			playEntry(0);
		} else if (getIntent().getStringExtra("link").contains("youtube")) {
			youtubeExtractor.fetch(getIntent().getStringExtra("link"), youtubeListener);
		} else if (getIntent().hasExtra("Referer")) {
			// As in PlayActivity, the header extras count only when "Referer" was passed on.
			preparePlayer(getIntent().getStringExtra("link"), getIntent().getStringExtra("userAgent"), getIntent().getStringExtra("Referer"), getIntent().getStringExtra("clearkey"), getIntent().getStringExtra("Origin"), getIntent().getStringExtra("Token"), getIntent().getStringExtra("Cookie"));
		} else {
			// Without a Referer, every header and the key are passed as empty, so preparePlayer
			// chooses only among its user-agent and extension routes.
			preparePlayer(getIntent().getStringExtra("link"), getIntent().getStringExtra("userAgent"), "", "", "", "", "");
		}

		// Registered last, after playback has been started; onDestroy unregisters this same
		// instance.
		networkReceiver = new ActionReceiver(6, this);
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Makes the entry at index the current one in both strips and plays it; a YouTube page is
	 * fetched first.
	 */
	public final void playEntry(int index) {
		// Both indexes move together, so the highlight and the failover position start from the
		// same entry.
		selectedIndex = index;
		serverIndex = index;
		// Both strips redraw, so the highlight moves in each of them.
		recyclerview1.getAdapter().notifyDataSetChanged();
		recyclerview2.getAdapter().notifyDataSetChanged();
		// index must lie within servers, or get throws. Every entry needs videoURL. A non-YouTube
		// entry also needs userAgent, Referer, ClearKey, Origin, Token and Cookie, because each is
		// read with toString and a missing one is null.
		HashMap<String, Object> entry = servers.get(index);
		if (entry.get("videoURL").toString().contains("youtube")) {
			// The old player keeps playing until the fetch answers and preparePlayer releases it.
			// If the page holds no manifest, it simply keeps playing.
			youtubeExtractor.fetch(entry.get("videoURL").toString(), youtubeListener);
		} else {
			preparePlayer(entry.get("videoURL").toString(), entry.get("userAgent").toString(), entry.get("Referer").toString(), entry.get("ClearKey").toString(), entry.get("Origin").toString(), entry.get("Token").toString(), entry.get("Cookie").toString());
		}
	}

	/**
	 * Replaces the player with one for this stream, routed as PlayActivity.playVideo routes: a
	 * ClearKey value selects DASH; a Referer, or an Origin with a Token or Cookie, selects HLS with
	 * the header map (".mp4.html" goes progressive with the Referer alone); without a user agent,
	 * ".ts" goes progressive as "application", ".mp4.html" progressive and anything else becomes
	 * an item with an empty subtitle configuration; otherwise ".m3u8" goes HLS and anything else
	 * progressive.
	 */
	public final void preparePlayer(String videoUrl, String userAgent, String referer, String clearKeys,
			String origin, String token, String cookie) {
		// Releasing first keeps a single player holding decoders and connections; the field is
		// reassigned further down.
		if (player != null) {
			player.release();
		}
		// The map always holds all six headers, empty ones included, and is attached only on the
		// DASH and HLS routes.
		HashMap<String, String> headers = new HashMap<>();
		headers.put("Referer", referer);
		headers.put("Origin", origin);
		headers.put("token", token);
		headers.put("Cookie", cookie);
		headers.put("Accept", "application/vnd.apple.mpegurl");
		headers.put("Cache-Control", "no-cache");
		// The user agent applies to every route that uses this factory. The ".ts" route overrides
		// it, and the last route does not use this factory at all.
		DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
		MediaItem item = MediaItem.fromUri(videoUrl);
		// && binds tighter than ||, so this reads as Referer, or Origin together with Token or
		// Cookie. Referer "" with Origin "o" and Token "t" gives true; Origin "o" alone gives
		// false.
		boolean headersGiven = !referer.equals("") || !origin.equals("") && (!token.equals("") || !cookie.equals(""));
		MediaSource source;
		// A key is enough for DASH whatever the headers or the extension are; an empty URL skips
		// on to the extension checks.
		if (!videoUrl.equals("") && !clearKeys.equals("")) {
			httpFactory.setDefaultRequestProperties(headers);
			// Multi-session is on, and clear samples are not played before keys arrive, so
			// playback waits for the licence. The licence string becomes bytes in the platform
			// default charset.
			DefaultDrmSessionManager drmManager = new DefaultDrmSessionManager.Builder()
					.setMultiSession(true)
					.setPlayClearSamplesWithoutKeys(false)
					.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
					.build(new ClearKeyCallback(clearKeyLicence(clearKeys).getBytes()));
			// The MIME type is forced, so the URL is parsed as a DASH manifest whatever its
			// extension.
			source = new DefaultMediaSourceFactory(httpFactory)
					.setDrmSessionManagerProvider(new ProviderAdapter(drmManager))
					.createMediaSource(item.buildUpon().setMimeType("application/dash+xml").build());
		} else if (!videoUrl.equals("") && headersGiven || !videoUrl.equals("") && !userAgent.equals("")) {
			// ".mp4.html" with headers gets only the Referer, not the whole map. With just a user
			// agent, the same URL falls through to the progressive branch below, unless it also
			// contains ".m3u8".
			if (videoUrl.contains(".mp4.html") && headersGiven) {
				httpFactory.setDefaultRequestProperties(Collections.singletonMap("Referer", referer));
				source = new ProgressiveMediaSource.Factory(httpFactory).createMediaSource(item);
			} else if (headersGiven || videoUrl.contains(".m3u8")) {
				httpFactory.setDefaultRequestProperties(headers);
				source = new HlsMediaSource.Factory(httpFactory).createMediaSource(item);
			} else {
				// With a user agent only and no HLS extension, the stream plays progressive with
				// that agent and no extra headers.
				source = new ProgressiveMediaSource.Factory(httpFactory).createMediaSource(item);
			}
		} else if (videoUrl.contains(".ts")) {
			// Reached when the URL is empty or when neither headers nor a user agent were given.
			// setUserAgent returns the same factory, so the fixed agent replaces the empty one.
			source = new ProgressiveMediaSource.Factory(httpFactory.setUserAgent("application")).createMediaSource(item);
		} else if (videoUrl.contains(".mp4.html")) {
			httpFactory.setDefaultRequestProperties(Collections.singletonMap("Referer", referer));
			source = new ProgressiveMediaSource.Factory(httpFactory).createMediaSource(item);
		} else {
			// This route builds from a context-based factory, so httpFactory and its user agent
			// play no part here.
			MediaItem.SubtitleConfiguration subtitle = new MediaItem.SubtitleConfiguration.Builder(android.net.Uri.parse("")).build();
			source = new DefaultMediaSourceFactory(this).createMediaSource(item.buildUpon().setSubtitleConfigurations(ImmutableList.of(subtitle)).build());
		}
		// A fresh player is built on every call, and the listener is added before prepare so it
		// sees the first state changes and errors.
		player = new ExoPlayer.Builder(this).build();
		player.setMediaSource(source);
		// currentPlayerView always ends up as playerView on this path.
		currentPlayerView = playerView;
		currentPlayerView.setPlayer(player);
		currentPlayerView.setKeepScreenOn(true);
		player.addListener(new PlayerListener(this, 2));
		player.prepare();
		player.play();
	}

	/**
	 * A "kid:key" hex pair becomes a ClearKey JSON licence with unpadded URL-safe Base64 values;
	 * any other value is taken as the licence itself.
	 */
	public static String clearKeyLicence(String clearKeys) {
		// Worked example: "0a1b:ff00" splits into the kid "0a1b" and the key "ff00". These become
		// "Chs" and "_wA" in the JSON.
		String[] keyParts = clearKeys.split(":");
		// JSON-looking input, a value already marked temporary, or anything without exactly two
		// parts passes through unchanged. "a:b:c" gives three parts; "ab:" gives one, since split
		// drops trailing empty strings.
		if (clearKeys.contains(":[{") || clearKeys.contains("temporary") || keyParts.length != 2) {
			return clearKeys;
		}
		// The first part is the key ID and the second the key, so the input order is kid, then
		// key.
		return "{\"keys\":[{\"kty\":\"oct\",\"k\":\"" + Base64.encodeToString(PlayActivity.hexToBytes(keyParts[1]), 11)
				+ "\",\"kid\":\"" + Base64.encodeToString(PlayActivity.hexToBytes(keyParts[0]), 11) + "\"}],\"type\":\"temporary\"}";
	}

	/**
	 * Picture in picture needs API 26 (O); older devices get a toast instead.
	 */
	public static void enterPictureInPicture(PlayerWebActivity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// A 16:9 aspect ratio is requested whatever the stream's own size.
			activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().setAspectRatio(new Rational(16, 9)).build());
		} else {
			Toast.makeText(activity, "This version for your device does not support this PIP_Mode", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(networkReceiver);
		controlsTimer.cancel();
		// player is still null if no route ever reached preparePlayer, for example a YouTube page
		// with no manifest.
		if (player != null) {
			player.release();
			// Cleared so that no later code can touch the released player.
			player = null;
		}
	}
}
