/*
 * Row model for a multi-type list adapter, which reads getItemType to choose the row layout.
 */
package cn.fennorix.pioneer.parser;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the tag-order screen, built locally (not from JSON). itemType 0 is a tag whose
 * content is the class name, 1 is the divider header with empty content.
 */
public class TagItem implements MultiItemEntity {
    public String content;
    /**
     * Fixed at construction; nothing here changes it later.
     */
    private int itemType;

    public TagItem(int itemType, String content) {
        this.itemType = itemType;
        this.content = content;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
