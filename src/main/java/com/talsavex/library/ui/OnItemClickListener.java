/*
 * Callback for a tap on a list row.
 */
package com.talsavex.library.ui;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
