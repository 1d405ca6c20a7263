/*
 * Binds sticker categories to icon cells and reports each tap by adapter position to the hosting
 * context. That context must implement CategoryListener, because the constructor casts it. The
 * adapter does not move the highlight itself: the host calls setSelectedPosition, which rebinds
 * all cells so the old highlight is cleared and the new one drawn.
 */
package com.Fenrario.group.KissGIF;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The sticker category bar; the selected category is highlighted and a tap reports its position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface CategoryListener {
        void onCategorySelected(int position);
    }

    public CategoryListener listener;
    public ArrayList<StickerCategory> categories;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public CategoryAdapter(Context context, ArrayList<StickerCategory> categories) {
        // A context that does not implement CategoryListener fails here with ClassCastException.
        this.listener = (CategoryListener) context;
        this.categories = categories;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every cell is rebound, because both the old and the new selection change background.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(categories.get(position).icon);
        // Resource 0 clears the background, so a recycled cell that was highlighted before does
        // not keep it.
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.color.selected : 0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it stays right
                // after items move. It is NO_POSITION (-1) while the item is being removed.
                listener.onCategorySelected(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
