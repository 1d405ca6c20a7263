/*
 * Shows the bitmaps of one sticker category and reports the tapped position to the host context,
 * which must implement StickerListener. The adapter holds the very list it was given. To change
 * category, the host has to change that list, or give a new one, and then notify the adapter.
 */
package com.Fenrario.group.KissGIF;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The pictures of one sticker category; a tap reports the picture's position.
 */
public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface StickerListener {
        void onStickerSelected(int position);
    }

    public StickerListener listener;
    public ArrayList<Bitmap> stickers;

    public StickerAdapter(Context context, ArrayList<Bitmap> stickers) {
        // A context without StickerListener fails here with ClassCastException.
        this.listener = (StickerListener) context;
        this.stickers = stickers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(stickers.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so it is -1 (NO_POSITION) if the cell is being removed when
                // tapped.
                listener.onStickerSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the held list, so a replaced category shows its size only after the
        // adapter is notified.
        return stickers.size();
    }
}
