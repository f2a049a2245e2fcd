/*
 * Queues tasks under a single lock and hands them one at a time to a ThreadPerTaskExecutor, with
 * each task wrapped in a SerialTask tied to this executor.
 */
package app.player;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

// Runs submitted tasks one after another on the delegate executor.
public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final Object lock = new Object();
    public final ArrayDeque<SerialTask> tasks = new ArrayDeque<SerialTask>();
    /**
     * Null means nothing has been handed off, so the next execute starts dispatch; it is assigned
     * only in scheduleNext.
     */
    public Runnable active;

    public SerialExecutor(ThreadPerTaskExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable r) {
        synchronized (lock) {
            tasks.add(new SerialTask(this, r, 0));
            // A task starts at once only when none is active; later tasks wait in the queue until
            // scheduleNext is called again.
            if (active == null) {
                scheduleNext();
            }
        }
    }

    public final void scheduleNext() {
        synchronized (lock) {
            // An empty queue leaves active null, which lets the next execute restart dispatch.
            if ((active = tasks.poll()) != null) {
                delegate.execute(active);
            }
        }
    }
}
