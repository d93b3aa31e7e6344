/*
 * ViewHolder that keeps a link to its adapter, so clicks on child views reach the adapter's
 * listener with a data position.
 */
package com.lannedor.uilib.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by BaseQuickAdapter for item rows; it stays null for the header, whose child clicks are
     * then dropped.
     */
    BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * A click on that child goes to the adapter's item child click listener, with the data
     * position.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        View child = itemView.findViewById(viewId);
        // An id that is not found in this row is skipped without error.
        if (child != null) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener and the position are read at click time, so a listener set
                    // after binding still works.
                    if (adapter != null && adapter.onItemChildClickListener != null) {
                        adapter.onItemChildClickListener.onItemChildClick(adapter, v,
                                getAdapterPosition() - adapter.getHeaderLayoutCount());
                    }
                }
            });
        }
        // Returns this so calls can be chained inside convert.
        return this;
    }
}
