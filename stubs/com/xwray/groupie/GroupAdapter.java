// Stand-in for groupie's adapter (not served here): a RecyclerView adapter over a list of items
// that inflates each item's layout and binds it.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xwray.groupie.viewbinding.BindableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupieViewHolder> {
    private final List<BindableItem<?>> items = new ArrayList<>();

    public void update(Collection<? extends BindableItem<?>> newItems) {
        items.clear();
        items.addAll(newItems);
        // Replaces the whole list and redraws every row, where groupie's update compares old and
        // new items with DiffUtil and notifies only the changed positions.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public GroupieViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        return new GroupieViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(GroupieViewHolder holder, int position) {
        items.get(position).bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }
}
