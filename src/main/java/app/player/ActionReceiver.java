/*
 * Handles each broadcast according to the kind chosen at construction, and casts target to the
 * type that kind expects. Kind 0 forwards to an ActionTask and kind 2 passes the intent to a
 * ReceiverCallback. Kind 3 turns the active connection into a numeric state for a NetworkMonitor.
 * Kind 4 and the default kind move an AdsActivity or SplashActivity on to the next screen by
 * copying stream extras into a prepared intent. Kinds 5 and 6 close a PlayActivity or
 * PlayerWebActivity task. A target whose class does not match its kind throws ClassCastException
 * on the first broadcast.
 */
package app.player;

import app.audio.IntentUtils;
import app.audio.ReceiverCallback;
import app.device.BuildInfo;
import app.device.NetworkMonitor;
import app.device.TelephonyStateCallback;
import app.support.FatalHelper;
import com.yn.player.AdsActivity;
import com.yn.player.PlayActivity;
import com.yn.player.PlayerWebActivity;
import com.yn.player.SplashActivity;
import com.yn.player.SplashTimerTask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.animation.DecelerateInterpolator;

public final class ActionReceiver extends BroadcastReceiver {

    /**
     * Equals the kind that forwards to an ActionTask.
     */
    public static final int DEFAULT_KIND = 0;
    /**
     * Selects the branch in onReceive, and any value outside 0 to 6 falls to the SplashActivity
     * default. It is not final, so changing it switches the handling of later broadcasts.
     */
    public int kind;
    /**
     * The one object every branch acts on; its class must be ActionTask, ReceiverCallback,
     * NetworkMonitor, AdsActivity, PlayActivity, PlayerWebActivity or SplashActivity to match
     * kind.
     */
    public final Object target;

    public ActionReceiver(int kind, Object param) {
        this.kind = kind;
        this.target = param;
    }

    /**
     * Kind 2: received intents are forwarded to this callback.
     */
    public ActionReceiver(ReceiverCallback param) { this(2, param); }

    /**
     * Kind 3: connectivity broadcasts are classified and reported to this monitor.
     */
    public ActionReceiver(NetworkMonitor param) { this(3, param); }

    /**
     * Gate consulted by kinds 4 to 6 and the default before they act; it returns false whatever
     * the context.
     */
    public final boolean isBlocked(Context context) {
            boolean result = false;
        return result;
    }

    @Override
    public void onReceive(Context context, Intent param1Intent) {
        switch (kind) {
            case 0: ((ActionTask)target).onChange(); return;
            case 1:
                FatalHelper.fail(target);
                throw null;
            // Sticky broadcasts replayed at registration are skipped, so the callback sees only
            // broadcasts that arrive afterwards; IntentUtils builds the value handed on from the
            // context and intent.
            case 2: if (!isInitialStickyBroadcast()) {ReceiverCallback.notifyChanged((ReceiverCallback)target, IntentUtils.fromIntent(context, param1Intent));} return;
            case 3: {
                    // callState stays 0 when this service is unavailable or reading the active
                    // network throws SecurityException.
                    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    int callState = 0;
                    if (connectivityManager != null) {
                        NetworkInfo networkInfo = null;
                        boolean permitted = true;
                        try {
                            networkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException ignored) {
                            // Without the permission the type stays unknown (0).
                            permitted = false;
                        }
                        if (permitted) {
                            // No active network, or one that is not connected, reports 1.
                            if (networkInfo == null || !networkInfo.isConnected()) {
                                callState = 1;
                            } else {
                                // Types 0, 4 and 5 are refined by subtype, types 1, 6 and 9 map
                                // directly to 2, 5 and 7, and any other type gives 8.
                                switch(networkInfo.getType()) {
                                    case 0:
                                    case 4:
                                    // Example: type 0 with subtype 13 gives 5 and with subtype 1
                                    // gives 3. Subtype 20 gives 9 only on SDK 29 and above; below
                                    // that callState stays 0. Unlisted subtypes give 6.
                                    case 5: switch(networkInfo.getSubtype()) {
                                    case 20:        if (BuildInfo.SDK_INT >=29) {callState = 9;} break;
                                    case 3:
                                    case 4:
                                    case 5:
                                    case 6:
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 12:
                                    case 14:        // eHRPD
                                    case 15:
                                    case 17:        callState = 4; break; // TD-SCDMA
                                    case 1: // GPRS
                                    case 2: callState = 3; break; // EDGE
                                    case 18:        callState = 2; break;
                                    case 13:        callState = 5; break;
                                    default:        callState = 6; break;} break;

                                    case 1: callState = 2; break;
                                    case 6: callState = 5; break;
                                    case 9: callState = 7; break;
                                    default: callState = 8; break;
                                }
                            }
                        }
                    }

                    // On SDK 31 and above, a state of 5 is not reported directly. A
                    // TelephonyStateCallback wrapping the monitor is registered on the main
                    // executor and then unregistered. Any RuntimeException in that sequence,
                    // including a null TelephonyManager, falls back to reporting 5.
                    if (BuildInfo.SDK_INT >= 31 && callState == 5) {
                                NetworkMonitor monitor = (NetworkMonitor)target;
                                try {
                                    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                                    TelephonyStateCallback callback = new TelephonyStateCallback(monitor);
                                    telephonyManager.registerTelephonyCallback(context.getMainExecutor(), callback);
                                    telephonyManager.unregisterTelephonyCallback(callback);
                                } catch (RuntimeException ignored) {NetworkMonitor.setState(5, monitor);}
                    } else {
                        // Every other state, including 0 for unknown, goes straight to the
                        // monitor.
                        NetworkMonitor.setState(callState, (NetworkMonitor)target);
                    }
            return;
            }
            // Kind 4 reads the AdsActivity's own launch intent and fills the activity's prepared
            // intent field before starting it.
            case 4: if (isBlocked(context)) {
                    System.exit(0);
                }else {
                    AdsActivity activity = (AdsActivity)target;
                    Intent sourceIntent = activity.getIntent();
                    Intent nextIntent = activity.intent;
                    // A server extra takes priority over link and is copied unchanged. Its text
                    // picks the screen: a value containing .html, .php or streams.example opens
                    // PlayerWebActivity, and anything else opens PlayActivity. A server key
                    // holding null throws NullPointerException at contains.
                    if (sourceIntent.hasExtra("server")) {
                        nextIntent.putExtra("server", activity.getIntent().getStringExtra("server"));
                        if (activity.getIntent().getStringExtra("server").contains(".html")
                                || activity.getIntent().getStringExtra("server").contains(".php")
                                || activity.getIntent().getStringExtra("server").contains("streams.example")) {
                            nextIntent.setClass(activity.getApplicationContext(), PlayerWebActivity.class);
                        } else {
                            nextIntent.setClass(activity.getApplicationContext(), PlayActivity.class);
                        }
                    } else if (sourceIntent.hasExtra("link")) {
                            // With a Referer extra, all eight stream and header extras are copied;
                            // without it only link and userAgent are copied. Extras that are
                            // absent are copied as null.
                            if (activity.getIntent().hasExtra("Referer")) {
                                nextIntent.putExtra("link", activity.getIntent().getStringExtra("link"));
                                nextIntent.putExtra("userAgent", activity.getIntent().getStringExtra("userAgent"));
                                nextIntent.putExtra("Referer", activity.getIntent().getStringExtra("Referer"));
                                nextIntent.putExtra("SubTitle", activity.getIntent().getStringExtra("SubTitle"));
                                nextIntent.putExtra("clearkey", activity.getIntent().getStringExtra("clearkey"));
                                nextIntent.putExtra("Origin", activity.getIntent().getStringExtra("Origin"));
                                nextIntent.putExtra("Token", activity.getIntent().getStringExtra("Token"));
                                nextIntent.putExtra("Cookie", activity.getIntent().getStringExtra("Cookie"));
                            } else {
                                nextIntent.putExtra("link", activity.getIntent().getStringExtra("link"));
                                nextIntent.putExtra("userAgent", activity.getIntent().getStringExtra("userAgent"));
                            }

                        // This applies the same substring routing as for server to link; a null
                        // link throws NullPointerException here.
                        if (activity.getIntent().getStringExtra("link").contains(".html")
                                || activity.getIntent().getStringExtra("link").contains(".php")
                                || activity.getIntent().getStringExtra("link").contains("streams.example")) {
                            nextIntent.setClass(activity.getApplicationContext(), PlayerWebActivity.class);
                        } else {
                            nextIntent.setClass(activity.getApplicationContext(), PlayActivity.class);
                        }
                    }
                    // With neither extra present, the prepared intent starts without a class set
                    // here; finishing takes the ads screen off the back stack.
                    activity.startActivity(nextIntent);
                    activity.finish();
                }
            return;
            case 5:
                // Closes the PlayActivity and the activities below it in its task only when
                // isBlocked reports true.
                if (isBlocked(context)) {
                    ((PlayActivity)target).finishAffinity();}
                return;
            case 6:
                // Does the same for a PlayerWebActivity.
                if (isBlocked(context)) {
                    ((PlayerWebActivity)target).finishAffinity();}
                return;
            default:
                if (isBlocked(context)) {
                    System.exit(0);
                } else {
                    // Default kind: decides what the SplashActivity does with its launch intent. A
                    // VIEW with data, a plain-text SEND, a server extra or a link extra each
                    // forward to AdsActivity and finish the splash. Otherwise the splash animation
                    // runs and a timer task is scheduled.
                    SplashActivity activity = (SplashActivity)target;
                    final Intent sourceIntent = activity.getIntent();
                    final String action = sourceIntent.getAction();
                    final Uri data = sourceIntent.getData();
                    final String type = sourceIntent.getType();
                    // For a VIEW intent, the text of the data URI becomes sharedText.
                    if (Intent.ACTION_VIEW.equals(action) && data != null) {
                        activity.sharedText = data.toString();
                        activity.launchIntent.setClass(activity.getApplicationContext(), AdsActivity.class);
                        final String[] parts = activity.sharedText.replaceAll("xmtv:(//)?", "").split("[|&]");
                        // A payload starting with server is treated as Base64. Every occurrence of
                        // server is removed and the rest is decoded with the platform default
                        // charset. Invalid Base64 throws IllegalArgumentException.
                        if (activity.sharedText.replaceAll("xmtv:(//)?", "").startsWith("server")) {
                            activity.launchIntent.putExtra("server",  new String(Base64.decode(activity.sharedText.replaceAll("xmtv:(//)?", "").replace("server", ""), Base64.DEFAULT)));
                        } else {
                            String link = parts[0];
                            String userAgent = null;
                            String referer = null;
                            String origin = null;
                            String token = null;
                            String cookie = null;
                            String drmLicense = null;
                            // Prefixes are case-sensitive and tested in order, and each substring
                            // offset equals its prefix length, for example 8 for referer= and 11
                            // for user-agent=. When a key repeats, the last occurrence wins; parts
                            // with no known prefix, including the link, are ignored.
                            if (parts.length > 1) {
                                for (String part : parts) {
                                    if (part.startsWith("referer=")) {
                                        referer = part.substring(8);
                                    } else if (part.startsWith("user-agent=")) {
                                        userAgent = part.substring(11);
                                    } else if (part.startsWith("drmLicense=")) {
                                        drmLicense = part.substring(11);
                                    } else if (part.startsWith("Origin=")) {
                                        origin = part.substring(7);
                                    } else if (part.startsWith("Token=")) {
                                        token = part.substring(6);
                                    } else if (part.startsWith("Cookie=")) {
                                        cookie = part.substring(7);
                                    }
                                }
                            }
                            // Only keys that were found overwrite the activity fields, so a value
                            // already in a field is kept when its key is absent.
                            if (userAgent != null) {
                                activity.userAgent = userAgent;
                            }
                            if (referer != null) {
                                activity.referer = referer;
                            }
                            if (drmLicense != null) {
                                activity.drmLicense = drmLicense;
                            }
                            if (origin != null) {
                                activity.origin = origin;
                            }
                            if (token != null) {
                                activity.token = token;
                            }
                            if (cookie != null) {
                                activity.cookie = cookie;
                            }
                            // SubTitle is always sent empty on this path; clearkey carries
                            // drmLicense, and the other extras come from the activity fields.
                            activity.launchIntent.putExtra("link", link);
                            activity.launchIntent.putExtra("userAgent", activity.userAgent);
                            activity.launchIntent.putExtra("Referer", activity.referer);
                            activity.launchIntent.putExtra("clearkey", activity.drmLicense);
                            activity.launchIntent.putExtra("SubTitle", "");
                            activity.launchIntent.putExtra("Origin", activity.origin);
                            activity.launchIntent.putExtra("Token", activity.token);
                            activity.launchIntent.putExtra("Cookie", activity.cookie);
                        }
                        activity.startActivity(activity.launchIntent);
                        activity.finish();

                    } else if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type) && activity.sharedText != null) {
                        // For a plain-text SEND, EXTRA_TEXT replaces sharedText and goes through
                        // the same xmtv stripping, Base64 and key parsing as the VIEW branch.
                        String text = sourceIntent.getStringExtra(Intent.EXTRA_TEXT);
                        activity.sharedText = text;
                        activity.launchIntent.setClass(activity.getApplicationContext(), AdsActivity.class);
                        text = activity.sharedText.replaceAll("xmtv:(//)?", "");
                        String[] parts = text.split("[|&]");
                        if (text.startsWith("server")) {
                            activity.launchIntent.putExtra("server", new String(Base64.decode(activity.sharedText.replaceAll("xmtv:(//)?", "").replace("server", ""), Base64.DEFAULT)));
                        } else {
                            String link = parts[0];
                            String userAgent = null;
                            String referer = null;
                            String origin = null;
                            String token = null;
                            String cookie = null;
                            String drmLicense = null;
                            if (parts.length > 1) {
                                for (String part : parts) {
                                    if (part.startsWith("referer=")) {
                                        referer = part.substring(8);
                                    } else if (part.startsWith("user-agent=")) {
                                        userAgent = part.substring(11);
                                    } else if (part.startsWith("drmLicense=")) {
                                        drmLicense = part.substring(11);
                                    } else if (part.startsWith("Origin=")) {
                                        origin = part.substring(7);
                                    } else if (part.startsWith("Token=")) {
                                        token = part.substring(6);
                                    } else if (part.startsWith("Cookie=")) {
                                        cookie = part.substring(7);
                                    }
                                }
                            }
                            if (userAgent != null) {
                                activity.userAgent = userAgent;
                            }
                            if (referer != null) {
                                activity.referer = referer;
                            }
                            if (drmLicense != null) {
                                activity.drmLicense = drmLicense;
                            }
                            if (origin != null) {
                                activity.origin = origin;
                            }
                            if (token != null) {
                                activity.token = token;
                            }
                            if (cookie != null) {
                                activity.cookie = cookie;
                            }
                            // This sends the same extra set as the VIEW branch, again with
                            // SubTitle empty.
                            activity.launchIntent.putExtra("link", link);
                            activity.launchIntent.putExtra("userAgent", activity.userAgent);
                            activity.launchIntent.putExtra("Referer", activity.referer);
                            activity.launchIntent.putExtra("clearkey", activity.drmLicense);
                            activity.launchIntent.putExtra("SubTitle", "");
                            activity.launchIntent.putExtra("Origin", activity.origin);
                            activity.launchIntent.putExtra("Token", activity.token);
                            activity.launchIntent.putExtra("Cookie", activity.cookie);
                        }
                        activity.startActivity(activity.launchIntent);
                        activity.finish();

                    } else if (sourceIntent.hasExtra("server")) {
                        // A server extra already on the launch intent is forwarded unchanged to
                        // AdsActivity, with no Base64 decoding.
                        activity.launchIntent.setClass(activity.getApplicationContext(), AdsActivity.class);
                        activity.launchIntent.putExtra("server", activity.getIntent().getStringExtra("server"));
                        activity.startActivity(activity.launchIntent);
                        activity.finish();

                    } else if (sourceIntent.hasExtra("link")) {
                        // Link extras are copied one key at a time, and each missing key becomes
                        // null.
                        activity.launchIntent.setClass(activity.getApplicationContext(), AdsActivity.class);
                        activity.launchIntent.putExtra("link", activity.getIntent().getStringExtra("link"));
                            activity.launchIntent.putExtra("userAgent", activity.getIntent().getStringExtra("userAgent"));
                            activity.launchIntent.putExtra("Referer", activity.getIntent().getStringExtra("Referer"));
                            activity.launchIntent.putExtra("SubTitle", activity.getIntent().getStringExtra("SubTitle"));
                            activity.launchIntent.putExtra("clearkey", activity.getIntent().getStringExtra("clearkey"));
                            activity.launchIntent.putExtra("Origin", activity.getIntent().getStringExtra("Origin"));
                            activity.launchIntent.putExtra("Token", activity.getIntent().getStringExtra("Token"));
                        activity.launchIntent.putExtra("Cookie", activity.getIntent().getStringExtra("Cookie"));
                        activity.startActivity(activity.launchIntent);
                        activity.finish();

                    } else {
                                // With no stream to open, SplashTimerTask runs after 1200 ms.
                                // Meanwhile both animators shrink logoImage from twice its size to
                                // zero over 2000 ms with deceleration, one on scaleY and one on
                                // scaleX.
                                activity.timer.schedule(new SplashTimerTask(activity),1200);
                        activity.logoAnimator.setTarget(activity.logoImage);
                        activity.logoAnimator.setPropertyName("scaleY");
                        activity.logoAnimator.setFloatValues(2f, 0f);
                        activity.logoAnimator.setDuration(2000);
                        activity.logoAnimator.setInterpolator(new DecelerateInterpolator());
                        activity.logoAnimator.start();
                        activity.titleAnimator.setTarget(activity.logoImage);
                        activity.titleAnimator.setPropertyName("scaleX");
                        activity.titleAnimator.setFloatValues(2f, 0f);
                        activity.titleAnimator.setDuration(2000);
                        activity.titleAnimator.setInterpolator(new DecelerateInterpolator());
                        activity.titleAnimator.start();
                    }
                }
                return; 
        }
    }

}
