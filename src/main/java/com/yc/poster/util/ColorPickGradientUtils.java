package com.yc.poster.util;

import android.graphics.Color;

/**
 * The colour slider's gradient, and the colour at any point of it.
 */
public class ColorPickGradientUtils {
    public static final int[] PICKCOLORBAR_COLORS = {0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF,
            0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF, 0xFF000000};
    /**
     * Eight stops 1/7 apart, one for each colour. This array and the colour array must stay the
     * same length.
     */
    public static final float[] PICKCOLORBAR_POSITIONS = {0f, 1 / 7f, 2 / 7f, 3 / 7f, 4 / 7f, 5 / 7f, 6 / 7f, 1f};

    /**
     * The colour at fraction (0..1) of the gradient, interpolated between its two neighbours.
     */
    public int getColor(float fraction) {
        // Clamped, so values outside 0..1 give the first or last colour.
        fraction = Math.max(0f, Math.min(1f, fraction));
        // Starts at 1 so that i - 1 is always a valid stop. For 0.5 the loop stops at i = 4 (4/7),
        // so cyan and blue are mixed with f = (0.5 - 3/7) / (1/7) = 0.5.
        int i = 1;
        while (i < PICKCOLORBAR_POSITIONS.length - 1 && fraction > PICKCOLORBAR_POSITIONS[i]) i++;
        float start = PICKCOLORBAR_POSITIONS[i - 1];
        float f = (fraction - start) / (PICKCOLORBAR_POSITIONS[i] - start);
        int from = PICKCOLORBAR_COLORS[i - 1], to = PICKCOLORBAR_COLORS[i];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), f), mix(Color.red(from), Color.red(to), f),
                mix(Color.green(from), Color.green(to), f), mix(Color.blue(from), Color.blue(to), f));
    }

    private static int mix(int from, int to, float f) {
        // Rounds to nearest. Green 255 mixed halfway to 0 gives 127.5, which becomes 128 (0x80).
        return Math.round(from + (to - from) * f);
    }
}
