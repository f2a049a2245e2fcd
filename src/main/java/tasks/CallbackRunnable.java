/*
 * Posted to the UI thread after a request succeeds, it flattens the response headers into a map
 * and passes the listener the request tag, the already-read body text and that map.
 */
package tasks;

import app.callbacks.RequestCallback;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Runs on the UI thread: hands the response text and its headers to the request listener.
 */
public final class CallbackRunnable implements Runnable {
    public final RequestCallback request;
    public final Response response;
    public final String text;

    public CallbackRunnable(RequestCallback request, Response response, String text) {
        this.request = request;
        this.response = response;
        this.text = text;
    }

    @Override
    public final void run() {
        Headers headers = response.headers();
        HashMap<String, Object> headerMap = new HashMap<>();
        for (String name : headers.names()) {
            // Headers.get returns the last value for a name, so a header sent several times keeps
            // only one value in the map.
            headerMap.put(name, headers.get(name));
        }
        request.listener.onResponse(request.tag, text, headerMap);
    }
}
