package com.talsavex.uncompress.bean;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.List;

/** The video player's subtitle style: text size (dp) and text colour, kept with LitePal. */
public class PlayerConfig extends LitePalSupport {

    private int textSize = 16;
    private int textColor = 0xFFFFFFFF;

    /** The stored config, or this one (the defaults) when none was saved yet. */
    public PlayerConfig get() {
        List<PlayerConfig> saved = LitePal.findAll(PlayerConfig.class);
        return saved.isEmpty() ? this : saved.get(0);
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
