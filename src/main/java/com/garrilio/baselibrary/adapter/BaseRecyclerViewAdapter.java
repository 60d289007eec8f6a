/*
 * Generic RecyclerView adapter base that keeps its rows in a public datalist and attaches click
 * and long-click handlers in onBindViewHolder. Subclasses create the view holders and must call
 * this onBindViewHolder to keep the handlers. Up to three listeners receive the clicked row and
 * its position.
 */
package com.garrilio.baselibrary.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of the app's lists: holds the rows in datalist and wires the row's click and
 * long-click listeners in onBindViewHolder, which every subclass calls first.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    public List<T> datalist = new ArrayList<>();
    private OnItemClickLitener<T> onItemClickLitener;
    private OnitemViewClickListener<T> onitemViewClickListener;
    private OnitemLongClickListener<T> onitemLongClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public Context getMContext() {
        return mContext;
    }

    public List<T> getDatalist() {
        return datalist;
    }

    /**
     * Keeps the caller's list itself and redraws everything; later changes to that list appear
     * only after another notify call.
     */
    public void setData(List<T> data) {
        datalist = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows datalist, which setData can replace.
        return datalist.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // The listeners are set on every bind, replacing those from the row's previous binding.
        holder.itemView.setOnClickListener(v -> {
            // The live position is read at click time because rows may have moved since binding;
            // when it is unknown, the bound position is used.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) pos = position;
            if (onItemClickLitener != null) onItemClickLitener.onItemClick(datalist.get(pos), pos);
            // Both click listeners may be set; the one without the view runs first.
            if (onitemViewClickListener != null) onitemViewClickListener.onItemClick(v, datalist.get(pos), pos);
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) pos = position;
            // Returning false when no long-click listener is set leaves the long press unconsumed.
            if (onitemLongClickListener == null) return false;
            onitemLongClickListener.onItemLongClick(datalist.get(pos), pos);
            return true;
        });
    }

    public void setOnItemClickListener(OnItemClickLitener<T> listener) {
        onItemClickLitener = listener;
    }

    public void setOnItemViewClickListener(OnitemViewClickListener<T> listener) {
        onitemViewClickListener = listener;
    }

    public void setOnitemLongClickListener(OnitemLongClickListener<T> listener) {
        onitemLongClickListener = listener;
    }

    public interface OnItemClickLitener<T> {
        void onItemClick(T item, int position);
    }

    public interface OnitemViewClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public interface OnitemLongClickListener<T> {
        void onItemLongClick(T item, int position);
    }
}
