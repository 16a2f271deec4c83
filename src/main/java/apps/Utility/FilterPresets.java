package apps.Utility;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubFilter;

/** The sixteen photo effects offered by the editor; each call returns a new Filter. */
public class FilterPresets {

    /** Original photo, unchanged. */
    public static Filter firstEffect() {
        // No sub-filters, so the pixels stay as they are. EditActivityTest expects tile 0 of the
        // effect list to show the picked photo itself.
        return new Filter();
    }

    /** Warm: orange tint, a little brighter. */
    public static Filter secondEffect() {
        // Contrast and saturation scale around 1: values below 1 soften, values above 1
        // strengthen. Brightness is an offset: negative darkens, positive lifts.
        return new Filter().addSubFilter(new ColorOverlaySubFilter(0xFFFF9900, 0.15f)).addSubFilter(new BrightnessSubFilter(10));
    }

    /** Cool: blue tint. */
    public static Filter thirdEffect() {
        return new Filter().addSubFilter(new ColorOverlaySubFilter(0xFF3399FF, 0.15f));
    }

    /** Black and white. */
    public static Filter fourthEffect() {
        // Saturation 0 gives grey pixels with equal red, green and blue. EditActivityTest checks
        // this on tile 3, so this preset must stay fourth.
        return new Filter().addSubFilter(new SaturationSubFilter(0f));
    }

    /** High contrast. */
    public static Filter fifthEffect() {
        return new Filter().addSubFilter(new ContrastSubFilter(1.5f));
    }

    /** Faded: low contrast, lifted, slightly desaturated. */
    public static Filter sixthEffect() {
        return new Filter().addSubFilter(new ContrastSubFilter(0.7f)).addSubFilter(new BrightnessSubFilter(20)).addSubFilter(new SaturationSubFilter(0.8f));
    }

    /** Sepia: grey with a brown overlay. */
    public static Filter seventhEffect() {
        // Greying runs before the brown overlay, so the tint survives. In the other order the
        // overlay would be greyed away.
        return new Filter().addSubFilter(new SaturationSubFilter(0f)).addSubFilter(new ColorOverlaySubFilter(0xFF704214, 0.35f));
    }

    /** Vivid: strong colours, a little more contrast. */
    public static Filter eighthEffect() {
        return new Filter().addSubFilter(new SaturationSubFilter(1.6f)).addSubFilter(new ContrastSubFilter(1.1f));
    }

    /** Bright. */
    public static Filter ninthEffect() {
        return new Filter().addSubFilter(new BrightnessSubFilter(40));
    }

    /** Moody: darker with more contrast. */
    public static Filter tenthEffect() {
        return new Filter().addSubFilter(new BrightnessSubFilter(-40)).addSubFilter(new ContrastSubFilter(1.2f));
    }

    /** Rose: pink tint. */
    public static Filter eleventhEffect() {
        return new Filter().addSubFilter(new ColorOverlaySubFilter(0xFFFF6699, 0.2f));
    }

    /** Forest: green tint. */
    public static Filter twelfthEffect() {
        return new Filter().addSubFilter(new ColorOverlaySubFilter(0xFF33AA55, 0.15f));
    }

    /** Noir: black and white with high contrast. */
    public static Filter thirteenthEffect() {
        // On an already grey image the contrast step keeps it grey, so these two steps may run in
        // either order.
        return new Filter().addSubFilter(new SaturationSubFilter(0f)).addSubFilter(new ContrastSubFilter(1.6f));
    }

    /** Muted: half saturation. */
    public static Filter fourteenthEffect() {
        return new Filter().addSubFilter(new SaturationSubFilter(0.5f));
    }

    /** Vintage: yellow overlay, softer contrast, less colour. */
    public static Filter fifteenthEffect() {
        return new Filter().addSubFilter(new ColorOverlaySubFilter(0xFFFFCC66, 0.25f)).addSubFilter(new ContrastSubFilter(0.85f)).addSubFilter(new SaturationSubFilter(0.7f));
    }

    /** Dusk: purple tint, a little darker. */
    public static Filter sixteenthEffect() {
        return new Filter().addSubFilter(new ColorOverlaySubFilter(0xFF8844CC, 0.2f)).addSubFilter(new BrightnessSubFilter(-10));
    }
}
