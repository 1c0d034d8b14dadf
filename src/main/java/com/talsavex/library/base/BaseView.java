/*
 * Marker view type for presenters; it adds nothing to ActivityConfig.
 */
package com.talsavex.library.base;

public interface BaseView extends ActivityConfig {
}
