/*
 * Fills JuanZengActivity's toolbar, list and header text from the given root view by id, and
 * unbind nulls them again. Because unbind also clears target, a second call throws
 * IllegalStateException.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;

public class JuanZengActivity_ViewBinding implements Unbinder {
    private JuanZengActivity target;

    @UiThread
    public JuanZengActivity_ViewBinding(JuanZengActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is missing or the
        // view has a different type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.textVipendtime = Utils.findRequiredViewAsType(source, R.id.text_vipendtime, "field 'textVipendtime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JuanZengActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerview = null;
        target.textVipendtime = null;
    }
}
