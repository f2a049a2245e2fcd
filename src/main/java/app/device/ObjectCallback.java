/*
 * Declares a single callback that receives an object through release.
 */
package app.device;

public interface ObjectCallback{

    void release(Object x);

}
