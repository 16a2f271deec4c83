// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** One step of a Filter: a change of each pixel's red, green and blue. */
public abstract class SubFilter {

    /** Changes the ARGB pixels in place, keeping alpha. */
    public void process(int[] argb) {
        float[] rgb = new float[3];
        for (int i = 0; i < argb.length; i++) {
            int p = argb[i];
            rgb[0] = (p >> 16) & 0xFF;
            rgb[1] = (p >> 8) & 0xFF;
            rgb[2] = p & 0xFF;
            apply(rgb);
            argb[i] = (p & 0xFF000000) | (clamp(rgb[0]) << 16) | (clamp(rgb[1]) << 8) | clamp(rgb[2]);
        }
    }

    /** Changes one pixel's red, green and blue (0 to 255; the result is clamped to that). */
    protected abstract void apply(float[] rgb);

    private static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }
}
