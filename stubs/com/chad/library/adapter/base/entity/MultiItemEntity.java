package com.chad.library.adapter.base.entity;

/**
 * Stand-in for the com.chad.library item type interface (see BaseQuickAdapter).
 */
public interface MultiItemEntity {
    int getItemType();
}
