package com.talsavex.library.base;

/**
 * The view side of a presenter. It has no members.
 */
public interface ActivityConfig {
}
