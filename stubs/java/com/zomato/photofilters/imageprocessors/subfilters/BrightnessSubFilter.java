// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Adds a delta to red, green and blue. */
public class BrightnessSubFilter implements SubFilter {
    private final int delta;

    public BrightnessSubFilter(int delta) {
        this.delta = delta;
    }

    @Override
    public void process(int[] argb) {
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            r += delta;
            g += delta;
            b += delta;
            argb[i] = (p & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
