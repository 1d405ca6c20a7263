package com.Fenrario.group.KissGIF;

/**
 * The text colours offered in the colour grid. None is 0, which the editors read as "no colour".
 */
public class ColorPalette {
    public int[] colors = {
            0xFF000000, 0xFFFFFFFF, 0xFF9E9E9E, 0xFFE53935, 0xFFD81B60, 0xFF8E24AA,
            0xFF3949AB, 0xFF1E88E5, 0xFF00ACC1, 0xFF43A047, 0xFFFDD835, 0xFFFB8C00};
}
