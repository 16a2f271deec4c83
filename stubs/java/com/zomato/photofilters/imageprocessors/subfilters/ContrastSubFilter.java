// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Scales each channel's distance from mid-grey (128) by a factor. */
public class ContrastSubFilter extends SubFilter {
    private final float factor;

    public ContrastSubFilter(float factor) {
        this.factor = factor;
    }

    @Override
    protected void apply(float[] rgb) {
        for (int c = 0; c < 3; c++) {
            rgb[c] = (rgb[c] - 128) * factor + 128;
        }
    }
}
