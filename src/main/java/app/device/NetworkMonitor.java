/*
 * Holds four loosely typed slots whose meaning depends on the constructor used. They carry HTTP
 * query and form maps for fetch, a realm, nonce and opaque for buildAuthorization, parallel arrays
 * for format, or a main-thread handler, listener list and lock for connectivity state. The
 * getInstance singleton registers a connectivity receiver. setState changes type under lock and
 * notifies weakly held StateListeners, and getState reads type under the same lock. fetch builds
 * an OkHttp request from the maps and hands the reply to RequestCallback. Most methods cast fields
 * to the shapes their constructor stored, so a mismatched instance throws ClassCastException.
 */
package app.device;

import app.errors.AuthorizationException;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.callbacks.RequestCallback;
import app.player.ActionReceiver;

import app.state.StateListener;

import app.rtsp.HeaderUtils;
import app.rtsp.Encodings;

import app.auth.Credentials;

import com.google.gson.Gson;

import app.requests.Callback;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.yn.player.HttpClientProvider;

// The same fields hold different data depending on which constructor was used.
public final class NetworkMonitor{

    public final Object values;
    /**
     * Only setState rewrites type; elsewhere it picks a branch (auth scheme, GET/form versus JSON
     * body) or counts format segments.
     */
    public int type;
    public final Object params;
    public final Object lock;
    /**
     * Created lazily by getInstance and shared process-wide after that.
     */
    public static NetworkMonitor instance;

    /**
     * fetch reads the two empty maps as query parameters (values) and form fields (params), and
     * type 0 selects its URL and form path.
     */
    public NetworkMonitor(Activity activity){
        this.values = new HashMap<>();
        this.params = new HashMap<>();
        this.type = 0;
        this.lock = activity;
    }

    /**
     * Used by buildAuthorization, which reads value, key and extraKey as realm, nonce and opaque
     * when type is 2.
     */
    public NetworkMonitor(int type, String value, String key, String extraKey){
        this.type = type;
        this.values = value;
        this.params = key;
        this.lock = extraKey;
    }

    public NetworkMonitor(int type, String value, ArrayList<String> key, byte[] data){
        this.type = type;
        this.values = value;
        // A null list becomes an empty list, and the unmodifiable wrapper stops changes made
        // through params.
        this.params = key != null ? Collections.unmodifiableList(key) : Collections.emptyList();
        this.lock = data;
    }

    public NetworkMonitor(Object object, Object key, Serializable ser, int type){
        this.values = object;
        this.params = key;
        this.lock = ser;
        this.type = type;
    }

    /**
     * Synchronized so that two threads cannot both create and register a monitor; the context is
     * used only on the first call.
     */
    public static synchronized NetworkMonitor getInstance(Context context){
        if(instance == null){
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public NetworkMonitor(Context context){
        this.values = new Handler(Looper.getMainLooper());
        this.params = new CopyOnWriteArrayList();
        this.lock = new Object();
        this.type = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Connectivity-change broadcasts go to an ActionReceiver bound to this monitor, registered
        // on the given context.
        context.registerReceiver(new ActionReceiver(this), intentFilter);
    }

    /**
     * Expects values as a String[] with type+1 literals, params as an int[] of codes and lock as a
     * String[] of patterns. For each i it appends values[i], then acts on params[i]: 1 appends
     * str; 2, 3 and 4 format len, total or limit with lock[i]; any other code adds nothing.
     * Example: type 2, values {"a","b","c"}, params {1,3}, lock {null,"%d"}, str "x", total 5
     * gives "axb5c". Locale.US keeps the digits ASCII.
     */
    public final String format(String str, long len, int total, long limit){
        StringBuilder sb = new StringBuilder();

        for(int i = 0; i < type; i++){
            sb.append(((String[])values)[i]);

            if(((int[])params)[i] == 1){
                sb.append(str);
            }
            else if(((int[])params)[i] == 2){
                sb.append(String.format(Locale.US, ((String[])lock)[i], len));
            }
            else if(((int[])params)[i] == 3){
                sb.append(String.format(Locale.US, ((String[])lock)[i], total));
            }
            else if(((int[])params)[i] == 4){
                sb.append(String.format(Locale.US, ((String[])lock)[i], limit));
            }
        }
        // This trailing literal is why values needs one more entry than type.
        sb.append(((String[])values)[type]);
        return sb.toString();
    }

    public static void setState(int type, NetworkMonitor monitor){
        // Compare and set happen together under lock, so two callers with the same new state cause
        // only one notification. Listeners are called after the lock is released.
        synchronized(monitor.lock){
            if(monitor.type != type){
                monitor.type = type;
            }
            else{
                return;
            }
        }

        // CopyOnWriteArrayList iterates a snapshot, so cleared references can be removed inside
        // the loop without skipping entries.
        for(WeakReference<StateListener> weakRef : ((CopyOnWriteArrayList<WeakReference<StateListener>>)monitor.params)){
            StateListener listener = weakRef.get();

            if(listener != null){
                listener.onStateChanged(type);
            }
            else{
                ((CopyOnWriteArrayList<WeakReference<StateListener>>)monitor.params).remove(weakRef);
            }
        }
    }

    /**
     * A type of 1 gives Basic auth with unwrapped Base64 of username:password, 2 gives Digest, and
     * any other value throws AuthorizationException with an UnsupportedOperationException cause.
     */
    public final String buildAuthorization(Credentials credentials, Uri url, int flags) throws AuthorizationException{
        String response;
        switch(type){
            case 1:
                String userInfo = credentials.username + ':' + credentials.password;
                return StringUtils.format("Basic %s", Base64.encodeToString(userInfo.getBytes(Encodings.CHARSET), Base64.NO_WRAP));
            case 2:
                try{
                    String realm = (String)values;
                    String nonce = (String)params;
                    String opaque = (String)lock;
                    // Each digest() call resets the MessageDigest, so one instance serves all
                    // three hashes.
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    String method = HeaderUtils.toMethodName(flags);
                    String credentialHash = StringUtils.toHex(digest.digest((credentials.username + ':' + realm + ':' + credentials.password).getBytes(Encodings.CHARSET)));
                    String requestHash = StringUtils.toHex(digest.digest((method + ':' + url).getBytes(Encodings.CHARSET)));
                    // The response is MD5(MD5(username:realm:password):nonce:MD5(method:uri)), the
                    // digest form without qop or cnonce. HeaderUtils derives the method name from
                    // flags.
                    response = StringUtils.toHex(digest.digest(((credentialHash + ':' + nonce + ':' + requestHash).getBytes(Encodings.CHARSET))));

                    // An empty opaque is left out of the header.
                    return opaque.isEmpty() ? StringUtils.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", credentials.username, realm, nonce, url, response) : StringUtils.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\", opaque=\"%s\"", credentials.username, realm, nonce, url, response, opaque);
                }
                catch(NoSuchAlgorithmException e){
                    throw new AuthorizationException(null, e, false, 4);
                }

            default:
                throw new AuthorizationException(null, new UnsupportedOperationException(), false, 4);
        }
    }

    /**
     * Form fields from params are used only when type is 0. Otherwise values is serialized with
     * Gson as the body and params is ignored.
     */
    public final void fetch(String url, Callback cb){
        HttpClientProvider clientProvider;
        // The shared provider is created on first use under its class lock, so every fetch draws
        // on one client source.
        synchronized(HttpClientProvider.class){
            if(HttpClientProvider.instance == null){
                HttpClientProvider.instance = new HttpClientProvider(0);
            }
            clientProvider = HttpClientProvider.instance;
        }
        Request.Builder builder = new Request.Builder();
        FormBody.Builder formBuilder = new FormBody.Builder();

        if(((HashMap)params).size() > 0){
            for(Map.Entry<String, ?> entry : ((HashMap<String, ?>)params).entrySet()){
                String key = entry.getKey();
                String value = String.valueOf(entry.getValue());
                formBuilder.addEncoded(key, value);
            }
        }

        try{
            if(type == 0){
                HttpUrl.Builder urlBuilder;
                try{
                    HttpUrl httpUrl = null;
                    try{
                        httpUrl = HttpUrl.parse(url);
                    }
                    catch(IllegalArgumentException e){
                    }
                    // an unparsable url leaves httpUrl null
                    urlBuilder = httpUrl.newBuilder();
                }
                catch(NullPointerException e){
                    // The NPE is rethrown with the url in its message, and the outer catch passes
                    // it to onErrorResponse.
                    throw new NullPointerException("unexpected url: " + url);
                }

                if(((HashMap)values).size() > 0){
                    for(Map.Entry<String, ?> entry : ((HashMap<String, ?>)values).entrySet()){
                        String key = entry.getKey();
                        String value = String.valueOf(entry.getValue());
                        // addQueryParameter percent-encodes its arguments, whereas addEncoded
                        // treats form fields as already encoded.
                        urlBuilder.addQueryParameter(key, value);
                    }
                }
                builder.url(urlBuilder.build());
                // Form fields make the request a POST that carries them; without any it stays a GET.
                if(((HashMap)params).size() > 0){
                    builder.post(formBuilder.build());
                }
                else{
                    builder.method("GET", null);
                }
            }
            else{
                MediaType mediaType = null;
                try{
                    mediaType = MediaType.get("application/json");
                }
                catch(IllegalArgumentException e){
                }
                // Other types send values as a JSON body.
                builder.post(RequestBody.create(mediaType, new Gson().toJson((HashMap<String, String>)values)));
                // A malformed url makes builder.url throw IllegalArgumentException, which reaches
                // the outer catch.
                builder.url(url);
            }

            Request req = builder.build();
            OkHttpClient client = clientProvider.getHttpClient();
            Call call = client.newCall(req);
            // The reply is passed to cb through RequestCallback, which also gets the client and
            // this monitor.
            call.enqueue(new RequestCallback(clientProvider, this, cb, ""));
        }
        catch(Exception e){
            // A request that cannot be built reaches the listener as an error.
            cb.onErrorResponse("", e.getMessage());
        }
    }

    /**
     * Reads type under the lock that setState writes it with, so callers see the latest committed
     * state.
     */
    public final int getState(){
        synchronized(lock){
            return type;
        }
    }

}
