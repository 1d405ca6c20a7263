/*
 * Fills each cell with one palette colour. On a tap it hands that ARGB value itself to the host's
 * ColorListener, not a position, so the host never indexes the palette. The host context must
 * implement ColorListener, since the constructor casts it.
 */
package com.Fenrario.group.KissGIF;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cell per colour of the palette; a tap reports the colour value itself.
 */
public class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ColorListener {
        void onColorSelected(int colorCode);
    }

    public ColorListener listener;
    public ColorPalette palette;

    public ColorAdapter(Context context, ColorPalette palette) {
        // A context without ColorListener fails here with ClassCastException.
        this.listener = (ColorListener) context;
        this.palette = palette;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as a final local so the click sends the colour this cell was bound to; for
        // example, cell 3 sends 0xFFE53935.
        final int color = palette.colors[position];
        holder.itemView.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onColorSelected(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One cell per array entry, 12 with ColorPalette as shown.
        return palette.colors.length;
    }
}
