// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Scales red, green and blue away from (factor > 1) or towards (factor < 1) mid grey. */
public class ContrastSubFilter implements SubFilter {
    private final float factor;

    public ContrastSubFilter(float factor) {
        this.factor = factor;
    }

    @Override
    public void process(int[] argb) {
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            r = clamp((r - 128) * factor + 128);
            g = clamp((g - 128) * factor + 128);
            b = clamp((b - 128) * factor + 128);
            argb[i] = (p & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
