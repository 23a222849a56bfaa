/*
 * Flattens a list of sections into one run of adapter positions, using two parallel arrays that
 * map each position to its section and to its place there. The arrays are built on the first
 * getItemCount and rebuilt when notifyDataSetChanged reaches the observer registered in the
 * constructor. The finer-grained notify calls don't rebuild them. getItemViewType reads the arrays
 * to pick a view type, and onBindViewHolder reads them again to route each holder to the matching
 * bind method.
 */
package com.syderix.workproject.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list in sections: each section is a header, its items and, where hasFooterInSection says so,
 * a footer. Subclasses give the counts and the holders; positions are worked out here.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * indexInSection stores these negatives beside item indices, which are 0 or more, so the two
     * can't be confused.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /**
     * For a position: its section, and its index among the section's items, or TYPE_SECTION_HEADER
     * or TYPE_SECTION_FOOTER.
     */
    private int[] sectionForPosition;
    /**
     * Parallel to sectionForPosition; both hold one entry per adapter position.
     */
    private int[] indexInSection;

    public SectionedRecyclerViewAdapter() {
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged, fired by notifyDataSetChanged, rebuilds the mapping.
                setupIndices();
            }
        });
    }

    private void setupIndices() {
        int count = 0;
        // The first pass only counts, so the arrays can be sized. Sections with 2 and 0 items and
        // a footer only in the first give 1+2+1 + 1+0+0 = 5 positions.
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[count];
        indexInSection = new int[count];
        // For that example, sectionForPosition becomes [0,0,0,0,1] and indexInSection becomes
        // [HEADER,0,1,FOOTER,HEADER]. The counts and hasFooterInSection must give the same answers
        // as in the first pass.
        int position = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int items = getItemCountForSection(s);
            sectionForPosition[position] = s;
            indexInSection[position++] = TYPE_SECTION_HEADER;
            for (int i = 0; i < items; i++) {
                sectionForPosition[position] = s;
                indexInSection[position++] = i;
            }
            if (hasFooterInSection(s)) {
                sectionForPosition[position] = s;
                indexInSection[position++] = TYPE_SECTION_FOOTER;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Built on first use rather than in the constructor, where a subclass's own fields are not
        // yet assigned.
        if (sectionForPosition == null) {
            setupIndices();
        }
        return sectionForPosition.length;
    }

    public boolean isSectionHeaderPosition(int position) {
        // Called only to build the arrays if they are missing; its result is not used. position
        // must lie in 0..getItemCount()-1.
        getItemCount();
        return indexInSection[position] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        getItemCount();
        return indexInSection[position] == TYPE_SECTION_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? TYPE_SECTION_HEADER
                : isSectionFooterPosition(position) ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the arrays directly, relying on getItemViewType having already built them for this
        // position.
        int section = sectionForPosition[position];
        int index = indexInSection[position];
        if (index == TYPE_SECTION_HEADER) {
            // These casts are unchecked: a create method that returns another holder class fails
            // here with ClassCastException.
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (index == TYPE_SECTION_FOOTER) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, index);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    /**
     * position is the index within the section, not the adapter position.
     */
    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
