package com.yn.player;

import app.player.ActionReceiver;
import androidx.appcompat.app.AppCompatActivity;

import android.app.PictureInPictureParams;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Rational;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.CaptionStyleCompat;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.requests.Callback;
import com.google.gson.Gson;

import app.device.NetworkMonitor;

/**
 * Full-screen player screen. It picks DASH with ClearKey, HLS or progressive playback from the URL
 * text and from which header values were supplied, then wires the control buttons, the server
 * strip and a connectivity receiver.
 */
public class PlayActivity extends AppCompatActivity {

	public ExoPlayer player;
	public StyledPlayerView styledPlayerView;
	public ProgressBar progressBar;
	public RecyclerView recyclerview2;
	public NetworkMonitor net;
	public ActionReceiver networkReceiver;
	public Callback _net_request_listener;
	public StyledPlayerView activePlayerView;
	public boolean isPipEnabled=false;
	public String mainVideoUrl = "";
	public String mainUserAgent = "";
	public String mainReferer = "";
	public double resizeStep = 0;
	public double serverIndex = 0;
	public String subtitleUrl = "";
	public boolean isFullscreen = false;
	public boolean isQualityDialogShown = false;
	public String mainKeyId = "";
	public String mainOrigin = "";
	public String mainToken = "";
	public String mainCookie = "";
	public boolean isPreloading = false;
	public String clearKeyJson;
	public ArrayList<HashMap<String, Object>> server = new ArrayList<>();

	@Override
	public final void onBackPressed() {
		finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play);

		RelativeLayout linear2 = findViewById(R.id.linear2);
		styledPlayerView = findViewById(R.id.linear1);
		progressBar = findViewById(R.id.progressbar1);
		recyclerview2 = findViewById(R.id.recyclerview2);
		net = new NetworkMonitor(this);

		_net_request_listener = new Callback(26, this);

		isPipEnabled = true;

		// A "server" extra holds a JSON list, and only its first entry is played. Every entry key
		// read below (videoURL, userAgent, Referer, ClearKey, Origin, Token, Cookie) must be
		// present, since each value is turned into a String with toString().
		if (getIntent().hasExtra("server")) {
			server = new Gson()
					.fromJson(getIntent().getStringExtra("server"), new PlaylistTypeToken().getType());
			if (server != null && !server.isEmpty()) {
				// URLs containing "youtube" are not played directly. They are handed to net.fetch,
				// and the callback continues from there.
				if (server.get(0).get("videoURL").toString().contains("youtube")) {
					net.fetch(server.get(0).get("videoURL").toString(), _net_request_listener);
				} else {
					playVideo(
							server.get(0).get("videoURL").toString(),
							server.get(0).get("userAgent").toString(),
							server.get(0).get("Referer").toString(),
							server.get(0).get("ClearKey").toString(),
							server.get(0).get("Origin").toString(),
							server.get(0).get("Token").toString(),
							server.get(0).get("Cookie").toString());
				}
			}
			// This flips the bar's current visibility rather than setting a fixed state.
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar.setVisibility(View.VISIBLE);
			}
		} else {
			// Without "server", a "link" extra is required.
			if (getIntent().getStringExtra("link").contains("youtube")) {
				net.fetch(getIntent().getStringExtra("link"), _net_request_listener);
			} else {
				String videoURL;
				String userAgent;
				String Referer;
				String SubtitleURL;
				String ClearKey;
				String Origin;
				String Token;
				String Cookie;
				// The "Referer" extra acts as the switch. When it is absent, the other header,
				// subtitle and key extras are ignored and blanked, so the routing below treats
				// them as not given.
				if (getIntent().hasExtra("Referer")) {
					videoURL = getIntent().getStringExtra("link");
					userAgent = getIntent().getStringExtra("userAgent");
					Referer = getIntent().getStringExtra("Referer");
					SubtitleURL = getIntent().getStringExtra("SubTitle");
					ClearKey = getIntent().getStringExtra("clearkey");
					Origin = getIntent().getStringExtra("Origin");
					Token = getIntent().getStringExtra("Token");
					Cookie = getIntent().getStringExtra("Cookie");
				} else {
					videoURL = getIntent().getStringExtra("link");
					userAgent = getIntent().getStringExtra("userAgent");
					Token = "";
					Referer = "";
					Cookie = "";
					SubtitleURL = "";
					ClearKey = "";
					Origin = "";
				}
				recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

				try {
					activePlayerView = styledPlayerView;
					mainVideoUrl = videoURL;
					mainUserAgent = userAgent;
					mainReferer = Referer;
					subtitleUrl = SubtitleURL;
					mainOrigin = Origin;
					mainToken = Token;
					mainCookie = Cookie;

					// Every header is sent even when its value is empty. The same map serves both
					// the DASH and the HLS branches.
					HashMap<String, String> headers = new HashMap<>();
					headers.put("Referer", mainReferer);
					headers.put("Origin", mainOrigin);
					headers.put("token", mainToken);
					headers.put("Cookie", mainCookie);
					headers.put("Accept", "application/vnd.apple.mpegurl");
					headers.put("Cache-Control", "no-cache");
					// A non-empty ClearKey value always selects the DASH path, whatever the URL
					// looks like.
					if (!mainVideoUrl.equals("") && !ClearKey.equals("")) {
						DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
						dataSourceFactory.setUserAgent(mainUserAgent);
						dataSourceFactory.setDefaultRequestProperties(headers);
						// a "kid:key" hex pair is turned into a ClearKey JSON licence
						if (ClearKey.contains(":[{") || ClearKey.contains("temporary")) {
							// A value that already looks like a JSON licence is passed through
							// unchanged.
							clearKeyJson = ClearKey;
						} else if (!ClearKey.isEmpty()) {
							String[] keyParts = ClearKey.split(":");
							// Only a value with exactly one colon is converted. Any other shape
							// leaves clearKeyJson holding whatever it held before.
							if (keyParts.length == 2) {
								mainKeyId = keyParts[0];
								// Base64 flag 11 is URL_SAFE | NO_WRAP | NO_PADDING. For example,
								// kid "0a1f" becomes the bytes {0x0A, 0x1F}, which encode as "Ch8"
								// with no '=' padding.
								clearKeyJson = "{\"keys\":[{\"kty\":\"oct\",\"k\":\""
										+ Base64.encodeToString(hexToBytes(keyParts[1]), 11)
										+ "\",\"kid\":\"" + Base64.encodeToString(hexToBytes(mainKeyId), 11)
										+ "\"}],\"type\":\"temporary\"}";
							}
						}
						MediaItem.Builder dashItemBuilder = new MediaItem.Builder();
						dashItemBuilder.setUri(mainVideoUrl);
						dashItemBuilder.setMimeType("application/dash+xml");
						MediaItem dashMediaItem = dashItemBuilder.build();
						ClearKeyCallback drmCallback = new ClearKeyCallback(clearKeyJson.getBytes());
						DefaultDrmSessionManager.Builder drmBuilder = new DefaultDrmSessionManager.Builder();
						// Segments without encryption also wait for keys rather than playing ahead
						// of the licence.
						drmBuilder.setMultiSession(true);
						drmBuilder.setPlayClearSamplesWithoutKeys(false);
						drmBuilder.setKeyRequestParameters(new HashMap<String, String>());
						drmBuilder.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER);
						DefaultDrmSessionManager drmManager = drmBuilder.build(drmCallback);
						DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
						mediaSourceFactory.setDrmSessionManagerProvider(new ProviderAdapter(drmManager));
						player = new ExoPlayer.Builder(this).build();
						MediaSource dashSource = mediaSourceFactory.createMediaSource(dashMediaItem);
						player.clearMediaItems();
						player.setMediaSources(Collections.singletonList(dashSource));
						activePlayerView.setPlayer(player);
						player.play();
						player.prepare();
					} else {
						// && binds tighter than ||, so this reads: URL set AND (Referer set OR
						// (Origin set AND (Token OR Cookie set))).
						if (!mainVideoUrl.equals("")
								&& (!mainReferer.equals("") || !mainOrigin.equals("") && (!mainToken.equals("") || !mainCookie.equals("")))) {
							// A ".mp4.html" URL is fetched progressively with only the Referer
							// header, not the full header map.
							if (mainVideoUrl.contains(".mp4.html")) {
								DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
								httpFactory.setUserAgent(mainUserAgent);
								httpFactory.setDefaultRequestProperties(Collections.singletonMap("Referer", mainReferer));
								MediaSource mp4Source = new ProgressiveMediaSource.Factory(httpFactory)
										.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
								player = new ExoPlayer.Builder(this).build();
								player.setMediaSource(mp4Source);
								player.play();
								player.prepare();
								activePlayerView.setPlayer(player);
							} else {
								DefaultHttpDataSource.Factory httpFactory2 = new DefaultHttpDataSource.Factory();
								httpFactory2.setUserAgent(mainUserAgent);
								httpFactory2.setDefaultRequestProperties(headers);
								MediaItem hlsMediaItem = MediaItem.fromUri(mainVideoUrl);
								// HLS requests carry the full header map built above.
								HlsMediaSource hlsSource = new HlsMediaSource.Factory(httpFactory2).createMediaSource(hlsMediaItem);
								player = new ExoPlayer.Builder(this).build();
								player.setMediaSource(hlsSource);
								player.play();
								player.prepare();
								activePlayerView.setPlayer(player);
								player.setPlayWhenReady(true);
							}
							activePlayerView.setKeepScreenOn(true);
						} else if (mainVideoUrl.equals("") || mainUserAgent.equals("")) {
							if (mainVideoUrl.contains(".ts")) {
								DefaultHttpDataSource.Factory httpFactory3 = new DefaultHttpDataSource.Factory();
								// .ts streams always use the fixed user agent "application",
								// whatever mainUserAgent holds.
								httpFactory3.setUserAgent("application");
								player = new ExoPlayer.Builder(this).build();
								MediaSource tsSource = new ProgressiveMediaSource.Factory(httpFactory3)
										.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
								player.setMediaSource(tsSource);
								player.play();
								player.prepare();
								activePlayerView.setPlayer(player);
								activePlayerView.setKeepScreenOn(true);
							} else if (mainVideoUrl.contains(".mp4.html")) {
								DefaultHttpDataSource.Factory httpFactory4 = new DefaultHttpDataSource.Factory();
								httpFactory4.setUserAgent(mainUserAgent);
								httpFactory4.setDefaultRequestProperties(Collections.singletonMap("Referer", mainReferer));
								MediaSource mp4Source2 = new ProgressiveMediaSource.Factory(httpFactory4)
										.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
								player = new ExoPlayer.Builder(this).build();
								player.setMediaSource(mp4Source2);
								player.play();
								player.prepare();
								activePlayerView.setPlayer(player);
								activePlayerView.setKeepScreenOn(true);
							} else {
								// The item is always built with one subtitle configuration, even
								// when subtitleUrl is empty.
								player = new ExoPlayer.Builder(this).build();
								Uri subtitleUri = Uri.parse(subtitleUrl);
								MediaItem.Builder subtitleItemBuilder = new MediaItem.Builder();
								subtitleItemBuilder.setUri(mainVideoUrl);
								List<MediaItem.SubtitleConfiguration> subtitleConfigs = Collections.singletonList(new MediaItem.SubtitleConfiguration.Builder(subtitleUri).build());
								ImmutableList subtitleList;
								if (subtitleConfigs != null) {
									subtitleList = ImmutableList.copyOf(subtitleConfigs);
								} else {
									subtitleList = ImmutableList.of();
								}
								subtitleItemBuilder.setSubtitleConfigurations(subtitleList);
								MediaItem subtitleItem = subtitleItemBuilder.build();
								player.setMediaItem(subtitleItem);
								player.play();
								player.prepare();
								activePlayerView.setPlayer(player);
								activePlayerView.setKeepScreenOn(true);
								SubtitleView subView = activePlayerView.getSubtitleView();
								if (subView != null) {
									subView.setStyle(new CaptionStyleCompat(0xFFFFFFFF, 0, 0, 0, 0xFFFFFFFF, null));
									subView.setUserDefaultTextSize();
								}
							}
						} else {
							// Here the URL and user agent are set but no Referer or Origin
							// combination was given. Only ".m3u8" goes to HLS; anything else is
							// loaded progressively without extra headers.
							if (mainVideoUrl.contains(".m3u8")) {
								DefaultHttpDataSource.Factory httpFactory5 = new DefaultHttpDataSource.Factory();
								httpFactory5.setUserAgent(mainUserAgent);
								httpFactory5.setDefaultRequestProperties(headers);
								MediaItem hlsItem = MediaItem.fromUri(mainVideoUrl);
								HlsMediaSource hlsSource2 = new HlsMediaSource.Factory(httpFactory5).createMediaSource(hlsItem);
								player = new ExoPlayer.Builder(this).build();
								player.setMediaSource(hlsSource2);
								player.play();
								player.prepare();
								activePlayerView.setPlayer(player);
								player.setPlayWhenReady(true);
							} else {
								DefaultHttpDataSource.Factory httpFactory6 = new DefaultHttpDataSource.Factory();
								httpFactory6.setUserAgent(mainUserAgent);
								MediaSource fallbackSource = new ProgressiveMediaSource.Factory(httpFactory6)
										.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
								player = new ExoPlayer.Builder(this).build();
								player.setMediaSource(fallbackSource);
								player.play();
								player.prepare();
								activePlayerView.setPlayer(player);
							}
							activePlayerView.setKeepScreenOn(true);
						}
					}
				} catch (Exception e) {
					// A player that cannot be built is reported instead of being listened to.
					progressBar.setVisibility(View.GONE);
					Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
				}
				styledPlayerView.setKeepScreenOn(true);
				styledPlayerView.hideController();
				// The listener is attached to whichever player the branches above built.
				if (player != null) {
					player.addListener(new PlayerListener(this, 0));
				}
			}
		}
		ImageButton exo_fulscreen = findViewById(R.id.exo_fulscreen);
		ImageButton exo_quality = findViewById(R.id.exo_quality);
		ImageButton exo_zoom = findViewById(R.id.exo_zoom);
		ImageButton exo_cast = findViewById(R.id.exo_cast);
		ImageButton exo_pip = findViewById(R.id.exo_pip);
		ImageButton exo_back = findViewById(R.id.exo_back);

		if (!isPipEnabled) {
			styledPlayerView.hideController();
		}

		exo_back.setOnClickListener(new PlayControlClickListener(this, 0));
		exo_quality.setOnClickListener(new PlayControlClickListener(this, 1));
		exo_cast.setOnClickListener(new PlayControlClickListener(this, 2));
		exo_pip.setOnClickListener(new PlayControlClickListener(this, 3));
		exo_zoom.setOnClickListener(new PlayControlClickListener(this, 4));
		exo_fulscreen.setOnClickListener(new FullscreenClickListener(this, exo_fulscreen));
		// The strip lists the parsed servers. When launched with "link", the list is empty.
		recyclerview2.setAdapter(new LinkAdapter(this, server, 1));
		recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		styledPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
		// Sticky immersive mode lets the bars reappear briefly on a swipe and then hide again.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		networkReceiver = new ActionReceiver(5, this);
		// Fires on every connectivity change while the activity is registered.
		IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(networkReceiver, intentFilter);

		String filesDir = getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
		if (!filesDir.contains("com.yn.player")) {
		}
	}

	/**
	 * Converts two hex digits into one byte. For example, "0a1f" becomes {0x0A, 0x1F}. An
	 * odd-length input throws StringIndexOutOfBoundsException when it reads the last charAt(i +
	 * 1). Non-hex characters are not rejected: Character.digit returns -1 for them, and that feeds
	 * into the result.
	 */
	public static byte[] hexToBytes(String hex) {
		int len = hex.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
					+ Character.digit(hex.charAt(i + 1), 16));
		}
		return data;
	}

	/**
	 * Follows the same routing as the "link" path in onCreate, but with a server entry's values.
	 * The subtitle URL is always cleared here, and the adapter and listener are built with variant
	 * 1 instead of 0.
	 */
	public final void playVideo(String videoUrl, String userAgent, String referer, String clearKeys,
			String origin, String token, String cookie) {
		recyclerview2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

		try {
			activePlayerView = styledPlayerView;
			mainVideoUrl = videoUrl;
			mainUserAgent = userAgent;
			mainReferer = referer;
			subtitleUrl = "";
			mainOrigin = origin;
			mainToken = token;
			mainCookie = cookie;

			HashMap<String, String> headers = new HashMap<>();
			headers.put("Referer", mainReferer);
			headers.put("Origin", mainOrigin);
			headers.put("token", mainToken);
			headers.put("Cookie", mainCookie);
			headers.put("Accept", "application/vnd.apple.mpegurl");
			headers.put("Cache-Control", "no-cache");
			if (!mainVideoUrl.equals("") && !clearKeys.equals("")) {
				DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
				dataSourceFactory.setUserAgent(mainUserAgent);
				dataSourceFactory.setDefaultRequestProperties(headers);
				// a "kid:key" hex pair is turned into a ClearKey JSON licence
				if (clearKeys.contains(":[{") || clearKeys.contains("temporary")) {
					clearKeyJson = clearKeys;
				} else if (!clearKeys.isEmpty()) {
					String[] keyParts = clearKeys.split(":");
					if (keyParts.length == 2) {
						mainKeyId = keyParts[0];
						// Same encoding as in onCreate: flag 11 gives unpadded URL-safe Base64 on
						// one line.
						clearKeyJson = "{\"keys\":[{\"kty\":\"oct\",\"k\":\""
								+ Base64.encodeToString(hexToBytes(keyParts[1]), 11)
								+ "\",\"kid\":\"" + Base64.encodeToString(hexToBytes(mainKeyId), 11)
								+ "\"}],\"type\":\"temporary\"}";
					}
				}
				MediaItem.Builder dashItemBuilder = new MediaItem.Builder();
				dashItemBuilder.setUri(mainVideoUrl);
				dashItemBuilder.setMimeType("application/dash+xml");
				MediaItem dashMediaItem = dashItemBuilder.build();
				ClearKeyCallback drmCallback = new ClearKeyCallback(clearKeyJson.getBytes());
				DefaultDrmSessionManager.Builder drmBuilder = new DefaultDrmSessionManager.Builder();
				drmBuilder.setMultiSession(true);
				drmBuilder.setPlayClearSamplesWithoutKeys(false);
				drmBuilder.setKeyRequestParameters(new HashMap<String, String>());
				drmBuilder.setUuidAndExoMediaDrmProvider(C.WIDEVINE_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER);
				DefaultDrmSessionManager drmManager = drmBuilder.build(drmCallback);
				DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
				mediaSourceFactory.setDrmSessionManagerProvider(new ProviderAdapter(drmManager));
				player = new ExoPlayer.Builder(this).build();
				MediaSource dashSource = mediaSourceFactory.createMediaSource(dashMediaItem);
				player.clearMediaItems();
				player.setMediaSources(Collections.singletonList(dashSource));
				activePlayerView.setPlayer(player);
				player.play();
				player.prepare();
			} else {
				// && binds tighter than ||: URL set AND (Referer set OR (Origin set AND (Token OR
				// Cookie set))).
				if (!mainVideoUrl.equals("")
						&& (!mainReferer.equals("") || !mainOrigin.equals("") && (!mainToken.equals("") || !mainCookie.equals("")))) {
					if (mainVideoUrl.contains(".mp4.html")) {
						DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
						httpFactory.setUserAgent(mainUserAgent);
						httpFactory.setDefaultRequestProperties(Collections.singletonMap("Referer", mainReferer));
						MediaSource mp4Source = new ProgressiveMediaSource.Factory(httpFactory)
								.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
						player = new ExoPlayer.Builder(this).build();
						player.setMediaSource(mp4Source);
						player.play();
						player.prepare();
						activePlayerView.setPlayer(player);
					} else {
						DefaultHttpDataSource.Factory httpFactory2 = new DefaultHttpDataSource.Factory();
						httpFactory2.setUserAgent(mainUserAgent);
						httpFactory2.setDefaultRequestProperties(headers);
						MediaItem hlsMediaItem = MediaItem.fromUri(mainVideoUrl);
						HlsMediaSource hlsSource = new HlsMediaSource.Factory(httpFactory2).createMediaSource(hlsMediaItem);
						player = new ExoPlayer.Builder(this).build();
						player.setMediaSource(hlsSource);
						player.play();
						player.prepare();
						activePlayerView.setPlayer(player);
						player.setPlayWhenReady(true);
					}
					activePlayerView.setKeepScreenOn(true);
				} else if (mainVideoUrl.equals("") || mainUserAgent.equals("")) {
					if (mainVideoUrl.contains(".ts")) {
						DefaultHttpDataSource.Factory httpFactory3 = new DefaultHttpDataSource.Factory();
						// The fixed user agent replaces mainUserAgent, which may be empty on this
						// branch.
						httpFactory3.setUserAgent("application");
						player = new ExoPlayer.Builder(this).build();
						MediaSource tsSource = new ProgressiveMediaSource.Factory(httpFactory3)
								.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
						player.setMediaSource(tsSource);
						player.play();
						player.prepare();
						activePlayerView.setPlayer(player);
						activePlayerView.setKeepScreenOn(true);
					} else if (mainVideoUrl.contains(".mp4.html")) {
						DefaultHttpDataSource.Factory httpFactory4 = new DefaultHttpDataSource.Factory();
						httpFactory4.setUserAgent(mainUserAgent);
						httpFactory4.setDefaultRequestProperties(Collections.singletonMap("Referer", mainReferer));
						MediaSource mp4Source2 = new ProgressiveMediaSource.Factory(httpFactory4)
								.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
						player = new ExoPlayer.Builder(this).build();
						player.setMediaSource(mp4Source2);
						player.play();
						player.prepare();
						activePlayerView.setPlayer(player);
						activePlayerView.setKeepScreenOn(true);
					} else {
						// subtitleUrl is always "" in this method, so the subtitle configuration
						// carries an empty URI.
						player = new ExoPlayer.Builder(this).build();
						Uri subtitleUri = Uri.parse(subtitleUrl);
						MediaItem.Builder subtitleItemBuilder = new MediaItem.Builder();
						subtitleItemBuilder.setUri(mainVideoUrl);
						List<MediaItem.SubtitleConfiguration> subtitleConfigs = Collections.singletonList(new MediaItem.SubtitleConfiguration.Builder(subtitleUri).build());
						ImmutableList subtitleList;
						if (subtitleConfigs != null) {
							subtitleList = ImmutableList.copyOf(subtitleConfigs);
						} else {
							subtitleList = ImmutableList.of();
						}
						subtitleItemBuilder.setSubtitleConfigurations(subtitleList);
						MediaItem subtitleItem = subtitleItemBuilder.build();
						player.setMediaItem(subtitleItem);
						player.play();
						player.prepare();
						activePlayerView.setPlayer(player);
						activePlayerView.setKeepScreenOn(true);
						SubtitleView subView = activePlayerView.getSubtitleView();
						if (subView != null) {
							subView.setStyle(new CaptionStyleCompat(0xFFFFFFFF, 0, 0, 0, 0xFFFFFFFF, null));
							subView.setUserDefaultTextSize();
						}
					}
				} else {
					if (mainVideoUrl.contains(".m3u8")) {
						DefaultHttpDataSource.Factory httpFactory5 = new DefaultHttpDataSource.Factory();
						httpFactory5.setUserAgent(mainUserAgent);
						httpFactory5.setDefaultRequestProperties(headers);
						MediaItem hlsItem = MediaItem.fromUri(mainVideoUrl);
						HlsMediaSource hlsSource2 = new HlsMediaSource.Factory(httpFactory5).createMediaSource(hlsItem);
						player = new ExoPlayer.Builder(this).build();
						player.setMediaSource(hlsSource2);
						player.play();
						player.prepare();
						activePlayerView.setPlayer(player);
						player.setPlayWhenReady(true);
					} else {
						DefaultHttpDataSource.Factory httpFactory6 = new DefaultHttpDataSource.Factory();
						httpFactory6.setUserAgent(mainUserAgent);
						MediaSource fallbackSource = new ProgressiveMediaSource.Factory(httpFactory6)
								.createMediaSource(MediaItem.fromUri(Uri.parse(mainVideoUrl)));
						player = new ExoPlayer.Builder(this).build();
						player.setMediaSource(fallbackSource);
						player.play();
						player.prepare();
						activePlayerView.setPlayer(player);
					}
					activePlayerView.setKeepScreenOn(true);
				}
			}
		} catch (Exception e) {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
		}
		styledPlayerView.setKeepScreenOn(true);
		styledPlayerView.hideController();
		if (player != null) {
			player.addListener(new PlayerListener(this, 1));
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		// The player is released also when the activity is recreated for a configuration change,
		// since the new instance builds its own.
		if (player != null) {
			player.release();
			player = null;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (player != null) {
			player.setPlayWhenReady(true);
			player.prepare();
			player.seekTo(5, 0);
			player.prepare();
			player.play();
		}
	}

	@Override
	public final void onStop() {
		super.onStop();
		// On N and later, both branches pause the same way. PiP state does not change what happens
		// on stop.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (isPipEnabled && player != null) {
				player.setPlayWhenReady(false);
				player.pause();
			} else if (player != null) {
				player.setPlayWhenReady(false);
				player.pause();
			}
		} else {
			if (player != null) {
				player.setPlayWhenReady(false);
				player.pause();
				return;
			}
		}
	}

	/**
	 * PictureInPictureParams needs API 26 (O). Older devices get a toast instead.
	 */
	public static void onEnterPip(PlayActivity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
			// A 16:9 window matches the usual video frame. Other ratios would letterbox inside the
			// PiP window.
			pipBuilder.setAspectRatio(new Rational(16, 9));
			activity.enterPictureInPictureMode(pipBuilder.build());
			activity.isPipEnabled = true;
			// The controller is only shown when the view has one.
			activity.styledPlayerView.showController();
		} else {
			Toast.makeText(activity, "This version for your device does not support this PIP_Mode", Toast.LENGTH_SHORT).show();
		}
	}
}
