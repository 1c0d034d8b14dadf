/*
 * Wraps one drawer-list entry as a view type plus a payload object, so a multi-type adapter can
 * pick a row layout from getItemType.
 */
package com.talsavex.uncompress.bean;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DrawerItem implements MultiItemEntity {
    public static final int TYPE_NORMAL = 0x01;
    public static final int TYPE_GRID = 0x02;
    public static final int TYPE_DIVIDER = 0x03;
    private int itemType;
    private Object obj;

    public DrawerItem(int itemType, Object obj) {
        this.itemType = itemType;
        this.obj = obj;
    }

    /**
     * A List payload gives TYPE_GRID (2) and anything else gives TYPE_NORMAL (1); TYPE_DIVIDER can
     * only be set through the two-argument constructor.
     */
    public DrawerItem(Object obj) {
        if (obj instanceof List) {
            this.itemType = 0x2;
        } else {
            this.itemType = 0x1;
        }
        this.obj = obj;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObj() {
        return obj;
    }
}
