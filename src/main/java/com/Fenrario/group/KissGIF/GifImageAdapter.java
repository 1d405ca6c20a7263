package com.Fenrario.group.KissGIF;

import android.content.Context;

/**
 * The photo grid's adapter: one picture per cell, as in GifAdapter.
 */
public class GifImageAdapter extends GifAdapter {
    public GifImageAdapter(Context context, int[] images) {
        super(context, images);
    }
}
