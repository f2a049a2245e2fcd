/*
 * Receives the new network type as an int on each change.
 */
package app.state;

/**
 * Told by NetworkMonitor.setState when the network type changes.
 */
public interface StateListener {
    void onStateChanged(int type);
}
