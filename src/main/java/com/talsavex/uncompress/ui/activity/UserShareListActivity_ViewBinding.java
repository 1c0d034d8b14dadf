/*
 * Binds the five views of UserShareListActivity by id and clears them on unbind. The constructor
 * looks each view up in the given root view and casts it to the field's type. unbind nulls the
 * same five fields and the target, so a second call throws.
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

public class UserShareListActivity_ViewBinding implements Unbinder {
  private UserShareListActivity target;

  @UiThread
  public UserShareListActivity_ViewBinding(UserShareListActivity target, View source) {
    this.target = target;

    // Each id must resolve to a view of the stated class, or binding fails with the quoted field
    // name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutNodata = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'layoutNodata'", LinearLayout.class);
    target.imageNodata = Utils.findRequiredViewAsType(source, R.id.image_nodata, "field 'imageNodata'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserShareListActivity target = this.target;
    // Clearing target first marks this binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.recyclerview = null;
    target.layoutNodata = null;
    target.imageNodata = null;
  }
}
