/*
 * Reports an exception to a list of handlers collected once at class load, then to the current
 * thread's uncaught-exception handler. The list comes from the iterator returned by
 * o0000Ooo_2.OooOO0(). It is wrapped as a sequence and turned into the static list OooO00o by
 * o000000O_2.o000O00. OooO00o walks that list in order and always finishes with the thread
 * handler, even when every registered handler succeeds.
 */
package o00;

import OooO.o0000Ooo_2;

import Oooo0.o000OOo0_2;

import java.util.Iterator;
import java.util.List;

import o000o0o0.o000O000_2;

import o000o0oo.oo000o_2;

import o000oooO.o000000O_2;
import o000oooO.o000OOo_2;
import o000oooO.oo0o0Oo_2;

public abstract class OooO0o_2 {
    public static final List OooO00o;

    static {
        Iterator iterator = o0000Ooo_2.OooOO0();
        o000O000_2.OooOo00("<this>", iterator);
        o000OOo0_2 sourceSeq = new o000OOo0_2(3, iterator);
        o000OOo_2 seq = sourceSeq;
        // Wraps the sequence in oo0o0Oo_2 only when it is not one already.
        if (!(seq instanceof oo0o0Oo_2)) {
            seq = new oo0o0Oo_2(sourceSeq);
        }
        OooO00o = o000000O_2.o000O00(seq);
    }

    // Passes the exception to every registered handler, then to the thread's uncaught-exception handler.
    public static final void OooO00o(Throwable exception) {
        oo000o_2 emptyContext = oo000o_2.OooO0o;
        Iterator iterator = OooO00o.iterator();
        while (iterator.hasNext()) {
            OooO0OO_2 handler = (OooO0OO_2) iterator.next();
            // A handler that throws does not stop the loop; its failure goes to the thread handler
            // and the remaining handlers still run.
            try {
                handler.handleException(emptyContext, exception);
            } catch (Throwable handlerException) {
                Thread currentThread = Thread.currentThread();
                // For a live thread this falls back to its ThreadGroup when no handler was set, so
                // it is not null here.
                Thread.UncaughtExceptionHandler handler2 = currentThread.getUncaughtExceptionHandler();
                Throwable merged;
                // If the handler rethrew the same exception, it is reported as is rather than
                // wrapped.
                if (exception == handlerException) {
                    merged = exception;
                } else {
                    merged = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    // Links the original exception onto the wrapper through o000O000_2.OooO0o0, so
                    // both reach the thread handler.
                    o000O000_2.OooO0o0(merged, exception);
                }
                handler2.uncaughtException(currentThread, merged);
            }
        }
        Thread currentThread2 = Thread.currentThread();
        try {
            // Attaches a new OooOOO0_2 to the exception; any failure while doing so is ignored so
            // that reporting still happens.
            o000O000_2.OooO0o0(exception, new OooOOO0_2());
        } catch (Throwable ignored) {
        }
        Thread.UncaughtExceptionHandler handler3 = currentThread2.getUncaughtExceptionHandler();
        handler3.uncaughtException(currentThread2, exception);
    }
}
