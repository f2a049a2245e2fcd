/*
 * A callback with a single method and no arguments, signalling only that a change happened.
 */
package app.player;

/**
 * Told by ActionReceiver kind 0 that its broadcast arrived.
 */
public interface ActionTask {
    void onChange();
}
