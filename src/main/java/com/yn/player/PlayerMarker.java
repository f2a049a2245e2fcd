/*
 * Declares an empty interface that adds no methods or constants.
 */
package com.yn.player;

public interface PlayerMarker {
}
