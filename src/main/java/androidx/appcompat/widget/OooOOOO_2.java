package androidx.appcompat.widget;

import app.callbacks.RequestCallback;
import app.requests.Callback;

import java.io.IOException;

/**
 * Runs on the UI thread: tells the request listener that the request failed.
 */
public final class OooOOOO_2 implements Runnable {
    public final RequestCallback request;
    public final IOException exception;
    public final int kind;

    public OooOOOO_2(RequestCallback request, IOException exception, int kind) {
        this.request = request;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((Callback) request.secondary).onErrorResponse((String) request.store, exception.getMessage());
    }
}
