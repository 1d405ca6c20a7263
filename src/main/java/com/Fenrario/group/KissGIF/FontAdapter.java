/*
 * Lists font names as text cells and reports the tapped position to the host context, which must
 * implement FontListener because the constructor casts it. The position is all the host receives,
 * so the host must look it up in a list ordered exactly like the fonts passed in here.
 */
package com.Fenrario.group.KissGIF;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The font names; a tap reports the font's position to the screen that made the adapter.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface FontListener {
        void onFontSelected(int position);
    }

    public FontListener listener;
    public ArrayList<FontItem> fonts;

    public FontAdapter(Context context, ArrayList<FontItem> fonts) {
        // A context without FontListener fails here with ClassCastException.
        this.listener = (FontListener) context;
        this.fonts = fonts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item_font layout's root must be a TextView, since onBindViewHolder casts itemView to
        // one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_font, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(fonts.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so it follows moved items, but it is -1 (NO_POSITION) if the
                // cell is tapped while being removed.
                listener.onFontSelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list, so fonts added later show only after the adapter is
        // notified.
        return fonts.size();
    }
}
