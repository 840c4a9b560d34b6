// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper:2.9.50), which the
// registry does not serve: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** An entry of a section adapter whose items have several layouts (see {@link MultiItemEntity}). */
public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {
    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}
