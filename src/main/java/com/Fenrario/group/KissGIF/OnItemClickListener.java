package com.Fenrario.group.KissGIF;

import android.view.View;

/**
 * Receives the taps and long presses that the grids' touch listeners find on an item.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
