package com.talsavex.uncompress.widget;

import drawer.DrawerGridItem;
import menu.DrawerMenuItem;

/**
 * A drawer row with a second icon that runs its own action when tapped.
 */
public class DrawerActionItem extends DrawerGridItem {
    private final Integer icon;
    private final Action action;

    public DrawerActionItem(long identifier, int iconRes, DrawerMenuItem menuItem, Integer icon, Action action) {
        super(identifier, iconRes, menuItem);
        this.icon = icon;
        this.action = action;
    }

    public Integer getIcon() {
        return icon;
    }

    public Action getAction() {
        return action;
    }

    public interface Action {
        void execute();
    }
}
