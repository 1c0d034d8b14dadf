/*
 * Connects VideoBrowserActivity to four views in its inflated layout and later releases them. The
 * constructor looks up each view by resource id under the given source view, casts it to the
 * expected widget type and stores it in the activity's field. If a view is missing or has the
 * wrong type, ButterKnife's lookup throws. unbind() nulls the same four fields so the activity no
 * longer holds the views.
 */
package com.talsavex.uncompress.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talsavex.uncompress.R;
import com.google.android.material.appbar.AppBarLayout;

public class VideoBrowserActivity_ViewBinding implements Unbinder {
  private VideoBrowserActivity target;

  @UiThread
  public VideoBrowserActivity_ViewBinding(VideoBrowserActivity target, View source) {
    this.target = target;

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoBrowserActivity target = this.target;
    // A second unbind() fails because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBarLayout = null;
    target.mToolbar = null;
    target.mTvNumber = null;
    target.mViewPager = null;
  }
}
