// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper:2.9.50), which the
// registry does not serve: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An item that tells a multi-item adapter which of its layouts to use. */
public interface MultiItemEntity {
    int getItemType();
}
