package utils;

/** The chosen drawer colours, as colour resource ids. */
public class DrawerSettings {
    public static int selectedColor;
    public static int themeMode;
}
