/*
 * Exposes one shared SharedDefaults2 instance, created when the interface initializes.
 */
package app.device;

public interface SharedDefaults{

    SharedDefaults2 DEFAULTS = new SharedDefaults2();

}
