package app.callbacks;

import android.app.Activity;

import app.device.NetworkMonitor;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import tasks.CallbackRunnable;
import tasks.ErrorCallbackRunnable;

/**
 * The request that NetworkMonitor.fetch enqueues: registry holds the client provider, primary the
 * monitor, whose activity runs the answer on its UI thread, secondary the request listener and
 * store the tag.
 */
public final class RequestCallback implements Callback {
    public Object registry;
    public Object primary;
    public Object secondary;
    public Object store;

    /**
     * Stores the four arguments as given, with no checks or copies.
     */
    public RequestCallback(Object outer, Object factory, Object encoder, Object listeners) {
        this.registry = outer;
        this.primary = factory;
        this.secondary = encoder;
        this.store = listeners;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        reportError(exception);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        parseBody(response);
    }

    public final void reportError(IOException exception) {
        ((Activity) ((NetworkMonitor) primary).lock).runOnUiThread(new ErrorCallbackRunnable(this, exception));
    }

    public final void parseBody(Response request) throws IOException {
        // The body is read with the charset of its content type and closed.
        String text = request.body().string();
        ((Activity) ((NetworkMonitor) primary).lock).runOnUiThread(new CallbackRunnable(this, request, text.trim()));
    }
}
