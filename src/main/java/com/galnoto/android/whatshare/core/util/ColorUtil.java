/*
 * Makes a light variant of a parsable color string. It keeps the hue and saturation and forces the
 * HSL lightness to 0.8.
 */
package com.galnoto.android.whatshare.core.util;

import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

public class ColorUtil {

    public static int getLightColor(String colorString) {
        float[] hsl = new float[3];
        int color = Color.parseColor(colorString);
        ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), hsl);
        hsl[2] = 0.8f;
        return ColorUtils.HSLToColor(hsl);
    }
}
