package menu;

/**
 * A drawer label, given as text or as a string resource.
 */
public class DrawerMenuItem {
    private CharSequence title;
    private int titleResId;

    public DrawerMenuItem(int titleResId) {
        this.titleResId = titleResId;
    }

    public DrawerMenuItem(CharSequence title) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
