/*
 * Stand-in for the sticker type of the sticker view library (not served): something a
 * StickerView draws and moves. Its place is kept as the offset of its centre from the view's.
 */
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;

public abstract class Sticker {
    public float offsetX;
    public float offsetY;

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker with its top left corner at the canvas origin. */
    public abstract void draw(Canvas canvas);
}
