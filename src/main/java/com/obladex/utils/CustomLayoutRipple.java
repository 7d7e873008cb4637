/*
 * Sets a LayoutRipple's colour from text.
 */
package com.obladex.utils;

import android.graphics.Color;

import com.gc.materialdesign.views.LayoutRipple;

public class CustomLayoutRipple {

    /**
     * Sets the item's ripple colour from "#AARRGGBB" text.
     */
    public static void setOriginRiple(LayoutRipple layoutRipple, String color) {
        // Color.parseColor throws IllegalArgumentException for text it cannot parse.
        layoutRipple.setRippleColor(Color.parseColor(color));
    }
}
