/*
 * Draws each category as a square icon, with a shaded background marking the selected one.
 * Selection lives in each ImageModel, so a repaint needs the models changed and the adapter
 * notified. Both tap listeners receive the adapter's own list, not a copy.
 */
package com.alritec.quartersuser.widgets.chatview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alritec.quartersuser.R;
import com.alritec.quartersuser.data.procotol.chat.ImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of emoji categories under the emoji panel: each shows its icon, the selected one on a
 * shaded background. Taps report the position and the list itself, which callers edit.
 */
public class EmojiHorizontalRecyclerviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<ImageModel> datas);

        void onItemLongClick(View view, int position, List<ImageModel> datas);
    }

    private final Context context;
    /**
     * The list starts empty, so getItemCount works before setData. setData keeps the caller's list
     * by reference.
     */
    private List<ImageModel> datas = new ArrayList<>();
    private OnClickItemListener listener;

    public EmojiHorizontalRecyclerviewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ImageModel> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(context);
        // Cells are 48dp squares with a fifth of the size as padding on each side. At density 3
        // that is 144px, with 28px padding leaving an 88px icon.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setPadding(size / 5, size / 5, size / 5, size / 5);
        // An anonymous ViewHolder is enough because the item view itself is the only view that
        // gets bound.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageModel model = datas.get(position);
        ImageView view = (ImageView) holder.itemView;
        view.setImageDrawable(model.getIcon());
        view.setBackgroundColor(model.getSelected() ? ContextCompat.getColor(context, R.color.wg_panel_selected) : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind time, so the listener
            // gets the row's current place after the list shifts. It can be NO_POSITION (-1) while
            // a layout is pending.
            if (listener != null) listener.onItemClick(v, holder.getAdapterPosition(), datas);
        });
        view.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(v, holder.getAdapterPosition(), datas);
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
