// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Adds a delta to red, green and blue. */
public class BrightnessSubFilter extends SubFilter {
    private final int delta;

    public BrightnessSubFilter(int delta) {
        this.delta = delta;
    }

    @Override
    protected void apply(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] += delta;
        }
    }
}
