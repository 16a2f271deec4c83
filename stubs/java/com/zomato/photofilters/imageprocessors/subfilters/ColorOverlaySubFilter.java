// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Blends red, green and blue towards a colour by an amount from 0 to 1. */
public class ColorOverlaySubFilter extends SubFilter {
    private final float[] overlay;
    private final float amount;

    /**
     * The library takes a depth and red, green, blue.
     */
    public ColorOverlaySubFilter(int color, float amount) {
        this.overlay = new float[]{(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
        this.amount = amount;
    }

    @Override
    protected void apply(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += (overlay[c] - rgb[c]) * amount;
        }
    }
}
