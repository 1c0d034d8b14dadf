/*
 * Declares an empty annotation type with no members or retention settings.
 */
package com.talsavex.uncompress.utils.shizuku.constant;

public @interface PathType$PathType1 {
}
