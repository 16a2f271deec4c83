// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** Changes saturation: 0 is grey, 1 unchanged, above 1 more saturated. */
public class SaturationSubFilter extends SubFilter {
    private final float level;

    public SaturationSubFilter(float level) {
        this.level = level;
    }

    @Override
    protected void apply(float[] rgb) {
        float gray = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int c = 0; c < 3; c++) {
            rgb[c] = gray + (rgb[c] - gray) * level;
        }
    }
}
