/*
 * Passes frame counters to listeners, with kind choosing what invoke does. Kind 1 adds the held
 * counters into a MetricsListener's totals, and every other kind only casts the listener.
 */
package app.extractor;

import app.device.ListenerEvent;

import app.decoder.FrameCounters;

public final class TimestampOffset implements ListenerEvent {
    // Selects which behaviour invoke uses.
    public final int kind;
    public final FrameCounters offset;

    public TimestampOffset(EventContext eventContext, FrameCounters offset, int kind) {
        this.kind = kind;
        this.offset = offset;
    }

    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0: {
                PlaybackListener playbackListener = (PlaybackListener)listener;
                playbackListener.getClass();
                return;
            }
            // The listener must also be a MetricsListener or the cast throws. Each call adds to
            // the totals, so two calls with droppedBuffers 2 raise droppedFrames from 3 to 7.
            case 1: {
                PlaybackListener playbackListener = (PlaybackListener)listener;
                MetricsListener metricsListener = (MetricsListener)playbackListener;
                metricsListener.droppedFrames += this.offset.droppedBuffers;
                metricsListener.playedFrames += this.offset.renderedBuffers;
                return;
            }
            case 2: {
                PlaybackListener playbackListener = (PlaybackListener)listener;
                playbackListener.getClass();
                return;
            }
        }
        PlaybackListener playbackListener = (PlaybackListener)listener;
        playbackListener.getClass();
    }
}
