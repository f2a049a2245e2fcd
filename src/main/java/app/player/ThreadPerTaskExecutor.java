/*
 * Executor with no pooling, queue or limit, so the thread count grows with every call.
 */
package app.player;

import java.util.concurrent.Executor;

// Runs every task on a new thread.
public final class ThreadPerTaskExecutor implements Executor {
    @Override
    public void execute(Runnable r) {
        new Thread(r).start();
    }
}
