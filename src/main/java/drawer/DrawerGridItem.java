package drawer;

import menu.DrawerMenuItem;

/**
 * One entry of the navigation drawer: its icon, its label and an identifier the host matches on
 * when it is clicked.
 */
public class DrawerGridItem {
    private final long identifier;
    private final Icon info;
    private final DrawerMenuItem menuItem;
    private DrawerMenuItem secondaryMenuItem;

    public DrawerGridItem(long identifier, int iconRes, DrawerMenuItem menuItem) {
        this.identifier = identifier;
        this.info = new Icon(iconRes);
        this.menuItem = menuItem;
    }

    public long getIdentifier() {
        return identifier;
    }

    public Icon getInfo() {
        return info;
    }

    public DrawerMenuItem getMenuItem() {
        return menuItem;
    }

    public DrawerMenuItem getSecondaryMenuItem() {
        return secondaryMenuItem;
    }

    public static class Icon {
        private final int value;

        Icon(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
