/*
 * Wires FileSelectActivity's views by id when the binding is built, and clears them again in
 * unbind. Six views go straight into the activity's fields. The new-folder view gets a click
 * listener that calls the activity's onViewClicked. It is the one view this binding keeps itself,
 * since unbind has to take that listener off again. The constructor needs the activity's layout to
 * be in place already.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.widget.TabView;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the views of FileSelectActivity and its new-folder button; the button is kept so unbind
 * can detach its listener.
 */
public class FileSelectActivity_ViewBinding implements Unbinder {
  private FileSelectActivity target;

  private View viewAddFolder;

  @UiThread
  public FileSelectActivity_ViewBinding(final FileSelectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field name in its message if the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.famAdd = Utils.findRequiredViewAsType(source, R.id.fam_add, "field 'famAdd'", FloatingActionMenu.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appbar'", AppBarLayout.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'mTabView'", TabView.class);
    view = Utils.findRequiredView(source, R.id.add_folder, "method 'onViewClicked'");
    viewAddFolder = view;
    // The debouncing listener lets one click through and drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileSelectActivity target = this.target;
    // A second call finds target already null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.famAdd = null;
    target.swipeRefreshLayout = null;
    target.appbar = null;
    target.mTabView = null;

    viewAddFolder.setOnClickListener(null);
    viewAddFolder = null;
  }
}
