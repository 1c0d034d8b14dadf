/*
 * Connects VipBuyListActivity to five views in its layout: toolbar, app bar, order list,
 * empty-state container and empty-state image. The constructor finds each view by id under the
 * source view and casts it to the field's type. A missing or mistyped view makes the lookup throw,
 * so binding fails early instead of leaving a null field. unbind() clears the same fields and can
 * succeed once.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;
import com.google.android.material.appbar.AppBarLayout;

public class VipBuyListActivity_ViewBinding implements Unbinder {
  private VipBuyListActivity target;

  @UiThread
  public VipBuyListActivity_ViewBinding(VipBuyListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.imageNodata = Utils.findRequiredViewAsType(source, R.id.image_nodata, "field 'imageNodata'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipBuyListActivity target = this.target;
    // A repeated unbind() throws because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so a failure partway still prevents a second
    // unbind.
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.recyclerview = null;
    target.layoutNodata = null;
    target.imageNodata = null;
  }
}
