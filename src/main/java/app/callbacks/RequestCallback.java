/*
 * Hands an OkHttp call's outcome back to the UI thread. A failure or a response becomes a runnable
 * posted through the monitor's lock, cast to an Activity, so the listener is always told on that
 * thread. The response body is read on the OkHttp callback thread, before anything is posted.
 */
package app.callbacks;

import android.app.Activity;

import app.device.NetworkMonitor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.yn.player.HttpClientProvider;

import tasks.CallbackRunnable;
import tasks.ErrorCallbackRunnable;

/**
 * The request that NetworkMonitor.fetch enqueues: it holds the client provider, the monitor, whose
 * activity runs the answer on its UI thread, the request listener and the tag.
 */
public final class RequestCallback implements Callback {
    public HttpClientProvider clientProvider;
    public NetworkMonitor monitor;
    public app.requests.Callback listener;
    public String tag;

    /**
     * Stores the four arguments as given, with no checks or copies.
     */
    public RequestCallback(HttpClientProvider clientProvider, NetworkMonitor monitor, app.requests.Callback listener, String tag) {
        this.clientProvider = clientProvider;
        this.monitor = monitor;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        // Every I/O failure OkHttp reports, timeouts included, goes straight to the error path.
        reportError(exception);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        parseBody(response);
    }

    /**
     * monitor.lock must be an Activity, or the cast throws. runOnUiThread queues the error
     * runnable, or runs it at once when already on the UI thread.
     */
    public final void reportError(IOException exception) {
        ((Activity) monitor.lock).runOnUiThread(new ErrorCallbackRunnable(this, exception));
    }

    /**
     * Reading the whole body blocks this callback thread and buffers the body in memory. The
     * listener gets the text with surrounding whitespace trimmed.
     */
    public final void parseBody(Response response) throws IOException {
        // The body is read with the charset of its content type and closed.
        String text = response.body().string();
        ((Activity) monitor.lock).runOnUiThread(new CallbackRunnable(this, response, text.trim()));
    }
}
