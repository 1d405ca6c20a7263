/*
 * Shows one drawable resource per grid cell from the given id array. No click listener is set
 * here, so taps must be detected by a touch listener on the RecyclerView.
 */
package com.Fenrario.group.KissGIF;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One picture per cell. Taps are handled by the grid's touch listener, not here.
 */
public class GifAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int[] images;

    /**
     * The context is not kept. This overload exists for callers such as GifImageAdapter and simply
     * forwards the array.
     */
    public GifAdapter(Context context, int[] images) {
        this(images);
    }

    public GifAdapter(int[] images) {
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images[position]);
    }

    @Override
    public int getItemCount() {
        // The cell count is the array length, so an empty array gives an empty grid.
        return images.length;
    }
}
