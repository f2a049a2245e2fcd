/*
 * Holds whatever array notifyChanged last handed over; it starts as an empty array until the first
 * report arrives.
 */
package app.audio;

/**
 * Keeps the audio encodings last reported through ActionReceiver kind 2.
 */
public class ReceiverCallback {
    public int[] encodings = new int[0];

    /**
     * Keeps the reported encodings.
     */
    public static void notifyChanged(ReceiverCallback callback, int[] encodings) {
        callback.encodings = encodings;
    }
}
