/*
 * Puts four views of an image browser screen into fields of its activity, then drops them when
 * done. The constructor finds each view by id under the given root view. unbind forgets the target
 * before clearing the fields, so a binding can be released once only.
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

public class ImageBrowserActivity2_ViewBinding implements Unbinder {
  private ImageBrowserActivity2 target;

  @UiThread
  public ImageBrowserActivity2_ViewBinding(ImageBrowserActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, and the
    // quoted field text names the field in that error.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.mAppBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.mToolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.mTvNumber, "field 'mTvNumber'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPagerFixed.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowserActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first is what makes any later unbind call fail at the check above.
    this.target = null;

    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTvNumber = null;
    target.mViewPager = null;
  }
}
