/*
 * Pairs a row's view with an adapter; setVisible shows or hides a child of that row, found by its
 * id.
 */
package com.nj.baijiayun.refresh.recycleview;

import android.view.View;
import android.widget.Adapter;

/**
 * A list item's view together with the adapter whose items the list shows.
 */
public class RecyclerViewWrapper {
    private final View itemView;
    private final Adapter adapter;

    public RecyclerViewWrapper(View itemView, Adapter adapter) {
        this.itemView = itemView;
        this.adapter = adapter;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden child takes no space; viewId must exist
        // under itemView, or findViewById returns null and this call throws.
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
