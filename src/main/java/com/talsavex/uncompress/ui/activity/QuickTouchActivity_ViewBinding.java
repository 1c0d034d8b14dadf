/*
 * Connects QuickTouchActivity to its layout. It looks up the toolbar, app bar, list and both
 * status layouts by id and assigns them to the activity's fields. Nothing here handles clicks;
 * list taps are wired through the adapter in the activity itself. unbind clears each field once.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;
import com.google.android.material.appbar.AppBarLayout;

public class QuickTouchActivity_ViewBinding implements Unbinder {
  private QuickTouchActivity target;

  @UiThread
  public QuickTouchActivity_ViewBinding(QuickTouchActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNetWorkNotAvailable = Utils.findRequiredViewAsType(source, R.id.mLayout_network_not_available, "field 'mLayoutNetWorkNotAvailable'", LinearLayout.class);
    target.mLayoutNoapp = Utils.findRequiredViewAsType(source, R.id.mLayout_noapp, "field 'mLayoutNoapp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickTouchActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appbar = null;
    target.mRecyclerView = null;
    target.mLayoutNetWorkNotAvailable = null;
    target.mLayoutNoapp = null;
  }
}
