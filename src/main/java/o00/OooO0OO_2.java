/*
 * Declares a context element that receives an exception together with its context.
 */
package o00;

import java.lang.reflect.InvocationTargetException;

import o000o0oo.o00O0O_2;
import o000o0oo.o00Ooo_2;

public interface OooO0OO_2 extends o00O0O_2 {
    void handleException(o00Ooo_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException;
}
