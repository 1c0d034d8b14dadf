/*
 * Holds static string helpers for case-insensitive search and for trimming a string to its
 * trailing bytes.
 */
package com.talsavex.uncompress.util;

public class StringUtils {

    /**
     * 不区分大小写地检查指定的String是否包含另一个String。
     *
     * @param string　要检查的String
     * @param searchString　要查找的String
     * @return  如果包含返回true
     */
    public static boolean containsIgnoreCase(String string, String searchString) {
        if (string == null || searchString == null)
            return false;
        final int length = searchString.length();
        if (length == 0)
            return true;
        // Tries every start position from the last possible one down to 0. For "Archive.ZIP" and
        // ".zip" the first try is 11 - 4 = 7, which matches. A search string longer than the
        // string starts below 0, so the method returns false.
        for (int i = string.length() - length; i >= 0; i--) {
            if (string.regionMatches(true, i, searchString, 0, length)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取给定字符串的指定长度的末尾。
     *
     * @param origin 字符串
     * @param count	长度
     * @return 如果origin.getBytes().length大于count，则返回长度为count的尾端origin的副本，否则返回原始字符串。
     */
    public static String lastBytes(String origin, int count) {
        if(origin != null) {
            byte[] originarray = origin.getBytes();
            if(originarray.length > count) {
                // The bytes come from the platform charset. A negative byte at the cut point is a
                // non-ASCII byte; it is dropped and one fewer byte is kept, so asking for 3 gives
                // 2.
                if(originarray[originarray.length - count] >= 0) {
                    origin = new String(originarray, originarray.length - count, count);
                }else {
                    origin = new String(originarray, originarray.length - count + 1, count - 1);
                }
            }
        }
        return origin;
    }



}
