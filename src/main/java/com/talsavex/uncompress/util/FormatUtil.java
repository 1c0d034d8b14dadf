package com.talsavex.uncompress.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {

    /**
     * The day of the given time in milliseconds, as "yyyy-MM-dd".
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }
}
