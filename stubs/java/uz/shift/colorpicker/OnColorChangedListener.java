// Stand-in for the line colour picker library (uz.shift.colorpicker), written for this project.
package uz.shift.colorpicker;

/** Told when the user picks another colour in a LineColorPicker. */
public interface OnColorChangedListener {
    void onColorChanged(int color);
}
