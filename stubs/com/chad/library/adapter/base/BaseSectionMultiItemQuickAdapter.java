// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper:2.9.50), which the
// registry does not serve: only the members this app calls.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

/**
 * A section adapter whose item rows take their layout from the item's type ({@link #addItemType}); header
 * entries use the header layout and {@link #convertHead}, and take a whole row in a grid.
 */
public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity<?>, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {
    private final int sectionHeadResId;
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseSectionMultiItemQuickAdapter(@LayoutRes int sectionHeadResId, @Nullable List<T> data) {
        super(data);
        this.sectionHeadResId = sectionHeadResId;
    }

    protected void addItemType(int type, @LayoutRes int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** Fills one header row. */
    protected abstract void convertHead(K helper, T item);

    @Override
    int viewTypeOf(int position) {
        T item = mData.get(position);
        return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }

    @Override
    int layoutOf(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? sectionHeadResId : BaseMultiItemQuickAdapter.layoutFor(layouts, viewType);
    }

    @Override
    void bind(K holder, T item) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) convertHead(holder, item);
        else convert(holder, item);
    }

    @Override
    boolean isFullSpan(int viewType) {
        return viewType == SECTION_HEADER_VIEW || super.isFullSpan(viewType);
    }
}
