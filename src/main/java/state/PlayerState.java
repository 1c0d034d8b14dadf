package state;

import android.graphics.Typeface;

/**
 * A reader theme from assets/reader_theme_config.xml: its id (= its place in the theme list; 3 is
 * the night theme), the reader's text and page colours, the menus' accent colours and the night
 * flag. isCustom marks the theme the day/night switch put on, which is not saved as the chosen one.
 */
public class PlayerState {
    public int id;
    public int mode;
    public int textColor;
    public int backgroundColor;
    public int tintColor;
    public int accentColor;
    public boolean isNightMode;
    public boolean isCustom;

    public PlayerState(int id, int textColor, int readerBackgroundColor, int otherTextColor,
                       int controllerBackgroundColor, boolean isNightMode) {
        this.id = id;
        this.mode = id;
        this.textColor = textColor;
        this.backgroundColor = readerBackgroundColor;
        this.tintColor = otherTextColor;
        this.accentColor = controllerBackgroundColor;
        this.isNightMode = isNightMode;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getAccentColor() {
        return accentColor;
    }

    /** The page colour the reader view and the seek bars are drawn from. */
    public int getThemeColor() {
        return backgroundColor;
    }

    /** The text colour handed to the reader view with getThemeColor. */
    public int getChapterIndex() {
        return textColor;
    }

    public int getFontStyle() {
        return Typeface.NORMAL;
    }
}
