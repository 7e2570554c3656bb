/*
 * Keeps a list of StackViewType items as the adapter's data and answers the StackHeaderAdapter
 * queries from that list: the item count, whether a position stacks, and the first position that
 * stacks.
 */
package com.evtetec.pelretia.fastpassui.decoration.stacklists;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;

import java.util.List;

public abstract class BaseStackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StackHeaderAdapter{

    protected final List<StackViewType> items = Lists.newArrayList();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public boolean isViewToStack(int position) {
        return items.get(position).isStackViewHolder();
    }

    @Override
    public int getFirstStackedPosition() {
        // Scans in order and returns the lowest index whose item stacks, or -1 when no item
        // stacks, which includes an empty list.
        for (int i = 0; i < items.size(); i++) {
            if(items.get(i).isStackViewHolder()){
                return i;
            }
        }
        return -1;
    }

}
