/*
 * Posted to the UI thread when a request fails, it passes the listener the request tag and the
 * exception's message, which may be null.
 */
package tasks;

import app.callbacks.RequestCallback;

import java.io.IOException;

/**
 * Runs on the UI thread: tells the request listener that the request failed.
 */
public final class ErrorCallbackRunnable implements Runnable {
    public final RequestCallback request;
    public final IOException exception;

    public ErrorCallbackRunnable(RequestCallback request, IOException exception) {
        this.request = request;
        this.exception = exception;
    }

    @Override
    public final void run() {
        request.listener.onErrorResponse(request.tag, exception.getMessage());
    }
}
