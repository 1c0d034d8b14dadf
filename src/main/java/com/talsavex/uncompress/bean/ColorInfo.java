package com.talsavex.uncompress.bean;

/** A colour choice of the colour list (ColorAdapter). */
public class ColorInfo {
    private int colorInt;

    public ColorInfo(int colorInt) {
        this.colorInt = colorInt;
    }

    public int getColorInt() {
        return colorInt;
    }
}
