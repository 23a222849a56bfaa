/*
 * Grid span sizes for a sectioned adapter: each position's kind is asked of the adapter, and rows
 * that are headers or footers get the full span count.
 */
package com.syderix.workproject.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Headers and footers take the whole row of the grid, items one cell.
 */
public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final SectionedRecyclerViewAdapter<?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.isSectionHeaderPosition(position) || adapter.isSectionFooterPosition(position)) {
            // Read on every call, so a changed span count applies at the next layout.
            return layoutManager.getSpanCount();
        }
        return 1;
    }
}
