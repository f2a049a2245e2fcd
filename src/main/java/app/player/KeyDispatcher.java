/*
 * Adapts KeyCallback to a KeyEventProcessor by passing every key event to superDispatchKeyEvent
 * and returning its result unchanged.
 */
package app.player;

import app.input.KeyCallback;

import android.view.KeyEvent;

public final class KeyDispatcher implements KeyCallback {

    public final KeyEventProcessor processor;

    public KeyDispatcher(KeyEventProcessor processor) {
        this.processor = processor;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return processor.superDispatchKeyEvent(event);
    }
}
