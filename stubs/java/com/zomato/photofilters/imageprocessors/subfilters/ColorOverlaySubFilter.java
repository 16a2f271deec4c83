// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Blends red, green and blue towards a colour by an amount from 0 to 1. */
public class ColorOverlaySubFilter implements SubFilter {
    private final int color;
    private final float amount;

    public ColorOverlaySubFilter(int color, float amount) {
        this.color = color;
        this.amount = amount;
    }

    @Override
    public void process(int[] argb) {
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            r = clamp(r + (((color >> 16) & 0xFF) - r) * amount);
            g = clamp(g + (((color >> 8) & 0xFF) - g) * amount);
            b = clamp(b + ((color & 0xFF) - b) * amount);
            argb[i] = (p & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
        }
    }

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
