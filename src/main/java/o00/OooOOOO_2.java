/*
 * Implements a task loop whose pending work lives in the single field _queue. That field holds
 * null when empty, one bare Runnable, an o0O0ooO.OooO0o_2 queue, or the closed sentinel
 * o0000O00_2.OooOOOO. OooOoOO adds tasks, promoting a lone Runnable to a queue when a second
 * arrives, and wakes the loop thread. OooOoo takes and runs one task per call and otherwise
 * reports how long the loop may wait. OooOoo0 says whether anything is pending. Every change to
 * _queue is a compare-and-set through OooO0oO, so producers on any thread can race with the loop
 * thread.
 */
package o00;

import OooO.o0000Ooo_2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

import o0000oo.o0000O00_2;

import o000o0oo.o00Ooo_2;

public abstract class OooOOOO_2 extends OooOo00_2 implements OooOO0O_2 {
    /**
     * Every write to _queue except the reset in OooOooO goes through compareAndSet on this
     * updater.
     */
    public static final AtomicReferenceFieldUpdater OooO0oO = AtomicReferenceFieldUpdater.newUpdater(OooOOOO_2.class, Object.class, "_queue");
    private volatile Object _queue = null;
    private volatile Object _delayed = null;
    /**
     * Once nonzero, OooOoOO stops queueing and hands new tasks to OooO_2.OooO0oo.
     */
    private volatile int _isCompleted = 0;

    static {
        AtomicReferenceFieldUpdater.newUpdater(OooOOOO_2.class, Object.class, "_delayed");
    }

    /**
     * The context is ignored; only the Runnable is queued.
     */
    @Override
    public final void OooOo(o00Ooo_2 context, Runnable block) {
        OooOoOO(block);
    }

    // Adds the task to the lock-free queue and wakes the loop thread; once closed, the task goes to OooO_2.OooO0oo.
    public void OooOoOO(Runnable runnable) {
        boolean success;
        while (true) {
            Object queue = _queue;
            int isCompleted = _isCompleted;
            success = false;
            // Leaves the loop with success false, which routes the task to the fallback at the
            // end.
            if (isCompleted != 0) break;
            if (queue == null) {
                AtomicReferenceFieldUpdater updater = OooO0oO;
                do {
                    // Stores the task as a bare Runnable; if another thread fills the field first,
                    // the outer loop re-reads the new state.
                    if (updater.compareAndSet(this, null, runnable)) {
                        success = true;
                        break;
                    }
                } while (updater.get(this) == null);
                if (!success) continue;
            } else if (queue instanceof o0O0ooO.OooO0o_2) {
                o0O0ooO.OooO0o_2 queueLocal = (o0O0ooO.OooO0o_2) queue;
                // Result 0 means added. Result 1 means this queue takes no more, so its successor
                // from OooO0o0() is swapped in and the add retried. Result 2 sends the task to the
                // fallback, and any other value retries.
                int addResult = queueLocal.OooO00o(runnable);
                if (addResult == 0) {
                    success = true;
                    break;
                }
                if (addResult == 1) {
                    AtomicReferenceFieldUpdater updater = OooO0oO;
                    o0O0ooO.OooO0o_2 newQueue = queueLocal.OooO0o0();
                    // Stops once the swap succeeds or another thread has already replaced the
                    // queue.
                    while (!updater.compareAndSet(this, queue, newQueue) && updater.get(this) == queue) {}
                    continue;
                } else {
                    if (addResult != 2) continue;
                    break;
                }
            } else {
                // The closed sentinel rejects the task, as a completed loop does.
                if (queue == o0000O00_2.OooOOOO) break;
                // A lone Runnable is promoted to a queue built with 8 and true. The old task is
                // added before the new one so their order is kept.
                o0O0ooO.OooO0o_2 newQueue = new o0O0ooO.OooO0o_2(8, true);
                newQueue.OooO00o((Runnable) queue);
                newQueue.OooO00o(runnable);
                AtomicReferenceFieldUpdater updater = OooO0oO;
                do {
                    if (updater.compareAndSet(this, queue, newQueue)) {
                        success = true;
                        break;
                    }
                } while (updater.get(this) == queue);
                if (!success) continue;
            }
            success = true;
            break;
        }
        if (success) {
            // The loop thread is unparked only when the caller is a different thread.
            Thread thread = OooOoO();
            if (Thread.currentThread() != thread) {
                LockSupport.unpark(thread);
                return;
            }
            return;
        }
        // Reached only when the loop is completed or the queue is closed.
        OooO_2.OooO0oo.OooOoOO(runnable);
    }

    // Runs the next queued task; returns 0 after running one, otherwise how long the loop may wait.
    public final long OooOoo() {
        o0000Ooo_2.OooOOO(_delayed);
        Runnable task = null;
        while (true) {
            Object queue = _queue;
            if (queue == null) {
                break;
            } else if (queue instanceof o0O0ooO.OooO0o_2) {
                o0O0ooO.OooO0o_2 queueLocal = (o0O0ooO.OooO0o_2) queue;
                Object result = queueLocal.OooO0o();
                // The marker OooO0oO means this queue gives no more items, so its successor
                // replaces it and the poll repeats.
                if (result == o0O0ooO.OooO0o_2.OooO0oO) {
                    AtomicReferenceFieldUpdater updater = OooO0oO;
                    o0O0ooO.OooO0o_2 newQueue = queueLocal.OooO0o0();
                    while (!updater.compareAndSet(this, queue, newQueue) && updater.get(this) == queue) {}
                } else {
                    task = (Runnable) result;
                    break;
                }
            } else if (queue == o0000O00_2.OooOOOO) {
                break;
            } else {
                AtomicReferenceFieldUpdater updater = OooO0oO;
                boolean success;
                while (true) {
                    // Claims a bare Runnable by setting the field to null; if another thread
                    // changes it first, the outer loop retries.
                    if (updater.compareAndSet(this, queue, null)) {
                        success = true;
                        break;
                    }
                    if (updater.get(this) != queue) {
                        success = false;
                        break;
                    }
                }
                if (!success) continue;
                task = (Runnable) queue;
                break;
            }
        }
        if (task != null) {
            // The task runs after the field has been updated, so it may queue more work without
            // conflict.
            task.run();
            return 0L;
        }
        // Wait time: a bare Runnable or a non-empty queue gives 0; null, the closed sentinel or an
        // empty queue gives Long.MAX_VALUE.
        Object queue = _queue;
        if (queue != null) {
            if (!(queue instanceof o0O0ooO.OooO0o_2)) {
                boolean isClosed = true;
                if (queue != o0000O00_2.OooOOOO) {
                    isClosed = false;
                }
                return isClosed ? Long.MAX_VALUE : 0L;
            }
            if (!((o0O0ooO.OooO0o_2) queue).OooO0Oo()) {
                return 0L;
            }
        }
        o0000Ooo_2.OooOOO(_delayed);
        return Long.MAX_VALUE;
    }

    /**
     * True when nothing is pending: null, the closed sentinel, or a queue whose OooO0Oo() is true.
     * A bare Runnable or a non-empty queue gives false.
     */
    public final boolean OooOoo0() {
        boolean result = true;
        o0000Ooo_2.OooOOO(_delayed);
        Object queue = _queue;
        if (queue != null) {
            if (queue instanceof o0O0ooO.OooO0o_2) {
                result = ((o0O0ooO.OooO0o_2) queue).OooO0Oo();
            } else if (queue != o0000O00_2.OooOOOO) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Plain writes with no compare-and-set; any tasks still queued are no longer reachable through
     * this object.
     */
    public final void OooOooO() {
        _queue = null;
        _delayed = null;
    }
}
