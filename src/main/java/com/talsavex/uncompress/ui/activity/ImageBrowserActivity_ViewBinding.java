/*
 * Holds an activity's toolbar, app bar, counter text and view pager, found by id under a root
 * view, and releases them on unbind. The constructor must run with that root already built, since
 * every view is required. After one unbind the stored target is null, and a second call throws.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.ui.widget.ViewPagerFixed;
import com.google.android.material.appbar.AppBarLayout;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
  private ImageBrowserActivity target;

  @UiThread
  public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here at once, with the quoted field name in the error,
    // not later as a null field.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.mTvNumber, "field 'mTvNumber'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its view references.
    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTvNumber = null;
    target.mViewPager = null;
  }
}
