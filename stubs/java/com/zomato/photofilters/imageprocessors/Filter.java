// Stand-in for the photo filters library (com.zomato.photofilters), written for this project.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.subfilters.SubFilter;

import java.util.ArrayList;
import java.util.List;

/** A chain of subfilters applied in order to a copy of a bitmap. */
public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public Filter() {
    }

    public Filter addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
        return this;
    }

    /** Returns a filtered mutable ARGB_8888 copy; the input is left unchanged. */
    public Bitmap processFilter(Bitmap input) {
        Bitmap output = input.copy(Bitmap.Config.ARGB_8888, true);
        if (subFilters.isEmpty()) {
            return output;
        }
        int w = output.getWidth(), h = output.getHeight();
        int[] pixels = new int[w * h];
        output.getPixels(pixels, 0, w, 0, 0, w, h);
        for (SubFilter subFilter : subFilters) {
            subFilter.process(pixels);
        }
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }
}
