/*
 * Builds a rounded background drawable with a coloured outline and a transparent fill. Both
 * builder methods set a 45-pixel corner radius, a 5-pixel stroke in the given colour and a fill
 * colour of 0, then return the same instance so they can be passed straight to setBackground.
 */
package com.yn.player;

import android.graphics.drawable.GradientDrawable;

public final class RoundedStrokeDrawable extends GradientDrawable {
    /**
     * Every value, 0 or not, takes the same branch in both methods.
     */
    public final int colorIndex;

    public RoundedStrokeDrawable(int colorIndex) {
        this.colorIndex = colorIndex;
    }

    public RoundedStrokeDrawable withStrokeColor(int color) {
        switch (colorIndex) {
            case 0:
            default:
                setCornerRadius(45.0f);
                setStroke(5, color);
                setColor(0);
                break;
        }
        return this;
    }

    public RoundedStrokeDrawable withStrokeAndFill(int color) {
        switch (colorIndex) {
            case 0:
            default:
                setCornerRadius(45.0f);
                setStroke(5, color);
                setColor(0);
                break;
        }
        return this;
    }
}
