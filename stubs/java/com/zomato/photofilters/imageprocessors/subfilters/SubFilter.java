// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors.subfilters;

/** One step of a Filter. */
public interface SubFilter {
    /** Changes the ARGB pixels in place, keeping alpha. */
    void process(int[] argb);
}
