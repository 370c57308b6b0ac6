/*
 * One paragraph of an article body; its type is also the multi-item view type, which lets a list
 * adapter pick a text or image layout per row.
 */
package com.pelvano.licai.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 文章正文的一段：type 1 文字，2 图片
 */
public class Content implements MultiItemEntity {
    private int id;
    private int type;
    private String value;

    public Content(int id, int type, String value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only value is mutable, so an edit replaces a paragraph's text or image in place and keeps
     * its id and type.
     */
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
