package com.talsavex.uncompress.bean;

/**
 * The line between groups of the navigation drawer.
 */
public class DividerDrawerItem extends DrawerItem {
    public DividerDrawerItem() {
        super(TYPE_DIVIDER, null);
    }
}
