/*
 * GradientDrawable subclass with no added behavior; callers set the corners, fill and stroke.
 */
package com.yn.player;

import android.graphics.drawable.GradientDrawable;

public final class RoundedDrawable extends GradientDrawable {
}
